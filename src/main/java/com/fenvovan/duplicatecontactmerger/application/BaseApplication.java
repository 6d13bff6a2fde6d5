/*
 * Application entry point that publishes itself through a static instance, enables multidex and
 * initialises BitmapUtils with the application context before any screen starts.
 */
package com.fenvovan.duplicatecontactmerger.application;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.fenvovan.duplicatecontactmerger.utils.BitmapUtils;

public class BaseApplication extends MultiDexApplication {
    public static BaseApplication instance;
    public static boolean isInBackground = true;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        MultiDex.install(this);

        BitmapUtils.init(BaseApplication.this);
    }


}
