package com.galtator.qrscanner.barcodereader.barcodescanner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import b.n.e;
import b.n.h;
import b.n.q;
import b.n.r;
import b.u.z;

import c.c.b.a.a.a0.b.l0;
import c.c.b.a.a.n;
import c.c.b.a.a.v.a_2;
import c.c.b.a.c.b_2;
import c.c.b.a.e.a.cl2;
import c.c.b.a.e.a.do2;
import c.c.b.a.e.a.eo2;
import c.c.b.a.e.a.il2;
import c.c.b.a.e.a.im2;
import c.c.b.a.e.a.nl2;
import c.c.b.a.e.a.rl2;
import c.c.b.a.e.a.ug2;
import c.c.b.a.e.a.vk2;
import c.c.b.a.e.a.wg2;
import c.c.b.a.e.a.xk2;
import c.c.b.a.e.a.za;
import app.history.AppOpenCallback;

import java.util.Date;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements h, Application.ActivityLifecycleCallbacks {
    /**
     * Static flag, only read in this class: while it is true, onStart skips showing and calls
     * loadAd instead.
     */
    public static boolean isShowing;
    public final MyApplication application;
    public a_2 appOpenAd = null;
    public a_2.a_3 loadCallback;
    public Activity currentActivity;
    /**
     * Epoch milliseconds of the last successful load. It stays 0 until then, but appOpenAd is also
     * null until then, so isAdAvailable is false.
     */
    public long loadTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        // Activity callbacks keep currentActivity pointing at the most recently started activity,
        // which onStart shows the ad over.
        this.application.registerActivityLifecycleCallbacks(this);
        r.j.g.a(this);
    }

    /**
     * Loads an app open ad unless a fresh one is already available.
     */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        // A new callback replaces the old one on every load. Success stores the ad and its load
        // time. Failure is ignored, so the next onStart tries loading again.
        this.loadCallback = new a_2.a_3() {
            @Override
            public void b(a_2 ad) {
                // Called when an app open ad has loaded.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void a(n loadAdError) {
            }
        };
        do2 configure = new do2();
        configure.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        eo2 request = new eo2(configure);
        MyApplication context = this.application;
        a_2.a_3 callback = this.loadCallback;
        l0.g(context, "Context cannot be null.");
        // The same ad unit string is repeated in the two calls below and must stay identical in
        // all three places.
        l0.g("ca-app-pub-0000000000000000/0000000000", "adUnitId cannot be null.");
        za adapterCreator = new za();
        try {
            xk2 adSize = xk2.i();
            il2 clientApi = rl2.j.b;
            im2 adManager = (im2) new nl2(clientApi, context, adSize,
                    "ca-app-pub-0000000000000000/0000000000", adapterCreator).b(context, false);
            adManager.A4(new cl2(1));
            adManager.r4(new ug2(callback, "ca-app-pub-0000000000000000/0000000000"));
            adManager.v3(vk2.a(context, request));
        } catch (RemoteException e) {
            z.n3("#007 Could not call remote method.", e);
        }
    }

    /**
     * Checks whether a loaded ad exists that is less than four hours old.
     */
    public boolean isAdAvailable() {
        // 14400000 ms = 4 × 60 × 60 × 1000, four hours. An ad loaded at time t counts as available
        // until t + 14400000.
        return appOpenAd != null && new Date().getTime() - loadTime < 14400000;
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    /**
     * onMoveToForeground, called when the application enters the foreground.
     */
    @q(e.a_2.ON_START)
    public void onStart() {
        if (!isShowing && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            AppOpenCallback fullScreenContentCallback = new AppOpenCallback(this);
            // The ad is read here, not cleared, so later onStart calls within four hours still
            // find it available.
            a_2 ad = appOpenAd;
            Activity context = currentActivity;
            wg2 wg2 = (wg2) ad;
            wg2.b.b = fullScreenContentCallback;
            // currentActivity is null before any activity starts and after onActivityDestroyed.
            // The show still proceeds, with only a logged warning.
            if (context == null) {
                z.u3("The activity for show is null, will proceed with show using the context provided when loading the ad.");
            }
            try {
                wg2.a.Q4(new b_2<>(context), wg2.b);
            } catch (RemoteException e) {
                z.n3("#007 Could not call remote method.", e);
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // Also reached while isShowing is true. loadAd returns early when a fresh ad already
            // exists.
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }
}
