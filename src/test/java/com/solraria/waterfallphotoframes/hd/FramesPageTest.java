/*
 * Robolectric tests for FramesPage: a green picture written at the camera file path is framed and
 * saved. The album must then hold one new JPEG per save, with the frame's colour at the corner and
 * the picture's colour in the middle. A path that never held a picture must close the page with a
 * message.
 */
package com.solraria.waterfallphotoframes.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Framing a picture and saving it into the album.
 */
@RunWith(RobolectricTestRunner.class)
public class FramesPageTest {

    /**
     * The same file ButtonsPage hands the camera as its output, under Pictures/Photo Frames.
     */
    private final File camera = new File(Storage.ROOT, "Pictures/Photo Frames/image.tmp");

    @Before
    public void setUp() {
        Storage.reset();
    }

    /**
     * Clicks the view that shows the text, as a user would.
     */
    static void click(final Activity page, final String text) {
        // Takes the first view whose text matches. If none match, get(0) throws
        // IndexOutOfBoundsException.
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static FramesPage open(final File picture) {
        Intent intent = new Intent().putExtra("picturePath", picture.getAbsolutePath());
        return Robolectric.buildActivity(FramesPage.class, intent).setup().get();
    }

    private static void assertColor(final int expected, final int actual) {
        // JPEG compression shifts colours, so each channel may differ by up to 31. The failure
        // message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 32
                && Math.abs(Color.green(expected) - Color.green(actual)) < 32
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 32);
    }

    @Test
    public void savesThePictureInTheChosenFrameIntoTheAlbum() throws IOException {
        FramesPage page = open(Storage.picture(camera, Color.GREEN));

        // One Next frame moves frameIndex from 0 to 1, so the save draws the second frame. Pixel
        // (2, 2) lies under the frame's border, while (50, 50) in the middle of the 100 x 100
        // picture shows the green picture.
        click(page, "Next frame");
        click(page, "Save");
        assertEquals(AlbumPage.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        File[] album = Storage.ALBUM.listFiles();
        assertEquals(1, album.length);
        Bitmap saved = BitmapFactory.decodeFile(album[0].getPath());
        assertColor(0x6A1B9A, saved.getPixel(2, 2));
        assertColor(Color.GREEN, saved.getPixel(50, 50));

        // Back to the first, red frame; a second save is a second file.
        click(page, "Next frame");
        click(page, "Save");
        File[] both = Storage.ALBUM.listFiles();
        assertEquals(2, both.length);
        // listFiles gives no order, so the new file is picked as whichever one is not the first
        // save.
        File second = both[0].equals(album[0]) ? both[1] : both[0];
        assertColor(0xC62828, BitmapFactory.decodeFile(second.getPath()).getPixel(2, 2));
    }

    @Test
    public void unreadablePictureShowsMessageAndCloses() {
        // Nothing was written at this path, so decoding yields no bitmap and the page gives up in
        // onCreate.
        FramesPage page = open(camera);

        assertEquals("Picture could not be read", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
