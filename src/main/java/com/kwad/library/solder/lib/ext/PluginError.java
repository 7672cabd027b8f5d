package com.kwad.library.solder.lib.ext;

/** Failures of the plugin library. */
public class PluginError extends Exception {
    public final int code;

    public PluginError(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public PluginError(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    /** A plugin that could not be loaded; the code says at which step. */
    public static class LoadError extends PluginError {
        public LoadError(String msg, int code) {
            super(msg, code);
        }

        public LoadError(Throwable cause, int code) {
            super(cause, code);
        }
    }
}
