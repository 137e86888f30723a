/*
 * Stand-in for the ad SDK's ad listener (obfuscated name c.b.b.a.a.c_2).
 */
package c.b.b.a.a;

/**
 * Ad listener stand-in.
 */
public abstract class c_2 {
    /**
     * The ad was closed.
     */
    public abstract void j();

    /**
     * The ad failed to load.
     * @param code error code
     */
    public abstract void r(int code);

    /**
     * The ad loaded.
     */
    public abstract void A();
}
