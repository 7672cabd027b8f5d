package app.encoding.lookup.events;

import android.os.Bundle;

/** Where the SDK's own events go: the sender the analytics start sets. */
public final class HostActivity {
    private static volatile Sender sender;

    public interface Sender {
        void onEvent(String what, int tag, Bundle data);
    }

    public static void setSender(Sender s) {
        sender = s;
    }
}
