package app.preview;

import androidx.annotation.NonNull;

import com.weldeza.stepcount.home.HomeFragment;

import java.util.List;

import app.callback.ListCallback;
import app.callback.ListDispatcher;

import support.jvm.functions.Callback2;

public final class CachePrefix implements ListCallback {

    private final Callback2 callback;

    @Override // app.callback.ListCallback
    public final void onRejected(List list, boolean z) {
        HomeFragment.notifyRejected(this.callback, list, z);
    }

    public CachePrefix(Callback2 callback2) {
        this.callback = callback2;
    }

    @Override // app.callback.ListCallback
    public void onResult(@NonNull List<String> list, boolean z) {
        ListDispatcher.dispatch(this, list, z);
    }
}
