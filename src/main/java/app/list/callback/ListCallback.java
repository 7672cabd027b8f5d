package app.list.callback;

import java.util.List;

/** Told the answer of a permission request: the permissions and whether all were granted. */
public interface ListCallback {
    void onScanResult(List<String> list, boolean success);

    void onScanResultRaw(List list, boolean success);
}
