package app.preview.util;

import androidx.annotation.NonNull;

import java.util.List;

import app.result.ResultNotifier;

import app.callback.ListCallback;
import app.callback.ListDispatcher;

import support.jvm.functions.Callback2;

public final class ListForwarder implements ListCallback {

    private final Callback2 callback;

    @Override // app.callback.ListCallback
    public final void onRejected(List list, boolean z) {
        ResultNotifier.notifyRejected(this.callback, list, z);
    }

    public ListForwarder(Callback2 callback2) {
        this.callback = callback2;
    }

    @Override // app.callback.ListCallback
    public void onResult(@NonNull List<String> list, boolean z) {
        ListDispatcher.dispatch(this, list, z);
    }
}
