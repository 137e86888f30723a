package com.solraria.waterfallphotoframes.hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.gallery.ImageGridAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Album Activity Page.
 */

public class AlbumPage extends Activity {

    /**
     * AdView.
     */
    public FrameLayout adContainer;

    public InterstitialAd interstitialAd;

    public AdView bannerAd;
    /**
     * gridView.
     */
    public GridView gridView;

    /**
     * gridadapter object.
     */
    public ImageGridAdapter adapter;
    /**
     * file Object.
     */
    public File albumDir;
    /**
     * defaultIndex.
     */
    public static final int defaultIndex = 0;
    /**
     * file array.
     */
    public File[] files;
    /**
     * filepaths array.
     */
    public String[] filePaths = new String[0];
    /**
     * filenames array.
     */
    public String[] fileNames = new String[0];

    /**
     * interstitialAd must already be assigned (onCreate does this before calling). The request is
     * rebuilt each time; onAdClosed() calls this after each display so a later tap has a fresh
     * request.
     */
    public final void requestAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("955DB7E9DFA49ED6A836E6D6262B731E");
        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * onCreate().
     * @param savedInstanceState savedInstanceState
     **/
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.albumpage);

        LinearLayout mainLayout;
        mainLayout = (LinearLayout) findViewById(R.id.llout);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Posting defers setup until after layout, so adContainer.getWidth() returns a measured
        // width rather than 0.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        bannerAd = new AdView(AlbumPage.this);
                        bannerAd.setAdUnitId(getString(R.string.app_AD_bannerid));
                        adContainer.removeAllViews();
                        adContainer.addView(bannerAd);
                        Display display = getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);
                        float density = outMetrics.density;
                        float adWidthPixels = adContainer.getWidth();
                        // If the container still has no width, the full screen width is used
                        // instead.
                        if (adWidthPixels == 0) {
                            adWidthPixels = outMetrics.widthPixels;
                        }
                        // Converts pixels to density-independent units, truncating. For example,
                        // 1080 px at density 2.625 gives 411.
                        int adWidth = (int) (adWidthPixels / density);
                        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                AlbumPage.this, adWidth);
                        bannerAd.setAdSize(adSize);

                        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                        adRequestBuilder.addTestDevice("955DB7E9DFA49ED6A836E6D6262B731E");
                        bannerAd.loadAd(adRequestBuilder.build());

                    }
                });

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));

        // Prepare an intersitial ad, then display the ad when the
        // user is done with the image
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));

        requestAd();

        // If storage is not mounted, only a toast is shown and albumDir is left unassigned.
        String state = Environment.getExternalStorageState();
        // check external storage is mounted or not
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!",
                    Toast.LENGTH_LONG)
                    .show();
        } else {
            // Intial directory of gallery
            albumDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + getResources()
                    .getString(R.string.app_name));

            // The return value is ignored; an existing directory gives false here too.
            albumDir.mkdirs();
        }
        // collect paths and names of the album files
        if (albumDir != null && albumDir.isDirectory()) {
            // filePaths and fileNames stay index-aligned with files. The grid position is used as
            // an index into both arrays and is passed on to SharePage.
            files = albumDir.listFiles();
            // listFiles gives null when the folder can't be read; the grid stays empty.
            if (files == null) {
                files = new File[0];
            }
            filePaths = new String[files.length];
            fileNames = new String[files.length];
            for (int i = 0; i < files.length; i++)
            {
                // add file,path,name to the array
                filePaths[i] = files[i].getAbsolutePath();
                fileNames[i] = files[i].getName();
            }
        }

        gridView = (GridView) findViewById(R.id.grid_view);
        adapter = new ImageGridAdapter(AlbumPage.this, filePaths, fileNames);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent,
                                    final View view, final int position, final long id) {
                // The callback is registered before the branch below, so onAdClosed() runs only on
                // the show() path. It opens SharePage with the same extras as the direct path;
                // change both together.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                            // Load ads into Interstitial Ads
                            requestAd();

                            Intent i = new Intent(AlbumPage.this,
                                    SharePage.class);
                            i.putExtra("filepath", filePaths);
                            i.putExtra("filename", fileNames);
                            i.putExtra("position", position);
                            startActivity(i);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {

                    }

                    @Override
                    public void onAdLoaded() {

                    }
                });

                // SharePage opens directly when interstitialAd is null or isLoaded() is false.
                if(interstitialAd == null || !interstitialAd.isLoaded())
                {
                    Intent i = new Intent(AlbumPage.this,
                            SharePage.class);
                    i.putExtra("filepath", filePaths);
                    i.putExtra("filename", fileNames);
                    i.putExtra("position", position);
                    startActivity(i);
                }
                else {
                    interstitialAd.show();
                }
            }
        });
    }
    /**
     * onKeyDown().
     * @param keyCode keyCode
     * @param event event
     * @return back button
     **/
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only back leaves the album; other keys keep their usual handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The onAdClosed() callback registered here finishes the activity after show(). The direct
        // branch finishes at once.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load ads into Interstitial Ads
                requestAd();
                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLoaded() {

            }
        });

        if(interstitialAd == null || !interstitialAd.isLoaded())
        {
            finish();
        }
        else {
            interstitialAd.show();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // bannerAd stays null until the posted runnable in onCreate runs, hence the null checks in
        // these lifecycle methods.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

}
