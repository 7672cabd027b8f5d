package com.ss.android.downloadlib.exception;

// A reported problem rethrown in debuggable builds.
public class ExceptionWrapper extends RuntimeException {

    public ExceptionWrapper(Throwable cause) {
        super(cause);
    }
}
