/*
 * Adapts a ListCallback to a Kotlin no-argument callback. The typed onScanResult goes through
 * ListDispatcher, and the raw variant hands the stored callback, the list and the success flag to
 * ScanHomeFragment.handleScanResult.
 */
package app.home.ui.screen.settings;

import androidx.annotation.NonNull;

import com.weldeza.stepcount.wp.ui.ScanHomeFragment;

import java.util.List;

import app.list.callback.ListCallback;
import app.list.callback.ListDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScanResultHandler implements ListCallback {
    /**
     * Held for the handler's lifetime and passed along with every raw result.
     */
    private final Function0<Unit> callback;

    public ScanResultHandler(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override // app.list.callback.ListCallback
    public void onScanResult(@NonNull List<String> list, boolean success) {
        ListDispatcher.dispatch(this, list, success);
    }

    @Override // app.list.callback.ListCallback
    public final void onScanResultRaw(List list, boolean z) {
        ScanHomeFragment.handleScanResult(this.callback, list, z);
    }
}
