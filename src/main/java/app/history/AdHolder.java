/*
 * Keeps one shared interstitial ad in static fields. getInstance() creates the single AdHolder on
 * first use, and loadInterstitial() must run before anything reads interstitialAd, which stays
 * null until then. A SplashAdAction listener reloads the same ad after each close.
 */
package app.history;

import android.content.Context;

import com.galtator.qrscanner.barcodereader.barcodescanner.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHolder {
    public static AdHolder instance;
    public static InterstitialAd interstitialAd;
    public static String adUnitId;

    public static AdHolder getInstance() {
        if(instance == null) {
            instance = new AdHolder();
            return instance;
        } else  {
            return instance;
        }


    }

    /**
     * Creates the interstitial with adUnitId, sets SplashAdAction as its listener and loads it.
     */
    public void loadInterstitial(Context context) {
        // Each call builds a new ad into the static field, replacing any earlier one.
        adUnitId = context.getString(R.string.interstitial_ads);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new SplashAdAction(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
