/*
 * Robolectric tests of the create screen: the type grid, each type's form with its validation
 * toasts, and the date and time pickers. open starts one HomeActivity per test on first use,
 * selects the create tab once, and then taps a grid label to push that type's CreateQrFragment.
 * create clicks the form's button and reports any new toast. This lets each test tell a rejected
 * form, which stays on top, from an accepted one, which pushes QrCodeFragment and writes a history
 * row of type Create.
 */
package com.galtator.qrscanner.barcodereader.barcodescanner;

import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.NO_APP;
import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import app.history.AdHolder;
import app.history.HistoryDbHelper;
import app.history.HistoryItem;
import app.history.create.CreateFragment;
import app.history.create.CreateQrFragment;
import app.history.create.QrCodeFragment;

import com.galtator.qrscanner.barcodereader.barcodescanner.activity.HomeActivity;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Create (jobs 6 and 7): the type grid, each form's checks, the calendar pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTest {
    HomeActivity activity;

    /**
     * The activity field also serves as the first-call flag; later calls expect the grid to be
     * back on screen before the label is tapped.
     */
    CreateQrFragment open(String label) throws Exception {
        if (activity == null) {
            activity = AppStart.home(NO_APP, true).get();
            HomeActivityTest.select(activity, R.id.navigation_create);
        }
        AppStart.clickText(activity.findViewById(R.id.recycler), label);
        return (CreateQrFragment) HomeActivityTest.top(activity);
    }

    /**
     * Looks the field up by its resource id name, so the FORMS table can name fields as plain
     * strings.
     */
    static void type(CreateQrFragment form, String idName, String value) {
        Resources res = form.getResources();
        int id = res.getIdentifier(idName, "id", form.getActivity().getPackageName());
        ((TextView) form.getView().findViewById(id)).setText(value);
    }

    /** Clicks Create; returns the toast it showed, or null when it showed none. */
    String create(CreateQrFragment form) {
        // Comparing toast counts before and after the click tells a fresh toast apart from one
        // left by an earlier click.
        int toasts = ShadowToast.shownToastCount();
        form.getView().findViewById(R.id.create_qr_code).performClick();
        idle();
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    /**
     * Resolves a string resource by name, so the expected toast texts come from the app's own
     * resources.
     */
    String string(String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    @Test
    public void gridOpensAFormWhoseValidInputOpensTheResultAndStoresHistory() throws Exception {
        CreateQrFragment form = open("Text");
        // The grid fragment is the first in the manager, and every label must appear exactly once
        // in the grid beside its matching icon.
        CreateFragment create = (CreateFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < create.labels.length; i++) {
            ArrayList<View> found = new ArrayList<>();
            activity.findViewById(R.id.recycler).findViewsWithText(found, create.labels[i], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(create.labels[i], 1, found.size());
            View icon = ((View) found.get(0).getParent()).findViewById(R.id.create_qr_icn);
            assertTrue(create.labels[i], AppStart.shows(icon, create.icons[i]));
        }
        assertEquals("Text", ((TextView) form.getView().findViewById(R.id.item_name)).getText().toString());
        assertTrue(AppStart.shows(form.getView().findViewById(R.id.item_img), R.drawable.text_icn));
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.text_container).getVisibility());

        type(form, "text_edittext", "hello");
        assertEquals(null, create(form));
        QrCodeFragment result = (QrCodeFragment) HomeActivityTest.top(activity);
        assertEquals("hello", result.contents);
        List<HistoryItem> rows = new HistoryDbHelper(activity).queryHistory("type", "Create");
        assertEquals(1, rows.size());
        assertEquals("Text", rows.get(0).format);
        // The stored timestamp must match two two-digit fields separated by slashes, a four-digit
        // year, a two-digit hour and minute, then AM or PM.
        assertTrue(rows.get(0).timestamp, rows.get(0).timestamp.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d[AP]M"));
    }

    @Test
    public void openingATypeWhenTheCounterStandsAtThreeShowsTheInterstitial() throws Exception {
        open("URL");
        boolean[] opened = new boolean[1];
        AdHolder.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                opened[0] = true;
            }
        });
        // With the shared counter at 3, the next grid tap must show the interstitial and reset the
        // counter to 0; the listener records that the ad opened.
        HomeActivity.startCount = 3;
        // Back leaves the URL form and returns to the grid.
        HomeActivityTest.back(activity);
        open("Text");
        assertEquals(0, HomeActivity.startCount);
        assertTrue(opened[0]);
    }

    /** Each form: its fields in checking order, each with a valid value and the toast its absence gives. */
    static final String[][][] FORMS = {
            {{"URL"}, {"url_edittext", "https://example.com", "empty_url"}},
            {{"Phone"}, {"phone_edittext", "5551234", "empty_phone"}},
            {{"Contact"}, {"contact_phone", "5551234", "empty_contact"}, {"contact_address", "1 Main St", "empty_address"},
                    {"contact_email", "ann@example.com", "empty_emailId"}},
            {{"Email"}, {"email_edittext", "ann@example.com", "empty_emailId"}, {"email_subject", "Hi", "empty_subject"},
                    {"email_content", "Body", "empty_content"}},
            {{"Wifi"}, {"network_name", "home", "empty_name"}, {"network_pass", "secret", "empty_password"}},
            {{"Geo"}, {"geo_address", "1 Main St", "empty_address"}, {"geo_latitude", "1.5", "empty_latitude"},
                    {"geo_longitude", "2.5", "empty_longitude"}},
            {{"SMS"}, {"sms_phone", "5551234", "empty_phone"}, {"sms_message", "Hi", "empty_message"}},
            {{"Calender"}, {"calender_title", "Party", "empty_title"}, {"calender_location", "Home", "empty_location"},
                    {"calender_description", "Cake", "empty_description"}, {"start_time", "9:5", "empty_startTime"},
                    {"start_date", "5/3/2024", "empty_startDate"}, {"end_date", "5/3/2024", "empty_endDate"},
                    {"end_time", "11:0", "empty_endTime"}},
            {{"Product"}, {"product_title", "Tea", "empty_title"}, {"product_code", "T1", "empty_productCode"},
                    {"product_price", "3", "empty_productPrice"}},
            {{"My QR"}, {"my_qr_name", "Ann", "empty_name"}, {"my_qr_address", "1 Main St", "empty_address"},
                    {"my_qr_phone", "5551234", "empty_phone"}, {"my_qr_email", "ann@example.com", "empty_emailId"},
                    {"my_qr_note", "Hi", "empty_note"}},
    };

    @Test
    public void eachFormReportsItsFirstMissingFieldAndCreatesOnlyWhenComplete() throws Exception {
        // For each form, the click must show the first missing field's toast and leave the form on
        // top; that field is then filled and the next click must report the next one. For example,
        // SMS gives empty_phone, then empty_message, then no toast and the result screen.
        for (String[][] form : FORMS) {
            String label = form[0][0];
            CreateQrFragment fragment = open(label);
            // Starts at 1 because row 0 holds only the label.
            for (int missing = 1; missing < form.length; missing++) {
                assertEquals(label, string(form[missing][2]), create(fragment));
                assertTrue(label, HomeActivityTest.top(activity) instanceof CreateQrFragment);
                type(fragment, form[missing][0], form[missing][1]);
            }
            assertEquals(label, null, create(fragment));
            assertTrue(label, HomeActivityTest.top(activity) instanceof QrCodeFragment);
            // Two Backs pop the result and then the form, which returns to the grid for the next
            // open.
            HomeActivityTest.back(activity);
            HomeActivityTest.back(activity);
        }
        // One history row per form proves each completed form was stored exactly once.
        assertEquals(FORMS.length, new HistoryDbHelper(activity).queryHistory("type", "Create").size());
    }

    @Test
    public void urlLengthAndEmailPattern() throws Exception {
        CreateQrFragment url = open("URL");
        type(url, "url_edittext", "http://");
        assertEquals(string("empty_url"), create(url));
        type(url, "url_edittext", "        ");
        assertEquals(null, create(url));
        assertTrue(HomeActivityTest.top(activity) instanceof CreateQrFragment);
        HomeActivityTest.back(activity);

        CreateQrFragment email = open("Email");
        // A domain without a dot fails the email check even with the subject and content filled.
        type(email, "email_edittext", "ann@example");
        type(email, "email_subject", "Hi");
        type(email, "email_content", "Body");
        assertEquals(string("invalid_email_address"), create(email));
        HomeActivityTest.back(activity);

        // Contact and My QR: every field filled, the email malformed.
        for (String[][] form : new String[][][] {FORMS[2], FORMS[9]}) {
            CreateQrFragment fragment = open(form[0][0]);
            for (int i = 1; i < form.length; i++) {
                // Every email field gets an address without @ and every other field its valid
                // value, so the email check is the only one that can fail.
                type(fragment, form[i][0], form[i][0].endsWith("email") ? "ann.example.com" : form[i][1]);
            }
            assertEquals(form[0][0], string("invalid_email_address"), create(fragment));
            assertTrue(HomeActivityTest.top(activity) instanceof CreateQrFragment);
            HomeActivityTest.back(activity);
        }
    }

    @Test
    public void calendarPickersFillTheirFields() throws Exception {
        CreateQrFragment form = open("Calender");
        form.getView().findViewById(R.id.start_date_view).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is shown as 3, and the field reads
        // day/month/year without zero padding.
        date.updateDate(2024, 2, 5);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals("5/3/2024", form.startDate.getText().toString());

        form.getView().findViewById(R.id.end_date_view).performClick();
        date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December, written as 12.
        date.updateDate(2024, 11, 31);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals("31/12/2024", form.endDate.getText().toString());

        form.getView().findViewById(R.id.start_time_view).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are not padded either, so 9:05 becomes 9:5.
        time.updateTime(9, 5);
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        assertEquals("9:5", form.startTime.getText().toString());

        form.getView().findViewById(R.id.end_time_view).performClick();
        time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours keep their 24-hour value, so 23:00 becomes 23:0.
        time.updateTime(23, 0);
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        assertEquals("23:0", form.endTime.getText().toString());
    }
}
