package app.history.create;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs ad close, load failure with its error code, and click. The other callbacks do nothing.
 */
public class HistoryAdListener extends AdListener {

    /**
     * The fragment argument is not kept.
     */
    public HistoryAdListener(HistoryFragment historyFragment) {
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when the user has dismissed any native ad.
        Log.e("DK's", "native ad closed : ");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        Log.e("DK's", "Failed to load native ad: " + errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
    }

    @Override
    public void onAdClicked() {
        // Code to be executed when the user clicks on an ad.
        Log.e("DK's", "native ad click : ");
    }

    @Override
    public void onAdImpression() {
        // Code to be executed when an impression is recorded for an ad.
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
    }

    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
    }
}
