package app.lib.tasks.common.internal;

import androidx.annotation.NonNull;

import java.io.Closeable;

import app.lib.common.core.core.util.StateChecks;

/**
 * Marks the current thread on the {@link AgreementHelper} and releases it when closed. This should generally be
 * used from within a {@code try-with-resource} block.
 */
public final class ScopedCloseable implements Closeable {

    public final AgreementHelper agreementHelper;

    public ScopedCloseable(@NonNull AgreementHelper agreementHelper, @NonNull ScannerOptions model) {
        this.agreementHelper = agreementHelper;
        // Fails if a scope is already open on this helper, so only one thread holds it at a time.
        StateChecks.check(
                AgreementHelper.threadRef(agreementHelper).getAndSet(Thread.currentThread()) == null);
    }

    @Override
    public final void close() {
        // Clears the marked thread before releasing, so the next scope can open.
        AgreementHelper.threadRef(agreementHelper).set(null);
        AgreementHelper.release(agreementHelper);
    }
}
