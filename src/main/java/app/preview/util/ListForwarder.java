/*
 * Wraps a Kotlin no-argument callback as a ListCallback: a grant forwards the callback, the
 * granted list and the flag to HomeFragment.notifyRejected, and a denial is left to ListCallback's
 * default onDenied.
 */
package app.preview.util;

import androidx.annotation.NonNull;

import java.util.List;

import com.weldeza.stepcount.home.HomeFragment;

import lib.permission.core.ListCallback;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ListForwarder implements ListCallback {

    /**
     * Set once in the constructor and only passed through to HomeFragment.
     */
    private final Function0<Unit> callback;

    @Override // lib.permission.core.ListCallback
    public final void onGranted(@NonNull List<String> list, boolean z) {
        HomeFragment.notifyRejected(this.callback, list, z);
    }

    public ListForwarder(Function0<Unit> callback2) {
        this.callback = callback2;
    }

    @Override // lib.permission.core.ListCallback
    public void onDenied(@NonNull List<String> list, boolean z) {
        ListCallback.DefaultImpls.onDenied(this, list, z);
    }
}
