package com.fenvovan.duplicatecontactmerger.playstore;

import android.content.Context;

/**
 * Stand-in for the app store's listing, which is not had here: it answers "not published", so
 * no update is offered. Only a test's own call to setPublishedVersion makes it report a version.
 */
public class PlayStoreHelper {
    private static String publishedVersion;
    private static String publishedDate;

    public PlayStoreHelper(Context context) {
    }

    public static void setPublishedVersion(String version, String updateDate) {
        publishedVersion = version;
        publishedDate = updateDate;
    }

    public void checkVersion(String packageName, OnPlayStoreResultListener listener) {
        listener.onResult(publishedVersion, publishedDate, publishedVersion != null);
    }
}
