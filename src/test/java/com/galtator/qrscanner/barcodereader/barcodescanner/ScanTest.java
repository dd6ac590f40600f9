/*
 * Feeds made-up NV21 preview frames to the ScanFragment's camera through Robolectric's camera
 * shadow. A frame without a code leaves scanning in place, while a frame with a QR code opens
 * QrCodeFragment with the decoded text and format. While the result is shown, the scan fragment
 * has released its camera. Back brings the same fragment back with decoding on and a camera again.
 */
package com.galtator.qrscanner.barcodereader.barcodescanner;

import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.NO_APP;
import static com.galtator.qrscanner.barcodereader.barcodescanner.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import app.history.create.QrCodeFragment;
import app.history.create.ScanFragment;

import com.galtator.qrscanner.barcodereader.barcodescanner.activity.HomeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Scan (job 5): a camera frame holding a code opens the result; Back scans again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** A 640x480 NV21 preview frame, grey, with a QR code of {@code text} in it when text is given. */
    static byte[] frame(String text) throws Exception {
        // NV21 holds a full-size luma plane followed by chroma at a quarter of that size: 640 *
        // 480 = 307200 luma bytes plus 153600 chroma bytes, 460800 in all. The fill value of 128
        // is also neutral chroma, and the chroma bytes are never changed.
        int w = 640;
        int h = 480;
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        if (text != null) {
            // The 400 by 400 code is placed at (120, 40), which centres it: (640 - 400) / 2 = 120
            // and (480 - 400) / 2 = 40.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int cx = x - 120;
                    int cy = y - 40;
                    // Only luma indices below w * h are written. Once a text is given, every luma
                    // pixel becomes 0 or 255, so the area outside the code square turns white
                    // rather than staying grey.
                    boolean black = cx >= 0 && cy >= 0 && cx < 400 && cy < 400 && code.get(cx, cy);
                    nv21[y * w + x] = (byte) (black ? 0 : 255);
                }
            }
        }
        return nv21;
    }

    @Test
    public void frameWithCodeOpensResultAndBackScansAgain() throws Exception {
        HomeActivity activity = AppStart.home(NO_APP, true).get();
        ScanFragment scan = (ScanFragment) HomeActivityTest.top(activity);

        // A plain frame decodes to nothing, so after idle the scan fragment must still be the one
        // on top.
        shadowOf(scan.camera).invokePreviewCallback(frame(null));
        idle();
        assertSame(scan, HomeActivityTest.top(activity));

        shadowOf(scan.camera).invokePreviewCallback(frame("https://example.com/scan"));
        idle();
        QrCodeFragment result = (QrCodeFragment) HomeActivityTest.top(activity);
        assertEquals("https://example.com/scan",
                ((TextView) result.getView().findViewById(R.id.qr_code_url)).getText().toString());
        assertEquals("QR_CODE", ((TextView) result.getView().findViewById(R.id.name)).getText().toString());
        assertEquals("Scan", result.from);
        // The result keeps its byte array and shows an image. The scan fragment's camera field is
        // null, meaning the camera has been released while the result is on top.
        assertNotNull(result.mByteArray);
        assertNotNull(((ImageView) result.getView().findViewById(R.id.qr_code)).getDrawable());
        assertNull(scan.camera);

        HomeActivityTest.back(activity);
        // Back brings back the same ScanFragment object, decoding again with a new camera.
        assertSame(scan, HomeActivityTest.top(activity));
        assertTrue(scan.decoding);
        assertNotNull(scan.camera);
    }
}
