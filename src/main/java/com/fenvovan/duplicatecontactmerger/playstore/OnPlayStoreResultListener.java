package com.fenvovan.duplicatecontactmerger.playstore;

public interface OnPlayStoreResultListener {
    void onResult(String playstoreVersion, String updateDate, boolean isPublishedOnPlayStore);
}
