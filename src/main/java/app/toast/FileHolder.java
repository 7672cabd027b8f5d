/*
 * Wraps a single mutable File reference that callers read and replace through the getter and
 * setter.
 */
package app.toast;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FileHolder {

    public File file;

    public FileHolder(File file) {
        this.file = file;
    }

    public FileHolder(File file, int mask, DefaultConstructorMarker marker) {
        // If bit 0 of the mask is set, null is stored instead of the given file.
        this((mask & 1) != 0 ? null : file);
    }

    public final File getFile() {
        return this.file;
    }

    public final void setFile(File file) {
        this.file = file;
    }
}
