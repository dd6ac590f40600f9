/*
 * Starts HomeActivity with the JSON read from src/test/resources/ads_check.json as the answer, in
 * place of NO_APP, and with permission granted. It prints the text of every visible view on the
 * window, and on the latest dialog if one is showing, then draws the window into target/start.png.
 * NATIVE graphics mode makes the drawing produce real pixels instead of an empty bitmap. print
 * walks the view tree depth first.
 */
package com.galtator.qrscanner.barcodereader.barcodescanner;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtator.qrscanner.barcodereader.barcodescanner.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: the app launched as a phone would, its screen printed and drawn to target/start.png.
 * Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, which is the project root when run
        // through Maven. The bytes are decoded with the platform's default charset.
        String answer = new String(Files.readAllBytes(Paths.get("src/test/resources/ads_check.json")));
        HomeActivity activity = AppStart.home(answer, true).get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== HomeActivity");
        print(screen);
        // Any dialog the start opened is printed after the main screen. If no dialog was ever
        // shown, getLatestDialog returns null and this part is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog");
            print(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the decor view's laid-out size. createBitmap throws if either size is
        // zero, so the window must have been laid out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect. The try block closes the
            // stream even if compress fails.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Picture: target/start.png");
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text inside a
        // hidden parent is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out so that the printout shows only real words.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
