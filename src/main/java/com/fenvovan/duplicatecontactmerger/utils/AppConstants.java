/*
 * Mutable static values shared across the app: screen size, stored-data key names and flags handed
 * between screens, none of them synchronized.
 */
package com.fenvovan.duplicatecontactmerger.utils;

import java.util.ArrayList;

public class AppConstants {

    public static boolean isDebugMode;

    public static int screenHeight;
    /**
     * Must be set before DialogUtils sizes the update-available dialog from it.
     */
    public static int screenWidth;

    /**
     * Data saving keys
     */
    public static String adDataFileKey = "adDataFile";
    public static String appDataFileSentKey = "appDataFileSent";
    public static String lastAppVersionKey = "lastAppVersion";

    public static String launchedFromNotifKey = "launchedFromNotif";
    public static String deviceUuidKey = "deviceUuid";

    /**
     * Zero until DialogUtils records a backup choice: 1 VCF, 2 CSV, 3 Excel.
     */
    public static int exportType = 0;
    public static boolean hasMergedContacts = false;
    public static String mergedNumber = "";
    public static boolean hasPendingUpdate = false;
    public static String countryCode = "";

    public static ArrayList<String> mergedContactIds = new ArrayList<>();

    public static boolean isInterstitialAllowed = true;

}
