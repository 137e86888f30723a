package com.solraria.waterfallphotoframes.hd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Frames Activity Page.
 */
public class FramesPage extends Activity {

    /**
     * frames, shown in turn.
     */
    public static final int[] frames = {R.drawable.frame1, R.drawable.frame2};

    /**
     * picture from picturePath.
     */
    public Bitmap picture;

    /**
     * index of the current frame.
     */
    public int frameIndex;

    /**
     * frame over the picture.
     */
    public ImageView frameView;

    /**
     * onCreate().
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        picture = BitmapFactory.decodeFile(getIntent().getStringExtra("picturePath"));
        // No path, or a file that is missing or not a picture, gives no bitmap.
        if (picture == null) {
            Toast.makeText(this, "Picture could not be read", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.framespage);
        ((ImageView) findViewById(R.id.picture)).setImageBitmap(picture);
        frameView = (ImageView) findViewById(R.id.frame);
        frameView.setImageResource(frames[frameIndex]);
    }

    /**
     * nextFrame().
     * @param view view
     */
    public void nextFrame(final View view) {
        frameIndex = (frameIndex + 1) % frames.length;
        frameView.setImageResource(frames[frameIndex]);
    }

    /**
     * save(): draws the frame over the picture, writes a new JPEG into the album and opens it.
     * @param view view
     */
    public void save(final View view) {
        Bitmap framed = picture.copy(Bitmap.Config.ARGB_8888, true);
        Drawable frame = getResources().getDrawable(frames[frameIndex], null);
        frame.setBounds(0, 0, framed.getWidth(), framed.getHeight());
        frame.draw(new Canvas(framed));

        // The folder AlbumPage lists.
        File albumDir = new File(Environment.getExternalStorageDirectory(),
                getString(R.string.app_name));
        albumDir.mkdirs();
        try {
            File file = File.createTempFile("frame", ".jpg", albumDir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                framed.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            Toast.makeText(this, "Picture could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(FramesPage.this, AlbumPage.class));
    }
}
