package com.fenvovan.duplicatecontactmerger.datalayers.model;

import java.util.List;

/**
 * The ad server's answer to getServerAds, read by Gson: an error flag and the ad categories,
 * each holding its ads. BaseActivity caches the whole answer as JSON.
 */
public class AdDataResponse {
    private boolean isError;
    private List<AdCategory> data;

    public boolean getIsError() {
        return isError;
    }

    public List<AdCategory> getData() {
        return data;
    }

    public static class AdCategory {
        private List<Object> adsOfThisCategory;

        public List<Object> getAdsOfThisCategory() {
            return adsOfThisCategory;
        }
    }
}
