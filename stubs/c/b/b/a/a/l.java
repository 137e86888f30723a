/*
 * Stand-in for the ad SDK's interstitial ad (obfuscated name c.b.b.a.a.l). No network and no ad:
 * it never loads, so a() is always false and the app takes its direct path.
 */
package c.b.b.a.a;

import android.content.Context;

/**
 * Interstitial ad stand-in.
 */
public class l {
    /**
     * ad unit id.
     */
    public String adUnitId;
    /**
     * last request.
     */
    public e request;
    /**
     * listener.
     */
    public c_2 listener;

    /**
     * Constructor.
     * @param context context
     */
    public l(final Context context) {
    }

    /**
     * Set the ad unit id.
     * @param id ad unit id
     */
    public final void d(final String id) {
        adUnitId = id;
    }

    /**
     * Load: keeps the request; no ad is served.
     * @param adRequest request
     */
    public final void b(final e adRequest) {
        request = adRequest;
    }

    /**
     * Set the listener.
     * @param adListener listener
     */
    public final void c(final c_2 adListener) {
        listener = adListener;
    }

    /**
     * Is an ad loaded.
     * @return always false: no ad ever loads here
     */
    public final boolean a() {
        return false;
    }

    /**
     * Show: there is never an ad to show.
     */
    public final void f() {
    }
}
