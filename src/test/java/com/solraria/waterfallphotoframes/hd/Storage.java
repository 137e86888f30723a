package com.solraria.waterfallphotoframes.hd;

import android.graphics.Bitmap;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One mounted external storage for every test, emptied before each, with the public folders in it
 * as on a device. FileProvider keeps the roots it read first, so the folder must not move.
 */
final class Storage {

    static final File ROOT = new File("target/storage").getAbsoluteFile();

    static final File ALBUM = new File(ROOT, "Photo Frames");

    private Storage() {
    }

    static void reset() {
        delete(ROOT);
        ROOT.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(ROOT.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(ROOT.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Writes a 100 x 100 JPEG of one colour.
     */
    static File picture(final File file, final int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static void delete(final File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
