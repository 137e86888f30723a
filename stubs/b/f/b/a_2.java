/*
 * Stand-in for the obfuscated compat helper b.f.b.a_2: hands on to ActivityCompat.
 */
package b.f.b;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Permission request helper.
 */
public class a_2 {
    /**
     * requestPermissions().
     * @param activity activity
     * @param permissions permissions
     * @param requestCode request code
     */
    public static void c(final Activity activity, final String[] permissions,
                         final int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
