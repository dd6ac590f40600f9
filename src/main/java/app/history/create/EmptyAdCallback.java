/*
 * An AdListener that gives every callback it lists an empty body, so load, open, click, impression
 * and close events are ignored. The fragment passed to the constructor is not kept.
 */
package app.history.create;

import com.google.android.gms.ads.AdListener;

public class EmptyAdCallback extends AdListener {
    public EmptyAdCallback(CreateQrFragment createQrFragment) {}

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
