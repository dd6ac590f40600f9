package com.galtator.qrscanner.barcodereader.barcodescanner;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The constructor registers the manager itself, so no reference needs to be kept.
        new AppOpenManager(this);
    }
}
