/*
 * Runs a camera preview while the fragment is on screen and decodes barcodes from its frames.
 * onResume opens the camera, attaches the preview surface, registers this fragment for frames and
 * arms the decoding flag; onPause detaches and releases the camera. Each frame is read from its
 * luminance plane. The first success disarms the flag, packs the text, the format and a grey PNG
 * of the frame into arguments, and pushes QrCodeFragment. When the fragment resumes it arms
 * decoding again.
 */
package app.history.create;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galtator.qrscanner.barcodereader.barcodescanner.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The scan screen: a camera preview whose frames are decoded until one holds a code, which then
 * opens QrCodeFragment over this screen. Back returns here and scanning starts again.
 */
public class ScanFragment extends Fragment implements Camera.PreviewCallback {

    public SurfaceView preview;
    public Camera camera;
    /**
     * One reader serves every frame; the reset after each attempt clears the state decodeWithState
     * keeps between calls.
     */
    public MultiFormatReader reader = new MultiFormatReader();
    /**
     * Cleared on the first result so that later frames open no second result screen.
     */
    public boolean decoding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scan, container, false);
        preview = rootView.findViewById(R.id.preview);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(preview.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
        // Armed on every resume, after the preview has started, so coming back from the result
        // screen scans again.
        decoding = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the screen goes, so other apps and screens can open it.
        if (camera != null) {
            // Detaching the callback first stops further frames from reaching this fragment before
            // the camera is stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Preview frames come in NV21, whose first width * height bytes are the luminance plane.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!decoding) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        // The crop covers the whole frame (left 0, top 0, full width and height) with no
        // horizontal flip; for example, a 640x480 preview gives a 640x480 luminance source.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // No code in this frame; wait for the next one.
            return;
        } finally {
            // Runs on success and on failure alike, so the next frame starts from a clean reader.
            reader.reset();
        }
        decoding = false;

        // The frame goes along as a grey PNG, which QrCodeFragment shows instead of a generated code.
        Bitmap frame = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.PNG, 100, png);

        Bundle bundle = new Bundle();
        bundle.putString("from", "Scan");
        bundle.putString("contents", result.getText());
        bundle.putString("format", result.getBarcodeFormat().toString());
        bundle.putInt("icn", 0);
        bundle.putByteArray("scanByteArray", png.toByteArray());
        Fragment fragment = new QrCodeFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // replace plus addToBackStack means this fragment pauses, and so releases the camera,
        // while the result is shown.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
