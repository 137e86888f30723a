/*
 * Stand-in for the obfuscated compat helper b.f.c.a_2: hands on to ContextCompat.
 */
package b.f.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission check helper.
 */
public class a_2 {
    /**
     * checkSelfPermission().
     * @param context context
     * @param permission permission
     * @return PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED
     */
    public static int a(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
