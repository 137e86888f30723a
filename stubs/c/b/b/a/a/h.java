/*
 * Stand-in for the ad SDK's banner view (obfuscated name c.b.b.a.a.h). No network and no ad: it
 * keeps what the app hands it, so that the app's code runs.
 */
package c.b.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Banner view stand-in.
 */
public class h extends FrameLayout {
    /**
     * ad unit id.
     */
    public String adUnitId;
    /**
     * banner size.
     */
    public f adSize;
    /**
     * last request.
     */
    public e request;
    /**
     * paused by the activity.
     */
    public boolean paused;
    /**
     * destroyed by the activity.
     */
    public boolean destroyed;

    /**
     * Constructor.
     * @param context context
     */
    public h(final Context context) {
        super(context);
    }

    /**
     * setAdUnitId().
     * @param id ad unit id
     */
    public final void setAdUnitId(final String id) {
        adUnitId = id;
    }

    /**
     * setAdSize().
     * @param size banner size
     */
    public final void setAdSize(final f size) {
        adSize = size;
    }

    /**
     * Load: keeps the request; no ad is served.
     * @param adRequest request
     */
    public final void b(final e adRequest) {
        request = adRequest;
    }

    /**
     * Destroy.
     */
    public final void a() {
        destroyed = true;
    }

    /**
     * Pause.
     */
    public final void c() {
        paused = true;
    }

    /**
     * Resume.
     */
    public final void d() {
        paused = false;
    }
}
