/*
 * Receives a loaded native ad and shows it in one fixed frame. It inflates the native ad layout
 * against the frame's context and copies the ad's headline, body and call-to-action text into it.
 * It then binds the ad to that view and makes it the frame's only child. The frame is the only
 * state kept, so every load callback fills the same container.
 */
package app.history.create;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtator.qrscanner.barcodereader.barcodescanner.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Fills a native ad view with a loaded ad and puts it into the fragment's ad frame. The history
 * list, the create form and the barcode screen share it.
 */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final FrameLayout frameLayout;

    /**
     * The fragment argument is not kept.
     */
    public NativeAdListener(Fragment fragment, FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The frame is passed as parent with attachToRoot false, so the view gets the frame's
        // layout params but is not added until the old ad has been removed.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(frameLayout.getContext())
                .inflate(R.layout.native_ad_view, frameLayout, false);
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(ad.getHeadline());
        ((TextView) adView.findViewById(R.id.ad_body)).setText(ad.getBody());
        ((Button) adView.findViewById(R.id.ad_call_to_action)).setText(ad.getCallToAction());
        adView.setNativeAd(ad);
        // A new ad replaces the one shown before.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
