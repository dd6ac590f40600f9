package app.history;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class SplashAdAction extends AdListener {
    @Override
    public void onAdClosed() {
        // Goes through the static AdHolder.interstitialAd, which every caller shares.
        AdHolder.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public SplashAdAction(AdHolder holder) {}
}
