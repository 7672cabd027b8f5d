// Stands in for ML Kit's com.google.mlkit.common.MlKitException (an exception with an error code).
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int INTERNAL = 13;

    private final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }

    public MlKitException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
