/*
 * Listens on a HomeActivity interstitial. When the ad closes, it starts loading the next ad. It
 * then shows the exit dialog if the "rate_done" flag is set, or the rating dialog if the flag is
 * unset or false.
 */
package app.history.rate;

import app.history.PrefsHelper;

import com.galtator.qrscanner.barcodereader.barcodescanner.activity.HomeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class RateOrHomeAction extends AdListener {
    public final HomeActivity activity;
    public final InterstitialAd interstitialAd;

     public RateOrHomeAction(HomeActivity activity, InterstitialAd interstitialAd) {
         this.activity = activity;
         this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClosed() {
        // Runs on every onAdClosed() call, before the choice between the two dialogs.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Reads the flag with false as the default, so with no stored value the rating dialog
        // opens.
        if (PrefsHelper.getPrefBoolean(activity.getApplicationContext(), "rate_done", false)) {
            activity.showExitDialog();
        } else {
            HomeActivity.openRateDialog(activity);
        }


    }
}
