/*
 * Converts between epoch milliseconds and dates written as two-digit day, full month name and
 * year, such as 05 March 2021, in the default locale and time zone; both methods share the
 * pattern, so output parses back.
 */
package com.fenvovan.duplicatecontactmerger.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static long parseDateToMillis(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        long millis = 0;
        try {
            Date d = sdf.parse(strDate);
            millis = d.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Unparseable text returns 0, the epoch.
        return millis;
    }

    public static String formatDate(long millis) {
        String date = "";
        try {
            date = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(new Date(millis));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return date;
    }
}
