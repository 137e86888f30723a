/*
 * Takes a photo from the camera or the gallery and hands its file path to FramesPage, with an
 * adaptive banner and an interstitial ad placed before each hand-off. Each source keeps one
 * request code, 1 for camera and 2 for gallery, for both its runtime permission request and its
 * activity result, so onRequestPermissionsResult starts the same intent that bgs() or clocks()
 * would have started. On a successful result, an ad listener is set first; if the interstitial is
 * loaded it is shown and onAdClosed() opens FramesPage and requests the next ad, otherwise
 * FramesPage opens at once. The banner exists only after a runnable posted in onCreate runs, so
 * the lifecycle methods check it for null. Back opens a dialog with exit, rate and cancel choices.
 */
package com.solraria.waterfallphotoframes.hd;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Buttons Activity Page.
 */
public class ButtonsPage extends Activity {

    /**
     * Container for the banner; its laid-out width is read inside the posted runnable to size the
     * adaptive ad.
     */
    public FrameLayout adContainer;

    /**
     * Shared by requestAd() and every result path; each path replaces the listener before deciding
     * whether to show, so only the most recently set onAdClosed() runs when the ad closes.
     */
    public InterstitialAd interstitialAd;

    /**
     * Stays null until the runnable posted in onCreate runs, which is why onPause, onResume and
     * onDestroy test it first.
     */
    public AdView bannerAd;
    /**
     * textview privacy.
     */
    public TextView privacyText;

    /**
     * context.
     */
    public final Context context = this;
    /**
     * default index.
     */
    public static final int defaultIndex = 0;

    /**
     * PicturePath.
     */
    public String picturePath;

    /**
     * interstitialAd must be set before this runs. onCreate assigns it first, and each onAdClosed()
     * callback calls this again to request the next ad.
     */
    public final void requestAd() {
        // A new builder per call, so each load carries its own request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("956F215FC19B15C9A91DE3800E318B0D");
        AdRequest adRequest = adRequestBuilder.build();
        // Loading is asynchronous; isLoaded() stays false until it finishes, so a result that
        // arrives before then takes the direct branch and skips the ad.
        interstitialAd.loadAd(adRequest);
    }
    /**
     * oncreate().
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buttonspage);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Posting queues the work on the view's message queue, so it runs after the current layout
        // pass, when the container usually has a measured width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Created with this activity as its context and given the unit id before
                        // it is added to the container.
                        bannerAd = new AdView(ButtonsPage.this);
                        bannerAd.setAdUnitId(getString(R.string.app_AD_bannerid));
                        // Clears the container so only this banner sits in it.
                        adContainer.removeAllViews();
                        adContainer.addView(bannerAd);
                        Display display = getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);
                        float density = outMetrics.density;
                        // Width in pixels; it is zero if the container has not been laid out yet.
                        float adWidthPixels = adContainer.getWidth();
                        if (adWidthPixels == 0) {
                            // Falls back to the full screen width when the container width is
                            // still zero.
                            adWidthPixels = outMetrics.widthPixels;
                        }
                        // Pixels to density-independent units, truncated: a 1080 px width at
                        // density 2.75 gives 392.7, cast to 392.
                        int adWidth = (int) (adWidthPixels / density);
                        // The adaptive size picks a banner height for this width in the current
                        // orientation, so the width must be in dp, not pixels.
                        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                ButtonsPage.this, adWidth);
                        bannerAd.setAdSize(adSize);

                        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                        // Devices registered here receive test ads instead of live ones.
                        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                        adRequestBuilder.addTestDevice("956F215FC19B15C9A91DE3800E318B0D");
                        bannerAd.loadAd(adRequestBuilder.build());

                    }
                });


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));

        // Prepare an intersitial ad, then display the ad when the
        // user is done with the image
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));

        // Starts the first load now so an ad may be ready by the time a photo result comes back.
        requestAd();

        //initialize the text view
        privacyText = (TextView) findViewById(R.id.sampleText);
        //make the links in the privacy text clickable
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Clickable because LinkMovementMethod was set on the view just before the text.
        privacyText.setText(Html.fromHtml("<a href='http://photoframes.example/frame/privacy.html'>Privacy Policy</a>"));
        // Draws the link in black instead of the theme's link colour.
        privacyText.setLinkTextColor(Color.parseColor("#000000"));

        // Find the ImageView
        ImageView imageViewOne = (ImageView) findViewById(
                R.id.imageview1);
        ImageView imageViewTwo =
                (ImageView) findViewById(R.id.imageview2);
        TextView gridTextOne = (TextView) findViewById(R.id.grid_text);
        TextView gridTextTwo = (TextView) findViewById(R.id.grid_text1);
        LinearLayout yearBg = (LinearLayout) findViewById(R.id.yearbg);
    }

    /**
     * Get Image File.
     * @return File
     */
    public final File getImageFile() {
        File imageFile = null;
        File imageDirectory = new
                File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getResources().getString(
                        R.string.app_name));
        // mkdirs runs only when the folder is missing; a failure is only logged and the File is
        // still returned.
        if (!imageDirectory.exists() && !imageDirectory.mkdirs()) {
            Log.e("ActivityHome", "Album directory " +
                    "not created");
        }
        // Same name on every call, so each capture overwrites the previous one; the camera writes
        // to this path and the result handler reads it back by calling this method again.
        imageFile = new File(imageDirectory, "image.tmp");
        return imageFile;
    }

    /**
     * bgs().
     * @param view view
     */
    public void bgs(final View view) {
        // Only the CAMERA grant is checked here; when it is missing, camera and storage are both
        // requested under code 1 and the capture restarts from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(ButtonsPage.this,
                    new String[]{android.Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string must match a FileProvider declared for this app, or
            // getUriForFile throws; the content URI lets the camera app write into getImageFile().
            camera.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                            this,
                            "com.solraria.waterfallphotoframes"
                                    + ".hd.provider",
                            getImageFile()));
            // Code 1 routes the result to the capture branch of onActivityResult.
            startActivityForResult(camera, 1);
        }
    }

    /**
     * clocks().
     * @param view view
     */
    public void clocks(final View view) {
        // Gallery picking needs only the storage permission, requested under code 2.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(ButtonsPage.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // A chooser with an empty title wraps the pick intent; code 2 routes the result to the
            // gallery branch.
            startActivityForResult(Intent.createChooser(pickPhoto,
                    ""), 2);
        }
    }
    /**
     * onActivityResult().
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param result result
     */
    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode, final Intent result) {
        // Both request codes are handled below; any other code, or a non-OK result, does nothing
        // beyond the super call.
        super.onActivityResult(requestCode, resultCode, result);

        // Gallery branch: only an OK result with a non-null Intent goes on to the ad or
        // FramesPage.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (result != null) {
                    // onAdClosed() runs only on the show() path below. Its body repeats the
                    // direct branch; keep them in step.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                                // Load ads into Interstitial Ads
                                requestAd();
                                // The picked content URI is read from the enclosing result
                                // parameter when the ad closes, not at registration.
                                Uri selectedImage = result.getData();

                                // Resolves the content URI to a file path through the DATA column
                                // of the first row. Nothing starts if the URI or cursor is null,
                                // or if the cursor has no row or no DATA column.
                                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                                if (null != selectedImage) {
                                    // Queries only the DATA column for the picked URI.
                                    Cursor cursor = getContentResolver().query(
                                            selectedImage, filePathColumn,
                                            null, null, null);
                                    if (null != cursor) {
                                        int columnIndex = cursor
                                                .getColumnIndex(filePathColumn[defaultIndex]);
                                        // No row or no DATA column gives no path, and nothing
                                        // starts.
                                        if (!cursor.moveToFirst() || columnIndex < 0) {
                                            cursor.close();
                                            return;
                                        }
                                        // Also kept in the picturePath field, so the last resolved
                                        // path stays on the activity.
                                        picturePath = cursor.getString(columnIndex);
                                        cursor.close();
                                        // Passes the path under the key "picturePath", the same
                                        // key the capture branch uses.
                                        startActivity(new Intent(ButtonsPage.this,
                                                FramesPage.class).
                                                putExtra("picturePath",
                                                        picturePath));
                                    }
                                }

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {

                        }

                        @Override
                        public void onAdLoaded() {

                        }
                    });

                    // Handles the result directly when interstitialAd is null or isLoaded() is
                    // false; otherwise show() is called and onAdClosed() continues.
                    if(interstitialAd == null || !interstitialAd.isLoaded())
                    {
                        // Same resolution as in onAdClosed(): content URI, then DATA column of the
                        // first row, then FramesPage.
                        Uri selectedImage = result.getData();

                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        if (null != selectedImage) {
                            Cursor cursor = getContentResolver().query(
                                    selectedImage, filePathColumn,
                                    null, null, null);
                            if (null != cursor) {
                                int columnIndex = cursor
                                        .getColumnIndex(filePathColumn[defaultIndex]);
                                // No row or no DATA column gives no path, and nothing starts.
                                if (!cursor.moveToFirst() || columnIndex < 0) {
                                    cursor.close();
                                    return;
                                }
                                picturePath = cursor.getString(columnIndex);
                                cursor.close();
                                startActivity(new Intent(ButtonsPage.this,
                                        FramesPage.class).
                                        putExtra("picturePath",
                                                picturePath));
                            }
                        }
                    }
                    else {
                        // Resolution and navigation are deferred to onAdClosed() set above.
                        interstitialAd.show();
                    }
                }
            }
        }

        // Once a photo is taken, opens FramesPage with the fixed path from getImageFile(), the same
        // file passed as EXTRA_OUTPUT. A cancelled capture opens nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // This onAdClosed() repeats the direct branch below; change both together.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                        // Load ads into Interstitial Ads
                        requestAd();

                        // Returns the same fixed path that bgs() passed as EXTRA_OUTPUT, so this
                        // is the captured photo.
                        File file = getImageFile();

                        Intent intent = new Intent(ButtonsPage.this,
                                FramesPage.class);
                        final String directPath = file.getAbsolutePath();
                        System.out.println("DIRECT PATH " +
                                directPath);
                        intent.putExtra("picturePath", directPath);
                        startActivity(intent);

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdLoaded() {

                }
            });

            // Direct path when no ad is ready; the body matches onAdClosed() above.
            if(interstitialAd == null || !interstitialAd.isLoaded())
            {
                File file = getImageFile();

                Intent intent = new Intent(ButtonsPage.this,
                        FramesPage.class);
                final String directPath = file.getAbsolutePath();
                System.out.println("DIRECT PATH " +
                        directPath);
                intent.putExtra("picturePath", directPath);
                startActivity(intent);
            }
            else {
                // Navigation to FramesPage waits for onAdClosed().
                interstitialAd.show();
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        switch (requestCode) {
            case 1: {
                // Only the first result is checked; for code 1 that entry is CAMERA, since results
                // follow the order of the requested permissions.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the capture intent from bgs() once the permission arrives.
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camera.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(this,
                                            "com.solraria.waterfallphotoframes"
                                                    + ".hd.provider",
                                    getImageFile()));
                    startActivityForResult(camera, 1);
                } else {
                    // permission denied
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                // Ends the method here so case 1 does not run into case 2.
                return;
            }
            case 2:{
                if (grantResults.length > 0
                        && grantResults[0] ==PackageManager.PERMISSION_GRANTED) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Same chooser as clocks(), with code 2.
                    startActivityForResult(Intent.createChooser(pickPhoto, ""), 2);
                } else {
                    // permission denied
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * onKeyDown().
     * @param keyCode keyCode
     * @param event event
     * @return back button
     **/
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back opens the exit dialog; the activity finishes only through its Exit button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Initialize the view dialogs into the builder
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.app_name);
            builder.setIcon(R.mipmap.ic_launcher);
            // Not cancelable, so the dialog closes only through one of its three buttons.
            builder.setMessage("Before you exit! Please rate us").setCancelable(
                    false).setPositiveButton("Exit",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            final int id) {
                            // Finishes this activity.
                            ButtonsPage.this.finish();
                        }

                    })
                    .setNeutralButton("Rate me",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int id) {
                                    // Rate the app in the play store
                                    Uri uri = Uri.parse("market://details?id="
                                            + getPackageName());
                                    // The market scheme targets an installed store app; if nothing
                                    // handles it, startActivity throws and the catch opens the
                                    // store's web page instead.
                                    Intent goToMarket = new Intent(
                                            Intent.ACTION_VIEW, uri);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (Exception e) {
                                        String url = "https://play.google.com/store/apps/" +
                                                "details?id=" + getPackageName();
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        startActivity(i);
                                    }
                                    // Closes the dialog after either launch attempt.
                                    dialog.cancel();
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        // Returns false for every key, back included, and never calls super.
        return false;
    }
    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Pauses the banner before super.onPause().
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the default restore; no fields of this page are restored here.
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner after super.onResume().
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the default state is saved; picturePath and the ad objects are not stored.
        super.onSaveInstanceState(savedInstanceState);
    }
}
