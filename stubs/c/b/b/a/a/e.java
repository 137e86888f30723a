/*
 * Stand-in for the ad SDK's ad request and its builder (obfuscated names c.b.b.a.a.e and e.a_2).
 */
package c.b.b.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad request stand-in.
 */
public class e {
    /**
     * test-device ids.
     */
    public final List<String> d = new ArrayList<>();

    /**
     * The request a builder fills.
     */
    private e() {
    }

    /**
     * Constructor.
     * @param builder builder
     */
    public e(final a_2 builder) {
        d.addAll(builder.a.d);
    }

    /**
     * Ad request builder stand-in.
     */
    public static class a_2 {
        /**
         * the request being built.
         */
        public final e a = new e();
    }
}
