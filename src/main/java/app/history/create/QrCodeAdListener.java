package app.history.create;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callbacks for the barcode screen. Every callback is empty, so a failed load or a click
 * changes nothing in the fragment.
 */
public class QrCodeAdListener extends AdListener {

    /**
     * The fragment argument is not kept.
     */
    public QrCodeAdListener(QrCodeFragment qrCodeFragment) {
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when the user has dismissed any native ad.
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
    }

    @Override
    public void onAdClicked() {
        // Code to be executed when the user clicks on an ad.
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
