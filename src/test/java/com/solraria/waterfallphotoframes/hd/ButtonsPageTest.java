/*
 * Robolectric tests for ButtonsPage, the home screen, started from the package's launch intent
 * just as a launcher would start it. They check the button labels, the privacy link and ad setup,
 * and the camera and gallery flows through to FramesPage, including cancelled and unusable
 * results. They also cover the permission request codes and their denied and granted outcomes, and
 * each button of the back-key dialog. Each test begins from freshly reset storage.
 */
package com.solraria.waterfallphotoframes.hd;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's jobs, from the launcher intent on.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonsPageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Storage.reset();
    }

    private ButtonsPage start() {
        // The launch intent is resolved from the manifest's launcher entry, so a broken launcher
        // declaration shows up here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(ButtonsPage.class, launch).setup().get();
    }

    @Test
    public void startsFromLauncherWithButtonsPrivacyLinkAndAds() {
        ButtonsPage page = start();

        assertEquals("Camera", ((TextView) page.findViewById(R.id.grid_text)).getText().toString());
        assertEquals("Gallery", ((TextView) page.findViewById(R.id.grid_text1)).getText().toString());
        // Reads the link span within the first 14 characters of the privacy text, so the text must
        // start with the linked part.
        URLSpan[] links = ((Spanned) page.privacyText.getText()).getSpans(0, 14, URLSpan.class);
        assertEquals("http://photoframes.example/frame/privacy.html", links[0].getURL());

        assertEquals(page.bannerAd, page.adContainer.getChildAt(0));
        // The banner's width in dp is the container's pixel width divided by the density,
        // truncated. For example, 320 px at density 2 gives 160.
        float density = page.getResources().getDisplayMetrics().density;
        assertEquals((int) (page.adContainer.getWidth() / density),
                page.bannerAd.getAdSize().getWidth());
        assertEquals("banner-unit-stand-in", page.bannerAd.getAdUnitId());
        assertEquals("interstitial-unit-stand-in", page.interstitialAd.getAdUnitId());
        // Right after setup the interstitial has been created with its unit id but is not yet
        // loaded.
        assertFalse(page.interstitialAd.isLoaded());

        // These lifecycle calls have no assertions; the test only needs them to run without
        // throwing while ads are attached.
        page.onPause();
        page.onResume();
        page.onDestroy();
    }

    @Test
    public void cameraCaptureOpensFramesPageWithTheCameraFileAndCancelledCaptureOpensNothing() {
        // With CAMERA granted up front, the click starts the capture intent directly instead of
        // asking for permission.
        shadowOf(app).grantPermissions(CAMERA);
        ButtonsPage page = start();
        ShadowActivity shadow = shadowOf(page);

        page.findViewById(R.id.imageview1).performClick();
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is told to write into the provider URI of Pictures/Photo Frames/image.tmp, so
        // the full picture lands in that file rather than in the result data.
        assertEquals("content://com.solraria.waterfallphotoframes.hd.provider/external/Pictures/"
                        + "Photo%20Frames/image.tmp",
                capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());

        // A cancelled capture starts nothing. An OK result opens FramesPage even with null data,
        // because the picture is read from the camera file.
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Intent frames = shadow.getNextStartedActivity();
        assertEquals(FramesPage.class.getName(), frames.getComponent().getClassName());
        assertEquals(page.getImageFile().getAbsolutePath(), frames.getStringExtra("picturePath"));
    }

    @Test
    public void galleryPickOpensFramesPageAndCancelledPickOpensNothing() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ButtonsPage page = start();
        ShadowActivity shadow = shadowOf(page);

        page.findViewById(R.id.imageview2).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        // The pick intent is wrapped in a chooser, so results are delivered against the chooser
        // intent.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        // A pick that gives no path, with no row or no DATA column, opens nothing either.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999)));
        assertNull(shadow.getNextStartedActivity());
        // This URI comes from the app's own provider rather than from MediaStore, so no DATA path
        // can be read from it.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse(
                "content://com.solraria.waterfallphotoframes.hd.provider/external/cat.jpg")));
        assertNull(shadow.getNextStartedActivity());

        // Inserts a real row into the MediaStore and reads its DATA column back. That yields the
        // path the page should pass on for this URI.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "cat.jpg");
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        String[] data = {MediaStore.Images.Media.DATA};
        String path;
        // Try-with-resources closes the cursor once the expected path has been read.
        try (Cursor cursor = app.getContentResolver().query(picked, data, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent frames = shadow.getNextStartedActivity();
        assertEquals(FramesPage.class.getName(), frames.getComponent().getClassName());
        assertEquals(path, frames.getStringExtra("picturePath"));
    }

    @Test
    public void permissionRequestsThenDeniedToastOrGrantedLaunch() {
        ButtonsPage page = start();
        ShadowActivity shadow = shadowOf(page);
        // Both requests get single-entry results: denied must show a toast and start nothing, and
        // granted must carry on to the flow's intent.
        int[] denied = {PackageManager.PERMISSION_DENIED};
        int[] granted = {PackageManager.PERMISSION_GRANTED};

        page.findViewById(R.id.imageview1).performClick();
        ShadowActivity.PermissionsRequest camera = shadow.getLastRequestedPermission();
        // The camera button asks with request code 1 for both CAMERA and WRITE_EXTERNAL_STORAGE.
        assertEquals(1, camera.requestCode);
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, camera.requestedPermissions);
        // Discards any activity the click started, so the next assertNull sees only what the
        // permission result starts.
        shadow.getNextStartedActivity();
        page.onRequestPermissionsResult(1, camera.requestedPermissions, denied);
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        page.onRequestPermissionsResult(1, camera.requestedPermissions, granted);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());

        page.findViewById(R.id.imageview2).performClick();
        ShadowActivity.PermissionsRequest storage = shadow.getLastRequestedPermission();
        // The gallery button asks with request code 2 for storage permission only.
        assertEquals(2, storage.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, storage.requestedPermissions);
        shadow.getNextStartedActivity();
        // Clears the toast left by the camera denial, so the next assertion proves that the
        // storage denial shows its own toast.
        ShadowToast.reset();
        page.onRequestPermissionsResult(2, storage.requestedPermissions, denied);
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        page.onRequestPermissionsResult(2, storage.requestedPermissions, granted);
        // Granted storage opens the gallery chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void backDialogCancelsRatesAndExits() {
        ButtonsPage page = start();
        ShadowActivity shadow = shadowOf(page);
        String market = "market://details?id=com.solraria.waterfallphotoframes.hd";
        String web = "https://play.google.com/store/apps/details?id=com.solraria.waterfallphotoframes.hd";

        // The negative button dismisses the dialog and leaves the page running.
        press(page, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(page.isFinishing());

        // The neutral button opens the store listing through the market URI first.
        press(page, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(market, shadow.getNextStartedActivity().getDataString());

        // No store app: the market intent throws and the web page opens instead.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        press(page, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(web, shadow.getNextStartedActivity().getDataString());

        // The positive button finishes the page.
        press(page, DialogInterface.BUTTON_POSITIVE);
        assertTrue(page.isFinishing());
    }

    private static void press(final ButtonsPage page, final int button) {
        // Back opens the exit dialog, the chosen button is clicked, and the main looper is idled
        // so that posted dismiss and click work runs before the caller asserts.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
