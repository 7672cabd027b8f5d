/*
 * Receives the outcome of EntryLoader.load: a non-empty entry list, or onEmpty.
 */
package app.net.sync.util;

import java.util.List;

public interface ResultCallback {
    void onResult(List<Entry> result);
    void onEmpty();
}
