/*
 * Shows one picture from a list of album files passed in the intent and shares it. onCreate reads
 * the parallel path and name arrays and the position from the extras, then shows the bitmap
 * decoded from the path at that position and the matching name. share turns that same path into a
 * FileProvider content URI and sends it through a chooser. share relies on onCreate having already
 * set filePaths and position.
 */
package com.solraria.waterfallphotoframes.hd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Share Activity Page.
 */
public class SharePage extends Activity {

    /**
     * filepaths array.
     */
    public String[] filePaths;
    /**
     * filenames array.
     */
    public String[] fileNames;
    /**
     * position of the shown picture.
     */
    public int position;

    /**
     * onCreate().
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharepage);

        filePaths = getIntent().getStringArrayExtra("filepath");
        fileNames = getIntent().getStringArrayExtra("filename");
        // Without a position extra, AlbumPage.defaultIndex is used. Whatever the value, it must
        // index both arrays, or the lookups below throw ArrayIndexOutOfBoundsException.
        position = getIntent().getIntExtra("position", AlbumPage.defaultIndex);

        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(
                BitmapFactory.decodeFile(filePaths[position]));
        ((TextView) findViewById(R.id.share_name)).setText(fileNames[position]);
    }

    /**
     * share(): sends the picture's content URI through a chooser.
     * @param view view
     */
    public void share(final View view) {
        // FileProvider maps the file to a content URI under this authority. A file outside the
        // provider's declared roots makes it throw IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this,
                "com.solraria.waterfallphotoframes.hd.provider",
                new File(filePaths[position]));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app chosen in the chooser read the content URI without holding storage
        // permission itself.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share"));
    }
}
