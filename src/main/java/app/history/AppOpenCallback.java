/*
 * Full-screen callback for an AppOpenManager's app-open ad. It sets the static isShowing flag
 * while the ad is up. On dismissal it clears the manager's ad, clears the flag and asks the
 * manager to load a fresh one.
 */
package app.history;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.galtator.qrscanner.barcodereader.barcodescanner.AppOpenManager;

public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Ad dismissed fullscreen content.
        manager.appOpenAd = null;
        AppOpenManager.isShowing = false;
        manager.loadAd();
    }
}
