package com.fenvovan.duplicatecontactmerger.utils;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network, which is not had here: banners leave their container empty and
 * no interstitial is ever shown.
 */
public class AdManager {

    public static void loadBannerAd(ViewGroup container, Context context) {
        container.removeAllViews();
    }

    public static void loadInterstitialAd(Context context) {
    }

    /**
     * True only when an interstitial was shown, which never happens here.
     */
    public static boolean showInterstitialAd() {
        return false;
    }
}
