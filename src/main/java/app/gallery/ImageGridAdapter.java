package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solraria.waterfallphotoframes.hd.R;

/**
 * Grid view image adapter.
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * inflater.
     */
    public LayoutInflater inflater;
    /**
     * Android Activity().
     */
    public Activity activity;
    /**
     * imagePath.
     */
    public String[] imagePaths;

    /**
     * Constructor.
     * @param a activity
     * @param imagePathsParam imagePaths param
     * @param filenames filenames
     */
    public ImageGridAdapter(final Activity a,
                            final String[] imagePathsParam, final String[] filenames) {
        activity = a;
        imagePaths = imagePathsParam;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * getCount.
     * @return imagePaths length
     */
    @Override
    public int getCount() {
        // imagePaths must be non-null; an empty array gives an empty grid.
        return imagePaths.length;
    }

    /**
     * getItem.
     * @param position position
     * @return item
     */
    @Override
    public Object getItem(final int position) {
        // Returns the position itself, not the path; callers index imagePaths or their own arrays
        // with it.
        return position;
    }

    /**
     * getItemID.
     * @param position item position
     * @return position
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }


    /**
     * Create a new View for each item referenced by the Adapter.
     * @param position item position
     * @param convertView convertView
     * @param parent parent
     * @return grid view
     */
    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        // Inflates only when no recycled view is passed; otherwise the recycled view is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridpage1, null);
        }

        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.imageView3);

        // Decodes on every call, so a reused view always shows the image for the current position.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths[position])
        );
        return convertView;
    }
}
