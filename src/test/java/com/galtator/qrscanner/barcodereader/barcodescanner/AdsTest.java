/*
 * Robolectric tests for the app's ads: the app-open ad run by AppOpenManager, the promoted-app
 * dialog driven by the check response, and native ads on three screens. Each test starts
 * HomeActivity through AppStart, which serves a chosen JSON answer to the check request. The tests
 * then run the main looper with idle and inspect static flags, dialogs, started intents and shared
 * preferences. The static isShowing flag outlives every manager instance, so it is cleared before
 * each test.
 */
package com.galtator.qrscanner.barcodereader.barcodescanner;

import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.NO_APP;
import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.history.create.CreateQrFragment;

import com.galtator.qrscanner.barcodereader.barcodescanner.activity.HomeActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Ads against their stand-ins (jobs 2, 3, 12): app-open ad, promoted-app dialog, native ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Builds a status 1 check answer for a promoted app; isUpdate chooses between install and
     * update wording, and icon becomes the app_icon URL the dialog loads its logo from.
     */
    static String app(boolean isUpdate, String icon) {
        return "{\"status_code\":1,\"data\":{\"is_update\":" + isUpdate + ",\"app_name\":\"Photo Notes\","
                + "\"app_package_name\":\"com.example.notes\",\"app_desc\":\"Notes beside photos\","
                + "\"app_icon\":\"" + icon + "\",\"app_rating\":\"4.5\"}}";
    }

    @Before
    public void noAdShowing() {
        AppOpenManager.isShowing = false;
    }

    @Test
    public void appOpenAdLoadsOnTheFirstForegroundAndShowsOnLaterOnes() throws Exception {
        ActivityController<HomeActivity> home = AppStart.home(NO_APP, true);
        assertFalse(AppOpenManager.isShowing);
        // The first foreground only loads the ad. A trip to the background and back shows it, the
        // flag reads false again after idle, and a further round trip shows an ad once more.
        home.pause().stop().restart().resume();
        assertTrue(AppOpenManager.isShowing);
        idle();
        assertFalse(AppOpenManager.isShowing);
        home.pause().stop().restart().resume();
        assertTrue(AppOpenManager.isShowing);
    }

    @Test
    public void anAdOlderThanFourHoursIsReplacedNotShown() {
        AppOpenManager manager = new AppOpenManager((MyApplication) RuntimeEnvironment.getApplication());
        assertFalse(manager.isAdAvailable());
        manager.onStart();
        idle();
        assertTrue(manager.isAdAvailable());
        // Moves the load time back by 14,400,000 ms, exactly four hours, which must make the ad
        // count as unavailable.
        manager.loadTime -= 14400000;
        assertFalse(manager.isAdAvailable());
        AppOpenAd old = manager.appOpenAd;
        // A start with an expired ad fetches a new one instead of showing the old one.
        manager.onStart();
        idle();
        assertFalse(AppOpenManager.isShowing);
        assertNotSame(old, manager.appOpenAd);
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void whileAnAdShowsAnotherForegroundKeepsTheLoadedAd() {
        AppOpenManager manager = new AppOpenManager((MyApplication) RuntimeEnvironment.getApplication());
        manager.loadAd();
        idle();
        AppOpenAd loaded = manager.appOpenAd;
        // Setting the static flag by hand imitates an ad already on screen, so this onStart must
        // neither replace the ad nor clear the flag.
        AppOpenManager.isShowing = true;
        manager.onStart();
        idle();
        assertSame(loaded, manager.appOpenAd);
        assertTrue(AppOpenManager.isShowing);
    }

    @Test
    public void promotedAppDialogShowsTheAppAndInstallOpensItsStorePage() throws Exception {
        // A real 8x8 PNG on disk gives the dialog a file URI it can decode as the logo.
        File icon = File.createTempFile("icon", ".png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeActivity activity = AppStart.home(app(false, icon.toURI().toString()), true).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Photo Notes", text(dialog, R.id.app_name));
        assertEquals("🔥Notes beside photos", text(dialog, R.id.app_description));
        assertEquals("4.5 ⭐ |", text(dialog, R.id.star));
        assertEquals("INSTALL NOW", text(dialog, R.id.btn_install));
        ImageView logo = dialog.findViewById(R.id.logo);
        // The logo arrives asynchronously, so the loop polls up to 200 times at 10 ms (about two
        // seconds), idling the looper each time so the posted drawable gets set.
        for (int i = 0; i < 200 && logo.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(logo.getDrawable());

        dialog.findViewById(R.id.btn_install).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The install tap stores 5 under install_click in mypref; the next test seeds that same
        // value to imitate an earlier tap.
        assertEquals(5, activity.getSharedPreferences("mypref", 0).getInt("install_click", 0));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void afterAnInstallTapOnlyAnUpdateComesBackAndCloseOnlyCloses() throws Exception {
        // With install_click already 5, a non-update answer shows no dialog, while an update
        // answer still shows one with update wording.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().putInt("install_click", 5).commit();
        AppStart.home(app(false, ""), true);
        assertNull(ShadowDialog.getLatestDialog());
        HomeActivity activity = AppStart.home(app(true, ""), true).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("UPDATE NOW", text(dialog, R.id.btn_install));
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noDialogWithoutAStatusOneAnswer() throws Exception {
        // Covers a status 0 answer, an answer with no status code, and a failed request, since
        // null makes AppStart delete the served file.
        for (String answer : new String[] {NO_APP, "{\"data\":{}}", null}) {
            AppStart.home(answer, true);
            assertNull(answer, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void nativeAdsFillTheHistoryTheFormAndTheResult() throws Exception {
        HomeActivity activity = AppStart.home(NO_APP, true).get();
        HomeActivityTest.select(activity, R.id.navigation_history);
        assertAd(HomeActivityTest.top(activity).getView().findViewById(R.id.frame_container));
        HomeActivityTest.select(activity, R.id.navigation_create);
        AppStart.clickText(activity.findViewById(R.id.recycler), "Text");
        CreateQrFragment form = (CreateQrFragment) HomeActivityTest.top(activity);
        assertAd(form.getView().findViewById(R.id.ads_container));
        form.textEditText.setText("hello");
        form.createQrButton.performClick();
        idle();
        assertAd(HomeActivityTest.top(activity).getView().findViewById(R.id.frame_container));
    }

    /**
     * Expects the frame's first child to be an inflated ad showing the test ad's texts; an empty
     * frame fails with a NullPointerException.
     */
    static void assertAd(View frame) {
        View ad = ((FrameLayout) frame).getChildAt(0);
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Open", ((TextView) ad.findViewById(R.id.ad_call_to_action)).getText().toString());
    }
}
