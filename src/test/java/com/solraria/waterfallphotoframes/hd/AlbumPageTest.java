/*
 * Robolectric tests for AlbumPage and SharePage, run against the mounted test storage that Storage
 * rebuilds before each test. Pictures are written into the album folder before the page is built,
 * so the grid lists exactly those files. The tests check the grid's cells, thumbnails, tap and key
 * handling, and the cases where the album is empty, unreadable or unmounted. They also check the
 * share intent SharePage sends.
 */
package com.solraria.waterfallphotoframes.hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/**
 * Browsing the album and sharing a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPageTest {

    @Before
    public void setUp() {
        // Without this reset, files saved by earlier tests would change the grid counts asserted
        // here.
        Storage.reset();
    }

    @Test
    public void albumShowsEachPictureOpensTheTappedOneAndCloses() throws IOException {
        Storage.picture(new File(Storage.ALBUM, "a.jpg"), Color.RED);
        Storage.picture(new File(Storage.ALBUM, "b.jpg"), Color.BLUE);
        AlbumPage page = open();

        // Two files were written, so the adapter must report two cells. The thumbnail width of 100
        // matches the 100 x 100 picture that Storage.picture writes.
        assertEquals(2, page.gridView.getAdapter().getCount());
        View cell = page.gridView.getAdapter().getView(1, null, page.gridView);
        BitmapDrawable image = (BitmapDrawable) ((ImageView) cell).getDrawable();
        assertEquals(100, image.getBitmap().getWidth());

        // Tapping cell 1 must start SharePage with position 1 and the same path and name arrays
        // the page built.
        page.gridView.performItemClick(cell, 1, 1);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(SharePage.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("position", -1));
        assertArrayEquals(page.filePaths, share.getStringArrayExtra("filepath"));
        assertArrayEquals(page.fileNames, share.getStringArrayExtra("filename"));

        // A key other than back must leave the page open; only back finishes it.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyUnlistableOrUnmountedAlbumShowsAnEmptyGrid() throws IOException {
        assertEquals(0, open().gridView.getAdapter().getCount());

        // A file where the album folder should be: the folder can't be made or listed.
        Storage.ALBUM.delete();
        Storage.ALBUM.createNewFile();
        assertEquals(0, open().gridView.getAdapter().getCount());

        // With storage unmounted, the grid stays empty and the page shows a toast instead of
        // reading files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(0, open().gridView.getAdapter().getCount());
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
    }

    private static AlbumPage open() {
        // setup() runs create, start and resume, so the grid and its adapter exist once this
        // returns.
        return Robolectric.buildActivity(AlbumPage.class).setup().get();
    }

    @Test
    public void shareSendsTheContentUriOfThePictureAtPosition() throws IOException {
        File first = Storage.picture(new File(Storage.ALBUM, "a.jpg"), Color.RED);
        File second = Storage.picture(new File(Storage.ALBUM, "b.jpg"), Color.BLUE);
        Intent open = new Intent()
                .putExtra("filepath", new String[]{first.getPath(), second.getPath()})
                .putExtra("filename", new String[]{"a.jpg", "b.jpg"})
                .putExtra("position", 1);
        SharePage page = Robolectric.buildActivity(SharePage.class, open).setup().get();
        assertEquals("b.jpg", ((TextView) page.findViewById(R.id.share_name)).getText().toString());

        // Reuses the FramesPageTest helper to click the view labelled Share.
        FramesPageTest.click(page, "Share");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, so the assertions inspect that
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The file ROOT/Photo Frames/b.jpg maps to the provider's external path, with the space in
        // the folder name escaped as %20.
        assertEquals(Uri.parse("content://com.solraria.waterfallphotoframes.hd.provider/external/"
                + "Photo%20Frames/b.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
