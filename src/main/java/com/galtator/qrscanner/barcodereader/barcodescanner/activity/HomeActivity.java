/*
 * Hosts the main screen: a bottom navigation bar swaps the scan, create, history and settings
 * fragments into one container, and a banner ad loads below. On create it asks for storage and
 * camera permissions; only when all are granted does it show the scan screen and attach the
 * navigation listener, after a half-second delay. In parallel, a background task fetches
 * promoted-app info for this package and version, and on the UI thread that result decides whether
 * the install or update dialog appears. The back key routes every screen to scan, and on the scan
 * screen it shows the shared interstitial or an exit or rate dialog, chosen by the stored
 * rate_done flag.
 */
package com.galtator.qrscanner.barcodereader.barcodescanner.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.history.AdHolder;
import app.history.PrefsHelper;
import app.history.ResponseReader;
import app.history.create.CreateFragment;
import app.history.create.HistoryFragment;
import app.history.create.ScanFragment;
import app.history.create.SettingsFragment;
import app.history.rate.RateOrHomeAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.galtator.qrscanner.barcodereader.barcodescanner.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    public static int startCount = 3;
    public static int maxStartCount = 3;
    public FrameLayout fragmentContainer;
    public BottomNavigationView bottomNavigationView;
    /**
     * response, statusCode and the app fields are written by LoadAppInfoTask.doInBackground and
     * read by onPostExecute and showUpdateDialog; statusCode starts at 0, so no dialog shows until
     * a response with status_code 1 is parsed.
     */
    public JSONObject response;
    public int statusCode;
    public String appName, appDescription, appRating, appIcon, appPackageName;
    public boolean isUpdate;
    /**
     * The base ends in '?' so onCreate can append the query directly, giving for example
     * "...check.php?package=<name>&version=1.0".
     */
    public String checkUrl = "https://ads-check.example/every_app_ads/check.php?";

    public static void openRateDialog(HomeActivity activity) {
        activity.showRateDialog();
    }

    /**
     * Both the permission callback and onNavigationItemSelected change screens through this, so
     * each navigation is one replaceFragment call.
     */
    public static void showFragment(HomeActivity activity, Fragment fragment) {
        activity.replaceFragment(fragment);
    }

    /**
     * Replaces the container's content without addToBackStack, so these switches add no back stack
     * entries; a null fragment is ignored, and commit only schedules the change rather than
     * running it at once.
     */
    public final void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, fragment);
            ft.commit();
        }
    }

    /**
     * Hardware back is consumed here and handed to onBackPressed, so the custom back rules below
     * also apply to the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Walks the attached fragments, and the first one matching a rule decides the outcome and
     * returns. super.onBackPressed is never called, so back never finishes the activity by
     * default; only the exit and rate dialogs do. An empty list, or only unmatched fragment types
     * with no back stack, makes the press do nothing.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragList = getSupportFragmentManager().getFragments();
        if (fragList != null) {
            for (Fragment fragment : fragList) {
                // The back stack is re-read on every pass.
                if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    if (fragment instanceof SettingsFragment || fragment instanceof HistoryFragment) {
                        // Selecting the scan item fires onNavigationItemSelected once the listener
                        // is attached, which replaces the screen with a new ScanFragment.
                        bottomNavigationView.setSelectedItemId(R.id.navigation_scan);
                    } else {
                        getSupportFragmentManager().popBackStack();
                    }
                    return;
                } else {
                    if (fragment instanceof CreateFragment ||
                            fragment instanceof SettingsFragment || fragment instanceof HistoryFragment) {
                        bottomNavigationView.setSelectedItemId(R.id.navigation_scan);
                        return;
                    } else if (fragment instanceof ScanFragment) {
                        // On the scan screen: show an interstitial if ready, else the exit or rate dialog
                        try {
                            AdHolder adHolder = AdHolder.getInstance();
                            InterstitialAd interstitialAd = adHolder.interstitialAd;
                            // If AdHolder holds no interstitial, the call throws and the catch
                            // below absorbs it, so the press has no visible effect.
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {
                                // rate_done is set only by the four- and five-star taps in
                                // showRateDialog, so users who never rated get the rate dialog
                                // each time instead of the exit dialog.
                                if (PrefsHelper.getPrefBoolean(getApplicationContext(), "rate_done", false)) {
                                    showExitDialog();
                                } else {
                                    showRateDialog();
                                }
                            }
                            // The listener is attached on every scan-screen back press, after show
                            // and whether or not the ad was shown, replacing any listener set
                            // earlier.
                            interstitialAd.setAdListener(new RateOrHomeAction(this, interstitialAd));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setItemIconTintList(null);
        // Stays null if the package lookup fails; string concatenation then sends the literal text
        // "null" as the version.
        String version = null;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        checkUrl += "package=" + getPackageName() + "&version=" + version;
        // Starts before and independent of the permission request, so the promoted-app check runs
        // even if permissions are later denied.
        new LoadAppInfoTask().execute(checkUrl);
        fragmentContainer = findViewById(R.id.fragment_container);
        // onSameThread makes Dexter deliver the listener callbacks on the calling thread rather
        // than its own.
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    // Sleeps 500 ms off the UI thread; the finally block posts the UI work even
                    // when the sleep is interrupted, so the scan screen still appears.
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showFragment(HomeActivity.this, new ScanFragment());
                                        // Attached only here, so before permissions are granted,
                                        // taps on the navigation bar change nothing in the
                                        // container.
                                        bottomNavigationView.setOnNavigationItemSelectedListener(HomeActivity.this);
                                    }
                                });
                            }
                        }
                    };
                    t.start();
                } else {
                    Toast.makeText(HomeActivity.this, "Permission is denied!", Toast.LENGTH_SHORT).show();
                    // Any single denied permission ends the activity.
                    finish();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Lets the system permission prompt proceed without showing any rationale first.
                permissionToken.continuePermissionRequest();
            }
        }).onSameThread().check();
        // The banner loads regardless of the permission outcome.
        AdView mAdView = findViewById(R.id.ad_view);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        mAdView.loadAd(adRequest.build());
    }

    /**
     * AsyncTask runs doInBackground on a worker thread and onPostExecute afterwards on the UI
     * thread, and that ordering is what makes the fields written in the first visible to the
     * second.
     */
    public class LoadAppInfoTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String[] params) {
            // Fetch the promoted app info from the check endpoint
            ResponseReader reader = new ResponseReader();
            String responseBody;
            try {
                // Opens the field checkUrl and ignores params. An HTTP error status makes
                // getInputStream throw IOException, which, like every other failure below, leaves
                // responseBody null and skips parsing.
                HttpURLConnection connection = (HttpURLConnection) new URL(checkUrl).openConnection();
                connection.setRequestMethod("GET");
                responseBody = reader.readStream(new BufferedInputStream(connection.getInputStream()));
            } catch (MalformedURLException e) {
                Log.e("k", "MalformedURLException: " + e.getMessage());
                responseBody = null;
            } catch (ProtocolException e) {
                Log.e("k", "ProtocolException: " + e.getMessage());
                responseBody = null;
            } catch (IOException e) {
                Log.e("k", "IOException: " + e.getMessage());
                responseBody = null;
            } catch (Exception e) {
                Log.e("k", "Exception: " + e.getMessage());
                responseBody = null;
            }
            Log.e("response: ", "Response from url: " + responseBody);
            if (responseBody != null) {
                try {
                    // Malformed JSON throws JSONException, caught below with statusCode reset to
                    // 0.
                    response = new JSONObject(responseBody);

                    // Only status_code 1 fills the app fields. A missing key throws JSONException,
                    // which is printed and leaves statusCode 0, so no dialog shows.
                    statusCode = response.getInt("status_code");
                    if (statusCode == 1) {
                        JSONObject data = response.getJSONObject("data");
                        // Fields are assigned one by one, so if a later key is missing the earlier
                        // ones keep their new values, but statusCode is reset to 0 and they are
                        // never shown.
                        isUpdate = data.getBoolean("is_update");
                        appName = data.getString("app_name");
                        appPackageName = data.getString("app_package_name");
                        appDescription = data.getString("app_desc");
                        appIcon = data.getString("app_icon");
                        appRating = data.getString("app_rating");
                        Log.e("Good: ", "Response from url1: " + appName + "pack= " + appPackageName + "appicon= " + appIcon + "aap_rate= " + appRating + "app_des= " + appDescription);
                    }
                } catch (JSONException e) {
                    statusCode = 0;
                    System.out.println("====>>" + e);
                }
            }
            // The result is unused; onPostExecute reads the shared fields instead.
            return null;
        }

        @Override
        public void onPostExecute(String message) {
            super.onPostExecute(message);
            // Status 1 shows the dialog while install_click is not 5. After an install tap
            // stores 5, it shows again only when is_update is true.
            if (statusCode == 1) {
                if (HomeActivity.this.getApplicationContext().getSharedPreferences("mypref",
                        Context.MODE_PRIVATE).getInt("install_click", 0) != 5) {
                    showUpdateDialog();
                } else if (isUpdate) {
                    showUpdateDialog();
                }
            }
        }
    }

    public void showUpdateDialog() {
        // Builds the promo dialog from the fields the task filled; the window backdrop is black at
        // alpha 130 of 255, about half opacity.
        final Dialog dialog = new Dialog(HomeActivity.this, R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        colorDrawable.setAlpha(130);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.sds_layout);
        ImageView logo = dialog.findViewById(R.id.logo);
        ImageView close = dialog.findViewById(R.id.close);
        TextView app_name = dialog.findViewById(R.id.app_name);
        TextView app_description = dialog.findViewById(R.id.app_description);
        TextView star = dialog.findViewById(R.id.star);
        Button btn_install = dialog.findViewById(R.id.btn_install);
        RequestManager requestManager = Glide.with(getApplicationContext());
        RequestBuilder requestBuilder = requestManager.load(appIcon);
        // Glide loads the appIcon address into logo, caching it on disk with
        // DiskCacheStrategy.ALL.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).into(logo);
        // Concatenating with "" makes a null appName display as the text "null" rather than throw.
        app_name.setText("" + appName);
        star.setText(appRating + " ⭐ |");
        app_description.setText("🔥" + appDescription);
        if (isUpdate) {
            // is_update only changes the button label here; onPostExecute also uses it to decide
            // whether the dialog returns after an install tap.
            btn_install.setText("UPDATE NOW");
        } else {
            btn_install.setText("INSTALL NOW");
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is URI-encoded before it goes into the store query, so unusual
                // characters cannot break the query.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Uri.encode(appPackageName))));
                dialog.dismiss();
                // Writing 5 is what onPostExecute checks; commit writes synchronously, so the
                // value is stored before the next launch reads it.
                HomeActivity.this.getApplicationContext().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("install_click", 5).commit();
            }
        });


        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("InflateParams")
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        // A BitmapDrawable with no bitmap draws nothing, which clears the layout's own background
        // inside the dialog.
        contentView.setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(contentView);
        contentView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stars 1 to 3 only fill icons and show a thank-you message, and the dialog stays open. Stars
     * 4 and 5 open this app's store listing, set rate_done and dismiss. txt_exit finishes the
     * activity.
     */
    public final void showRateDialog() {
        final Dialog dialog = new Dialog(HomeActivity.this, R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        // Alpha 150 gives a slightly darker backdrop than the update dialog's 130.
        colorDrawable.setAlpha(150);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.rate_dialog);
        final ImageView star_1 = dialog.findViewById(R.id.star_1);
        final ImageView star_2 = dialog.findViewById(R.id.star_2);
        final ImageView star_3 = dialog.findViewById(R.id.star_3);
        final ImageView star_4 = dialog.findViewById(R.id.star_4);
        final ImageView star_5 = dialog.findViewById(R.id.star_5);
        final TextView rateDes = dialog.findViewById(R.id.rate_des);
        TextView textExit = dialog.findViewById(R.id.txt_exit);
        // Stars 1 to 3 follow one pattern: fill stars up to the tapped one, empty the rest and
        // show the thank-you text, with no preference change.
        star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_1.setImageResource(R.drawable.star_fill_icon);
                star_2.setImageResource(R.drawable.star_empty_icon);
                star_3.setImageResource(R.drawable.star_empty_icon);
                star_4.setImageResource(R.drawable.star_empty_icon);
                star_5.setImageResource(R.drawable.star_empty_icon);
                rateDes.setText(getResources().getString(R.string.thanx_rating_msg));
            }
        });
        star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_1.setImageResource(R.drawable.star_fill_icon);
                star_2.setImageResource(R.drawable.star_fill_icon);
                star_3.setImageResource(R.drawable.star_empty_icon);
                star_4.setImageResource(R.drawable.star_empty_icon);
                star_5.setImageResource(R.drawable.star_empty_icon);
                rateDes.setText(getResources().getString(R.string.thanx_rating_msg));
            }
        });
        star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_1.setImageResource(R.drawable.star_fill_icon);
                star_2.setImageResource(R.drawable.star_fill_icon);
                star_3.setImageResource(R.drawable.star_fill_icon);
                star_4.setImageResource(R.drawable.star_empty_icon);
                star_5.setImageResource(R.drawable.star_empty_icon);
                rateDes.setText(getResources().getString(R.string.thanx_rating_msg));
            }
        });
        star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_1.setImageResource(R.drawable.star_fill_icon);
                star_2.setImageResource(R.drawable.star_fill_icon);
                star_3.setImageResource(R.drawable.star_fill_icon);
                star_4.setImageResource(R.drawable.star_fill_icon);
                star_5.setImageResource(R.drawable.star_empty_icon);
                // Opens the listing for this app's own package name, not the promoted app's.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                // The back handler and RateOrHomeAction read rate_done.
                PrefsHelper.setPrefBoolean(getApplicationContext(), "rate_done", true);
                dialog.dismiss();
            }
        });
        star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_1.setImageResource(R.drawable.star_fill_icon);
                star_2.setImageResource(R.drawable.star_fill_icon);
                star_3.setImageResource(R.drawable.star_fill_icon);
                star_4.setImageResource(R.drawable.star_fill_icon);
                star_5.setImageResource(R.drawable.star_fill_icon);
                // Same as star 4 apart from filling the fifth icon; both set rate_done, so later
                // scan-screen back presses show the exit dialog instead of this one.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                PrefsHelper.setPrefBoolean(getApplicationContext(), "rate_done", true);
                dialog.dismiss();
            }
        });
        textExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is requested first, and the dismiss that follows still runs in the same
                // click.
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each selection creates a new fragment instance, so a previous screen's state is not carried
     * over; an unmatched id returns false and the bar keeps its current selection.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_scan:
                showFragment(this, new ScanFragment());
                return true;
            case R.id.navigation_create:
                showFragment(this, new CreateFragment());
                return true;
            case R.id.navigation_history:
                showFragment(this, new HistoryFragment());
                return true;
            case R.id.navigation_settings:
                showFragment(this, new SettingsFragment());
                return true;
        }
        return false;
    }

    /**
     * The up arrow goes through the same back rules; returning true consumes every options item,
     * not just home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
