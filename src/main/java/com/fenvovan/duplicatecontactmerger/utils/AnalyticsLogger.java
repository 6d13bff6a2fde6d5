package com.fenvovan.duplicatecontactmerger.utils;

import android.util.Log;

public class AnalyticsLogger {

    /**
     * The app's log, written to logcat under the given tag.
     */
    public static class AppLogger {

        public static void log(String tag, String message) {
            Log.d(tag, "" + message);
        }

        public static void logDebug(String tag, String message) {
            Log.d(tag, "" + message);
        }

        public static void logInfo(String tag, String message) {
            Log.i(tag, "" + message);
        }
    }
}
