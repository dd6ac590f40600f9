/*
 * Helpers the Robolectric tests share to start HomeActivity against a local ads-check server and
 * to drive the UI. One server and one temporary JSON file are created on first use and kept in
 * static fields for the whole run. home rewrites that file before each start, so the server
 * answers with the requested body. settle and idle run the main looper so that posted work
 * finishes before the assertions.
 */
package com.galtator.qrscanner.barcodereader.barcodescanner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.galtator.qrscanner.barcodereader.barcodescanner.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adscheck.AdsCheckServer;

/**
 * Starts HomeActivity as the app does, with the ads-check stand-in answering from a JSON file.
 */
public final class AppStart {
    /**
     * A status 0 answer, which the tests pass when no promoted app should appear.
     */
    public static final String NO_APP = "{\"status_code\":0}";
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static File json;
    private static AdsCheckServer server;

    /** Builds HomeActivity, points it at the stand-in serving {@code answer}, runs it to onResume and settles. */
    public static ActivityController<HomeActivity> home(String answer, boolean grant) throws Exception {
        // Created once and reused, so each later call only rewrites the file the running server
        // reads.
        if (server == null) {
            json = File.createTempFile("check", ".json");
            server = AdsCheckServer.start(json);
        }
        if (answer == null) {
            // No answer: the stand-in fails the request, as an unreachable endpoint would.
            json.delete();
        } else {
            Files.writeString(json.toPath(), answer);
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        if (grant) {
            app.grantPermissions(PERMISSIONS);
        } else {
            app.denyPermissions(PERMISSIONS);
        }
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        // The check URL is set on the built activity before setup drives it through onCreate, so
        // the first request already goes to the local server.
        controller.get().checkUrl = server.checkUrl();
        controller.setup();
        settle(controller.get());
        return controller;
    }

    /** Waits for the check task and the start delay, running on the main looper what they post. */
    public static void settle(HomeActivity activity) throws Exception {
        CountDownLatch checked = new CountDownLatch(1);
        // Queuing a countdown on AsyncTask's serial executor and waiting up to 10 seconds ensures
        // that tasks queued earlier, such as the check request, have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        checked.await(10, TimeUnit.SECONDS);
        // Then idles every 10 ms, at most 200 times, until the activity finishes or shows a
        // fragment, which covers the start delay.
        for (int i = 0; i < 200 && !activity.isFinishing()
                && activity.getSupportFragmentManager().getFragments().isEmpty(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /** The nearest clickable view holding a text view under root that shows {@code text}. */
    public static View clickable(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // Climbs the parents until one has a click listener; if no view shows the text, found is
        // empty and get(0) throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static void clickText(View root, String text) {
        clickable(root, text).performClick();
        idle();
    }

    /** Whether an ImageView shows the drawable resource {@code res}. */
    public static boolean shows(View image, int res) {
        // Compares constant states, which drawables loaded from the same resource share, instead
        // of the drawable objects themselves.
        return ((ImageView) image).getDrawable().getConstantState()
                == image.getResources().getDrawable(res, null).getConstantState();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
