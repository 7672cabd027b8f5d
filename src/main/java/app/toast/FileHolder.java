package app.toast;

import java.io.File;

import runtime.core.internal.ConstructorMarker;

public final class FileHolder {

    public File file;

    public FileHolder(File file) {
        this.file = file;
    }

    public FileHolder(File file, int mask, ConstructorMarker marker) {
        this((mask & 1) != 0 ? null : file);
    }

    public final File getFile() {
        return this.file;
    }

    public final void setFile(File file) {
        this.file = file;
    }
}
