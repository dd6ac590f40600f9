/*
 * Checks the history tab of HomeActivity under Robolectric by putting rows straight into the
 * database through HistoryDbHelper and then opening the tab, so the fragment loads what was
 * inserted. The test then uses the row buttons and checks both the adapter and the stored rows. It
 * reuses HomeActivityTest's select and top helpers to switch tabs and find the screen on top. Rows
 * inserted after the tab is open do not appear until setUserVisibleHint(true) makes the fragment
 * load again. The last test builds a HistoryAdapter by hand, away from any activity, to check the
 * icon chosen for each format.
 */
package com.galtator.qrscanner.barcodereader.barcodescanner;

import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.NO_APP;
import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryAdapter;
import app.history.HistoryDbHelper;
import app.history.HistoryItem;
import app.history.create.HistoryFragment;
import app.history.create.QrCodeFragment;

import com.galtator.qrscanner.barcodereader.barcodescanner.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * History (job 9): rows, favourite, delete, share, open; the database and icon rules under them.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Each call makes a new helper on the Robolectric application context, so the test reads and
     * writes the same database as the running app. Nothing is cached between calls.
     */
    static HistoryDbHelper db() {
        return new HistoryDbHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * AppStart.home is called with true, the granted start (the refused test in HomeActivityTest
     * passes false). select runs idle, so the history fragment is attached when this returns.
     */
    static HomeActivity historyTab() throws Exception {
        HomeActivity activity = AppStart.home(NO_APP, true).get();
        HomeActivityTest.select(activity, R.id.navigation_history);
        return activity;
    }

    /**
     * The tests fetch the row again after every tab switch or delete instead of keeping the view,
     * and look it up by the row's contents text.
     */
    static View row(HomeActivity activity, String contents) {
        return AppStart.clickable(activity.findViewById(R.id.recycler), contents);
    }

    @Test
    public void historyTabListsCreatedRowsAndActsOnThem() throws Exception {
        // Three rows go in but only two have type "Create". The count of 2 below shows that the
        // history list keeps only the Create rows and leaves out the Scan row.
        db().insertItem("Create", "https://example.com", "URL", "01/02/2026 10:00AM", 0);
        db().insertItem("Scan", "scanned", "QR_CODE", "01/02/2026 10:01AM", 0);
        db().insertItem("Create", "hello", "Text", "01/02/2026 10:02AM", 0);
        HomeActivity activity = historyTab();
        HistoryFragment history = (HistoryFragment) HomeActivityTest.top(activity);
        assertEquals(2, history.adapter.getItemCount());
        assertEquals(View.GONE, history.emptyHistoryView.getVisibility());
        View url = row(activity, "https://example.com");
        assertEquals("01/02/2026 10:00AM", ((TextView) url.findViewById(R.id.date_time)).getText().toString());
        assertTrue(AppStart.shows(url.findViewById(R.id.icn), R.drawable.url_icn));
        // The width is checked in pixels, so 100 dp is scaled by the density. For example, density
        // 1.0 gives 100 px and density 2.0 gives 200 px.
        float dp = activity.getResources().getDisplayMetrics().density;
        assertTrue(url.findViewById(R.id.contents).getWidth() >= 100 * dp);

        // A favourite tap writes status "1" to the database at once. Switching to scan and back
        // then makes the tab reload, so the filled icon must come from the stored status, while
        // "hello" keeps the empty one.
        url.findViewById(R.id.favorite).performClick();
        assertEquals("1", db().queryHistory("contents", "https://example.com").get(0).status);
        HomeActivityTest.select(activity, R.id.navigation_scan);
        HomeActivityTest.select(activity, R.id.navigation_history);
        assertTrue(AppStart.shows(row(activity, "https://example.com").findViewById(R.id.favorite),
                R.drawable.favorite_select_icn));
        assertTrue(AppStart.shows(row(activity, "hello").findViewById(R.id.favorite), R.drawable.favorite_icn));

        row(activity, "hello").findViewById(R.id.share).performClick();
        // Share starts a chooser, and the text sits in the inner intent held under EXTRA_INTENT
        // rather than on the chooser itself.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("hello", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Delete only asks first. No leaves both Create rows in place, and only Yes removes the
        // row from the database and from the list shown.
        row(activity, "hello").findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_no).performClick();
        assertEquals(2, db().queryHistory("type", "Create").size());
        row(activity, "hello").findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(1, db().queryHistory("type", "Create").size());
        // The screen on top is fetched again after the delete so the count is read from the
        // adapter now shown.
        HistoryFragment shown = (HistoryFragment) HomeActivityTest.top(activity);
        assertEquals(1, shown.adapter.getItemCount());

        // Tapping the row body opens the result screen after idle. It gets "History" as its origin
        // and the stored contents and format, and its icon follows from the format, so "URL" gives
        // url_icn.
        row(activity, "https://example.com").performClick();
        idle();
        QrCodeFragment result = (QrCodeFragment) HomeActivityTest.top(activity);
        assertEquals("History", result.from);
        assertEquals("https://example.com", result.contents);
        assertEquals("URL", result.format);
        assertEquals(R.drawable.url_icn, result.icnId);
    }

    @Test
    public void emptyHistoryShowsTheEmptyView() throws Exception {
        HistoryFragment history = (HistoryFragment) HomeActivityTest.top(historyTab());
        // With no rows in the database, the empty view shows from the start.
        assertEquals(View.VISIBLE, history.emptyHistoryView.getVisibility());
        // This row goes in after the fragment has loaded. setUserVisibleHint(true) is what makes
        // the fragment read it and hide the empty view.
        db().insertItem("Create", "hello", "Text", "01/02/2026 10:02AM", 0);
        history.setUserVisibleHint(true);
        assertEquals(1, history.adapter.getItemCount());
        assertEquals(View.GONE, history.emptyHistoryView.getVisibility());
    }

    @Test
    public void databaseQueriesByColumnAndDeletesById() {
        // queryHistory takes a column name and a value. The last insertItem argument comes back as
        // the status string, so 1 becomes "1". A query that matches nothing gives an empty list,
        // not null.
        HistoryDbHelper db = db();
        db.insertItem("Create", "one", "Text", "t1", 0);
        db.insertItem("Create", "two", "SMS", "t2", 1);
        List<HistoryItem> sms = db.queryHistory("format", "SMS");
        assertEquals(1, sms.size());
        assertEquals("two", sms.get(0).contents);
        assertEquals("1", sms.get(0).status);
        assertEquals(0, db.queryHistory("type", "Scan").size());
        // The item passed to deleteItem is the one returned by the query, so it carries whatever
        // key the delete matches on, and only that row goes.
        db.deleteItem(sms.get(0));
        assertEquals(List.of("one"), contents(db.queryHistory("type", "Create")));
    }

    /**
     * Reduces a list of items to their contents in the same order, so a whole result can be
     * compared with a single List.of.
     */
    static List<String> contents(List<HistoryItem> items) {
        List<String> list = new ArrayList<>();
        for (HistoryItem item : items) {
            list.add(item.contents);
        }
        return list;
    }

    @Test
    public void adapterPicksTheIconOfEachTypeAndUrlsForUnknownOnes() {
        // formats and icons are parallel arrays. The last entry, "QR_CODE", has no icon of its own
        // and is expected to fall back to url_icn, as URL does.
        String[] formats = {"URL", "Text", "Phone", "Contact", "Email", "Wifi", "Geo", "SMS", "Calender", "Product",
                "My QR", "QR_CODE"};
        int[] icons = {R.drawable.url_icn, R.drawable.text_icn, R.drawable.phone_icn, R.drawable.contact_icn,
                R.drawable.email_icn, R.drawable.wifi_icn, R.drawable.geo_icn, R.drawable.sms_icn,
                R.drawable.calendar_icn, R.drawable.product_icn, R.drawable.my_qr_icn, R.drawable.url_icn};
        ArrayList<HistoryItem> items = new ArrayList<>();
        for (String format : formats) {
            HistoryItem item = new HistoryItem();
            item.contents = format;
            item.format = format;
            item.status = "0";
            items.add(item);
        }
        // A one-slot array lets the lambda store the icon it receives, since the lambda may only
        // capture an effectively final local.
        int[] picked = new int[1];
        HistoryAdapter adapter = new HistoryAdapter(items, Robolectric.setupActivity(android.app.Activity.class),
                false, (position, iconRes) -> picked[0] = iconRes);
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        // Each position gets a new holder, is bound and then clicked, and the listener reports the
        // icon for that position. For example, i = 10 is "My QR" and must report my_qr_icn.
        for (int i = 0; i < formats.length; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            holder.itemView.performClick();
            // The format is the failure message, so a wrong icon names the format that picked it.
            assertEquals(formats[i], icons[i], picked[0]);
        }
    }
}
