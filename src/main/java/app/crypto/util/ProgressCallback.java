/*
 * Receives progress counts for a tagged operation.
 */
package app.crypto.util;

public interface ProgressCallback {
    void onProgress(String tag, long progress, long total);
}
