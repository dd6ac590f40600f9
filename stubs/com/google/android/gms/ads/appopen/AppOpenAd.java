// Stand-in for Google Mobile Ads' AppOpenAd (not served here): only the members this app calls.
// Loading always succeeds on the next main-looper turn; showing displays nothing.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private static final String TAG = "Ads";

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        // Context, ad unit id, request and orientation are ignored here, and
        // onAppOpenAdFailedToLoad is never called.
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAppOpenAdLoaded(new AppOpenAd()));
    }

    /** Shows at once; the user closes it on the next main-looper turn. */
    public void show(Activity activity, FullScreenContentCallback callback) {
        if (activity == null) {
            Log.w(TAG, "The activity for show is null, will proceed with show using the context"
                    + " provided when loading the ad.");
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
