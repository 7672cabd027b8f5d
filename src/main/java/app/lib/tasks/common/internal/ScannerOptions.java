package app.lib.tasks.common.internal;

/**
 * Marks the constructor of {@link ScopedCloseable} that only {@link AgreementHelper} uses.
 */
public final class ScannerOptions {
    private ScannerOptions() {
    }
}
