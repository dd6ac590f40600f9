/*
 * Tests HomeActivity from its start through the bottom navigation, the back stack and the rate and
 * exit dialogs, starting it with AppStart.home with permission granted or refused. The static
 * helpers fragments, top, select and back are also used by the other test classes. top takes the
 * last fragment the manager lists as the screen on top, and select and back call idle so that
 * transactions and posted work finish before anything is asserted. The Back tests on the scan
 * screen follow AdHolder.interstitialAd: Back uses up a loaded interstitial first, and the rate or
 * exit dialog follows.
 */
package com.galtator.qrscanner.barcodereader.barcodescanner;

import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.NO_APP;
import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.history.AdHolder;
import app.history.PrefsHelper;
import app.history.create.CreateFragment;
import app.history.create.CreateQrFragment;
import app.history.create.HistoryFragment;
import app.history.create.QrCodeFragment;
import app.history.create.ScanFragment;
import app.history.create.SettingsFragment;

import com.galtator.qrscanner.barcodereader.barcodescanner.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Start, bottom navigation, Back, and the rate and exit dialogs (jobs 1, 4, 10, 11).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static List<Fragment> fragments(HomeActivity activity) {
        return activity.getSupportFragmentManager().getFragments();
    }

    /**
     * Takes the last entry of the manager's list, which is the most recently added fragment. On an
     * empty list, get(-1) throws, so callers need at least one fragment on screen.
     */
    static Fragment top(HomeActivity activity) {
        List<Fragment> list = fragments(activity);
        return list.get(list.size() - 1);
    }

    /**
     * idle runs after the change so the fragment swap has been committed before the caller reads
     * top().
     */
    static void select(HomeActivity activity, int item) {
        activity.bottomNavigationView.setSelectedItemId(item);
        idle();
    }

    /**
     * onBackPressed alone can leave a pop or a dialog pending, so idle is run before returning.
     */
    static void back(HomeActivity activity) {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void grantedStartShowsTheScanScreenUnderNavigationAndBanner() throws Exception {
        HomeActivity activity = AppStart.home(NO_APP, true).get();
        assertTrue(top(activity) instanceof ScanFragment);
        // Four children, one for each of the four screens that the navigation test steps through.
        assertEquals(4, activity.bottomNavigationView.getChildCount());
        ArrayList<View> banner = new ArrayList<>();
        // The banner is found by its text inside the ad_view container, so exactly one view
        // carrying "Ad banner" must be there.
        activity.findViewById(R.id.ad_view).findViewsWithText(banner, "Ad banner", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, banner.size());
        assertTrue(AdHolder.interstitialAd.isLoaded());
    }

    @Test
    public void refusedPermissionToastsAndFinishes() throws Exception {
        // With false the activity shows the denial toast and finishes before any fragment is
        // added.
        HomeActivity activity = AppStart.home(NO_APP, false).get();
        assertEquals("Permission is denied!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(fragments(activity).isEmpty());
    }

    @Test
    public void navigationShowsEachTabAndBackReturnsToScan() throws Exception {
        HomeActivity activity = AppStart.home(NO_APP, true).get();
        // The screens are listed in the same order as the navigation children. The loop starts at
        // 1 because child 0 is the scan screen, which is already showing.
        Class<?>[] screens = {ScanFragment.class, CreateFragment.class, HistoryFragment.class, SettingsFragment.class};
        for (int i = 1; i < screens.length; i++) {
            // After each tab, Back must return to scan and select child 0 again, so every pass
            // starts from the same state.
            activity.bottomNavigationView.getChildAt(i).performClick();
            idle();
            assertEquals(screens[i], top(activity).getClass());
            assertTrue(activity.bottomNavigationView.getChildAt(i).isSelected());
            back(activity);
            assertTrue(top(activity) instanceof ScanFragment);
            assertTrue(activity.bottomNavigationView.getChildAt(0).isSelected());
        }
        // The same Back on a phone older than Android 8.
        select(activity, R.id.navigation_create);
        // SDK_INT is forced to 25 so that Back takes the path for releases before Android 8. The
        // finally block puts the value back even if back throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            back(activity);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertTrue(top(activity) instanceof ScanFragment);
    }

    @Test
    public void backAndUpPopOneScreenKeepingTypedFields() throws Exception {
        HomeActivity activity = AppStart.home(NO_APP, true).get();
        // The route goes Create, then the Text form, then the result. The form object is kept so
        // its view can be read after it comes back on top.
        select(activity, R.id.navigation_create);
        CreateFragment create = (CreateFragment) top(activity);
        AppStart.clickText(activity.findViewById(R.id.recycler), "Text");
        CreateQrFragment form = (CreateQrFragment) top(activity);
        ((EditText) form.getView().findViewById(R.id.text_edittext)).setText("kept");
        form.getView().findViewById(R.id.create_qr_code).performClick();
        idle();
        assertTrue(top(activity) instanceof QrCodeFragment);
        // Up, shown as android.R.id.home, pops only the result. The form's view keeps its typed
        // text, and one Back then leaves CreateFragment as the only fragment in the manager.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(top(activity) instanceof CreateQrFragment);
        assertEquals("kept", ((TextView) form.getView().findViewById(R.id.text_edittext)).getText().toString());
        back(activity);
        assertEquals(List.of(create), fragments(activity));
    }

    @Test
    public void backOnScanShowsTheInterstitialThenTheRateDialog() throws Exception {
        HomeActivity activity = AppStart.home(NO_APP, true).get();
        assertTrue(AdHolder.interstitialAd.isLoaded());
        // Back without idle uses up the loaded interstitial at once, and no dialog exists yet. The
        // rate dialog appears only once idle has run the pending work, and by then a new
        // interstitial has loaded.
        activity.onBackPressed();
        assertFalse(AdHolder.interstitialAd.isLoaded());
        assertEquals(null, ShadowDialog.getLatestDialog());
        idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate.findViewById(R.id.star_5));
        assertTrue(AdHolder.interstitialAd.isLoaded());
    }

    @Test
    public void backOnScanWithoutInterstitialOffersRateUntilRatedThenExit() throws Exception {
        HomeActivity activity = AppStart.home(NO_APP, true).get();
        // The interstitial is used up; its close is still pending.
        AdHolder.interstitialAd.show();
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate.findViewById(R.id.star_1));
        // Five stars counts as rated, so the next Back offers the exit dialog, identified by
        // btn_yes, instead of the rate dialog.
        rate.findViewById(R.id.star_5).performClick();
        activity.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
    }

    @Test
    public void rateDialogStarsAndExit() throws Exception {
        HomeActivity activity = AppStart.home(NO_APP, true).get();
        activity.showRateDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Three stars keeps the dialog open, switches the text to the thanks message and fills
        // stars 1 to 3 but not 4. rate_done stays false, so rating is offered again later.
        dialog.findViewById(R.id.star_3).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.thanx_rating_msg),
                ((TextView) dialog.findViewById(R.id.rate_des)).getText().toString());
        assertTrue(AppStart.shows(dialog.findViewById(R.id.star_3), R.drawable.star_fill_icon));
        assertTrue(AppStart.shows(dialog.findViewById(R.id.star_4), R.drawable.star_empty_icon));
        assertFalse(PrefsHelper.getPrefBoolean(activity, "rate_done", false));

        // Four stars closes the dialog, opens the Play Store page built from the package name and
        // sets rate_done to true.
        dialog.findViewById(R.id.star_4).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                store.getDataString());
        assertTrue(PrefsHelper.getPrefBoolean(activity, "rate_done", false));

        activity.showRateDialog();
        // Even after rating, the dialog still has its own exit text, which finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogNoCloses() throws Exception {
        HomeActivity activity = AppStart.home(NO_APP, true).get();
        activity.showExitDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No only closes the dialog and leaves the activity running. A new dialog is then shown so
        // that Yes can be checked to finish it.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.showExitDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
