package app.home.ui.screen.settings;

import androidx.annotation.NonNull;

import com.weldeza.stepcount.wp.ui.ScanHomeFragment;

import java.util.List;

import app.list.callback.ListCallback;
import app.list.callback.ListDispatcher;

import core.callback.provider.Callback2;

public final class ScanResultHandler implements ListCallback {
    private final Callback2 callback;

    public ScanResultHandler(Callback2 callback) {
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
