/*
 * Shows one barcode entry: its contents as text, its format name, an icon, and an image of the
 * code, with buttons to share or save that image. Every input comes from the argument bundle the
 * caller builds. The image is decoded from the "scanByteArray" bytes when they are given;
 * otherwise ZXing encodes contents in the format named by "format". The bmp field is the shared
 * state: onCreateView fills it, and the share and save click listeners read it later. A native ad
 * is also requested into the frame container, and the toolbar is shown or hidden depending on the
 * "from" argument.
 */
package app.history.create;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.galtator.qrscanner.barcodereader.barcodescanner.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Random;

public class QrCodeFragment extends Fragment {

    public ImageView icn, qrCode, color, save, share;
    public TextView qrCodeUrl, name;
    public Toolbar toolbar;
    public RelativeLayout topView;
    /**
     * Defaults are replaced from the arguments; from and contents must end up non-null, because
     * equals and the URL matcher are called on them.
     */
    public String from = "", contents = "", format = "";
    /**
     * Zero means no icon is loaded.
     */
    public int icnId;
    public Activity mActivity;
    /**
     * Holds the decoded scan image or the encoded barcode; it stays null if decoding yields
     * nothing and encoding fails.
     */
    public Bitmap bmp;
    public byte[] mByteArray;
    public FrameLayout frameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qr_code, container, false);
        qrCode = rootView.findViewById(R.id.qr_code);
        qrCodeUrl = rootView.findViewById(R.id.qr_code_url);
        name = rootView.findViewById(R.id.name);
        icn = rootView.findViewById(R.id.icn);
        color = rootView.findViewById(R.id.color);
        save = rootView.findViewById(R.id.save);
        share = rootView.findViewById(R.id.share);
        topView = rootView.findViewById(R.id.top_view);
        toolbar = rootView.findViewById(R.id.toolbar);
        frameLayout = rootView.findViewById(R.id.frame_container);

        // The arguments bundle must exist and contain "from", "contents" and "icn"; a missing
        // "icn" fails when the null Integer is unboxed into icnId.
        Bundle bundle = this.getArguments();
        from = (String) bundle.getSerializable("from");
        contents = (String) bundle.getSerializable("contents");
        icnId = (Integer) bundle.getSerializable("icn");
        mByteArray = bundle.getByteArray("scanByteArray");
        format = bundle.getString("format");

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // After setSupportActionBar the toolbar is the activity's action bar, so home-as-up puts a
        // back arrow on it.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);
        // The title is the caller name, for example "History" when opened from HistoryFragment.
        toolbar.setTitle(from);


        // requireNonNull fails fast if the fragment is no longer attached to an activity.
        Context context = Objects.requireNonNull(getActivity());
        String AD_UNIT_ID = getResources().getString(R.string.native_ads);

        //For Native ad

        AdLoader adLoader = new AdLoader.Builder(context, AD_UNIT_ID)
                .forUnifiedNativeAd(new NativeAdListener(this, frameLayout))
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder().build())
                        .build())
                .withAdListener(new QrCodeAdListener(this))
                .build();

        AdRequest request = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        // The load is asynchronous; QrCodeAdListener receives the ad events but has empty
        // handlers.
        adLoader.loadAd(request);

        // The toolbar is shown only for the callers "History" and "Scan"; any other "from" value
        // hides it.
        if (from.equals("History") || from.equals("Scan")) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // A caller may omit "format"; the name view then keeps the text from the layout.
        if (format != null) {
            name.setText(format);
        }
        qrCodeUrl.setText(contents);

        if (Patterns.WEB_URL.matcher(contents).matches()) {
            qrCodeUrl.setText(Html.fromHtml("<u>" + contents + "</u>"));
        }

        if (mByteArray != null) {
            // decodeByteArray returns null for bytes it cannot decode, and then the encoding path
            // below builds the image instead.
            bmp = BitmapFactory.decodeByteArray(mByteArray, 0, mByteArray.length);
        }
        if (icnId != 0) {
            // mActivity, set in onAttach, supplies the context for Glide.
            Glide.with(mActivity.getBaseContext()).load(getResources().getDrawable(icnId))
                    .into(icn);
        }


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Random rand = new Random();
                // The title is nextInt(61) plus 20, a number from 20 to 80; a draw of 0 gives "20"
                // and 60 gives "80". insertImage returns the new content URI as a string.
                String image = MediaStore.Images.Media.insertImage(
                        getActivity().getContentResolver(), bmp, String.valueOf(rand.nextInt(60 + 1) + 20),
                        null);
                // A failed insert (no image, no storage) shares the text alone.
                final Uri uri = image == null ? null : Uri.parse(image);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Clears all flags on the intent.
                shareIntent.setFlags(0);
                shareIntent.putExtra(Intent.EXTRA_TEXT, qrCodeUrl.getText().toString());
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("*/*");
                startActivity(Intent.createChooser(shareIntent,
                        "share"));
            }
        });

        // Saving only happens once a bitmap exists. A null file means the folder could not be
        // created; that and a failed write are reported with a toast.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no bitmap the click does nothing.
                if (bmp != null) {
                    File file = getOutputMediaFile();
                    if (file == null) {

                        Log.d(TAG,
                              "Error creating media file, check storage permissions: ");
                        Toast.makeText(mActivity, getResources().getString(R.string.save_failed),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        // The stream is closed before the media scan so the scanner reads a
                        // complete file.
                        fos.close();
                        Toast.makeText(mActivity, getResources().getString(R.string.save_success),
                                Toast.LENGTH_SHORT).show();
                        // Asks the media scanner to index the new file so gallery apps can list
                        // it.
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(file);
                        mediaScanIntent.setData(contentUri);
                        getActivity().sendBroadcast(mediaScanIntent);
                    } catch (FileNotFoundException e) {
                        Log.d(TAG, "File not found: " + e.getMessage());
                        Toast.makeText(mActivity, getResources().getString(R.string.save_failed),
                                Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Log.d(TAG, "Error accessing file: " + e.getMessage());
                        Toast.makeText(mActivity, getResources().getString(R.string.save_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        MultiFormatWriter writer = new MultiFormatWriter();
        // Switching on a null String throws, so a missing format falls back to "QR_CODE".
        if (format == null) {
            format = "QR_CODE";
        }

        // These 300 by 300 QR_CODE defaults apply only to a format string matching no case below,
        // since "QR_CODE" itself is sized 500 by 500.
        BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
        int qrCodeheight = 300;
        int qrCodewidth = 300;
        // Names must match the BarcodeFormat constant names exactly. Two-dimensional formats get
        // 500 by 500, and linear ones such as CODE_128 get 400 by 200.
        switch (format) {
            case "AZTEC":
                barcodeFormat = BarcodeFormat.AZTEC;
                qrCodewidth = 500;
                qrCodeheight = 500;
                break;

            case "CODABAR":
                barcodeFormat = BarcodeFormat.CODABAR;
                qrCodewidth = 400;
                qrCodeheight = 200;
                break;

            case "CODE_39":
                barcodeFormat = BarcodeFormat.CODE_39;
                qrCodewidth = 400;
                qrCodeheight = 200;
                break;

            case "CODE_93":
                barcodeFormat = BarcodeFormat.CODE_93;
                qrCodewidth = 400;
                qrCodeheight = 200;
                break;

            case "CODE_128":
                barcodeFormat = BarcodeFormat.CODE_128;
                qrCodewidth = 400;
                qrCodeheight = 200;
                break;

            case "DATA_MATRIX":
                barcodeFormat = BarcodeFormat.DATA_MATRIX;
                qrCodewidth = 500;
                qrCodeheight = 500;
                break;

            case "EAN_8":
                barcodeFormat = BarcodeFormat.EAN_8;
                qrCodewidth = 400;
                qrCodeheight = 200;
                break;

            case "EAN_13":
                barcodeFormat = BarcodeFormat.EAN_13;
                qrCodewidth = 400;
                qrCodeheight = 200;
                break;

            case "ITF":
                barcodeFormat = BarcodeFormat.ITF;
                qrCodewidth = 400;
                qrCodeheight = 200;
                break;

            case "MAXICODE":
                barcodeFormat = BarcodeFormat.MAXICODE;
                qrCodewidth = 500;
                qrCodeheight = 500;
                break;

            case "PDF_417":
                barcodeFormat = BarcodeFormat.PDF_417;
                qrCodewidth = 400;
                qrCodeheight = 200;
                break;

            case "QR_CODE":
                barcodeFormat = BarcodeFormat.QR_CODE;
                qrCodewidth = 500;
                qrCodeheight = 500;
                break;

            case "RSS_14":
                barcodeFormat = BarcodeFormat.RSS_14;
                qrCodewidth = 500;
                qrCodeheight = 500;
                break;

            case "RSS_EXPANDED":
                barcodeFormat = BarcodeFormat.RSS_EXPANDED;
                qrCodewidth = 500;
                qrCodeheight = 500;
                break;

            case "UPC_A":
                barcodeFormat = BarcodeFormat.UPC_A;
                qrCodewidth = 400;
                qrCodeheight = 200;
                break;

            case "UPC_E":
                barcodeFormat = BarcodeFormat.UPC_E;
                qrCodewidth = 400;
                qrCodeheight = 200;
                break;

            case "UPC_EAN_EXTENSION":
                barcodeFormat = BarcodeFormat.UPC_EAN_EXTENSION;
                qrCodewidth = 500;
                qrCodeheight = 500;
                break;
        }

        try {
            // Encoding runs even when bmp came from the scan bytes. When the writer cannot make
            // the format or the contents, only a decoded scan image is shown.
            BitMatrix matrix = writer.encode(contents, barcodeFormat, qrCodewidth, qrCodeheight, null);

            // Builds a bitmap only when no scan image was decoded, so a decoded scan image takes
            // priority over the encoded one.
            if (bmp == null) {
                int w = matrix.getWidth();
                int h = matrix.getHeight();
                // Pixels are stored row by row: row i starts at i * w, and column j of that row is
                // matrix cell (j, i). A 500 by 500 matrix needs 250000 ints.
                int[] rawData = new int[w * h];
                for (int i = 0; i < h; i++) {
                    int offset = i * w;
                    for (int j = 0; j < w; j++) {
                        int color = matrix.get(j, i) ? Color.BLACK : Color.WHITE;
                        rawData[offset + j] = color;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(w, h,
                        Bitmap.Config.ARGB_8888);
                // A stride of w matches the row-by-row layout of rawData.
                bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
                bmp = bitmap;
            }
            qrCode.setImageBitmap(bmp);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            qrCode.setImageBitmap(bmp);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // The activity is kept for the toasts and the Glide context used in onCreateView and the
        // save listener.
        mActivity = getActivity();
        super.onAttach(context);
    }

    /**
     * Create a File for saving an image
     */
    private File getOutputMediaFile() {
        // The folder sits at the root of external storage and is named by the app_name string
        // resource.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                getResources().getString(com.karumi.dexter.R.string.app_name));

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A null return tells the save listener that the folder could not be made.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        // The name is "QR_", then day, month, four-digit year, an underscore, and 24-hour hours,
        // minutes and seconds, then ".png". Two saves in the same second give the same name, and
        // the later one replaces the earlier file.
        String mImageName = "QR_" + timeStamp + ".png";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }
}
