// Stand-in for the publisher's "fornax" check SDK (not served by any registry): reports the
// version of its rule set; no rule set is loaded here, so it is inactive.
package fornax.check;

public final class FornaxCheck {
    public static int getVersionName() {
        return 0;
    }

    public static boolean isActive() {
        return false;
    }
}
