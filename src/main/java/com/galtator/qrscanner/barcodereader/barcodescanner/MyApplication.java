package com.galtator.qrscanner.barcodereader.barcodescanner;

import android.app.Application;

import app.history.AdHolder;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The constructor registers the manager itself, so no reference needs to be kept.
        new AppOpenManager(this);
        // The interstitial that the create grid and the scan screen's Back show.
        AdHolder.getInstance().loadInterstitial(this);
    }
}
