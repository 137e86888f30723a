/*
 * Stand-in for the ad SDK's banner size (obfuscated name c.b.b.a.a.f).
 */
package c.b.b.a.a;

import android.content.Context;

/**
 * Banner size stand-in.
 */
public class f {
    /**
     * width in dp.
     */
    public final int width;

    /**
     * Constructor.
     * @param widthDp width in dp
     */
    private f(final int widthDp) {
        width = widthDp;
    }

    /**
     * Banner size for a width.
     * @param context context
     * @param widthDp width in dp
     * @return size
     */
    public static f a(final Context context, final int widthDp) {
        return new f(widthDp);
    }
}
