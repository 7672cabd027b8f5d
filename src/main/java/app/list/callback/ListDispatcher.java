package app.list.callback;

import java.util.List;

/** Hands an answer on to the callback's raw handler. */
public final class ListDispatcher {
    public static void dispatch(ListCallback callback, List<String> list, boolean success) {
        callback.onScanResultRaw(list, success);
    }
}
