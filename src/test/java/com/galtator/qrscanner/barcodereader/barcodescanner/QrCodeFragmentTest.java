/*
 * Places QrCodeFragment on the home screen with arguments built by hand, then checks the code
 * bitmap, the text, the toolbar, saving and sharing. show() starts HomeActivity once per test and
 * adds every new fragment to the same container, so later fragments stack over earlier ones. Each
 * test therefore reads the fields of the fragment object it got back, not the screen on top. The
 * origin ("from") and the format decide the bitmap size and whether the toolbar is visible.
 */
package com.galtator.qrscanner.barcodereader.barcodescanner;

import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.NO_APP;
import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;

import app.history.create.QrCodeFragment;

import com.galtator.qrscanner.barcodereader.barcodescanner.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The result screen (job 8): code image per format, URL underline, toolbar, save and share.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeFragmentTest {
    /**
     * JUnit makes a new test instance for each test method, so this starts as null in every test
     * and is filled by the first show() call.
     */
    HomeActivity activity;

    /**
     * The arguments use the keys from, icn, format and contents, and icn is always url_icn here.
     * The commit is asynchronous, so idle() runs the transaction and the view creation before the
     * fields are read.
     */
    QrCodeFragment show(String from, String contents, String format) throws Exception {
        if (activity == null) {
            activity = AppStart.home(NO_APP, true).get();
        }
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putInt("icn", R.drawable.url_icn);
        bundle.putString("format", format);
        bundle.putString("contents", contents);
        QrCodeFragment fragment = new QrCodeFragment();
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "").commit();
        idle();
        return fragment;
    }

    @Test
    public void codeImageSizeFollowsTheFormatAndUrlsAreUnderlined() throws Exception {
        // Opened from Create with format URL, the fragment makes a 300 by 300 bitmap, shows the
        // text with exactly one underline span and hides the toolbar.
        QrCodeFragment label = show("Create", "https://example.com", "URL");
        assertEquals(300, label.bmp.getWidth());
        assertEquals(300, label.bmp.getHeight());
        assertTrue(AppStart.shows(label.icn, R.drawable.url_icn));
        Spanned url = (Spanned) label.qrCodeUrl.getText();
        assertEquals("https://example.com", url.toString());
        assertEquals(1, url.getSpans(0, url.length(), UnderlineSpan.class).length);
        assertEquals(View.GONE, label.toolbar.getVisibility());

        // Opened from History with a null format, the fragment makes a 500 wide bitmap, shows the
        // text without changes and shows the toolbar.
        QrCodeFragment qr = show("History", "plain text", null);
        assertEquals(500, qr.bmp.getWidth());
        assertEquals("plain text", qr.qrCodeUrl.getText().toString());
        assertEquals(View.VISIBLE, qr.toolbar.getVisibility());

        // An EAN_13 code from Scan is drawn 200 high and at least 400 wide, and its format name is
        // shown as the label.
        QrCodeFragment ean = show("Scan", "5901234123457", "EAN_13");
        assertEquals(200, ean.bmp.getHeight());
        assertTrue(ean.bmp.getWidth() >= 400);
        assertEquals("EAN_13", ean.name.getText().toString());
    }

    @Test
    public void aCodeTheWriterCannotMakeStillShowsAndSharesItsText() throws Exception {
        // The writer cannot draw an RSS_14 code, yet the fragment still shows the text and shares
        // it through the chooser's inner intent.
        QrCodeFragment rss = show("Scan", "0123", "RSS_14");
        assertEquals("0123", rss.qrCodeUrl.getText().toString());
        rss.share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("0123", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveWritesAPngAndAnnouncesIt() throws Exception {
        QrCodeFragment fragment = show("Create", "hello", "Text");
        // The save tap must write exactly one non-empty file into a folder named after the app
        // under external storage. It shows the save_success toast and sends, as its last
        // broadcast, a media scanner request whose path is that file.
        fragment.save.performClick();
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getAbsolutePath(), scan.getData().getPath());
    }

    @Test
    public void shareOffersTheTextAndTheImage() throws Exception {
        QrCodeFragment fragment = show("Create", "hello", "Text");
        // Share sends a chooser that wraps one send intent carrying both the text and an image
        // URI. The URI must lie under MediaStore's external images URI, and the URI text is the
        // failure message.
        fragment.share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString(), image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }
}
