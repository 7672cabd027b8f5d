package com.syrenor.downloadlibrary;

/**
 * Thrown when a download has to stop; carries the final status code the task ends with.
 */
public class StopRequestException extends Exception {

    public final int status;

    public StopRequestException(int status, String message) {
        super(message);
        this.status = status;
    }

    public StopRequestException(int status, Throwable cause) {
        super(cause);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * An HTTP answer the download does not handle: 4xx/5xx keep their code as the final
     * status, anything else ends as an unhandled HTTP code (494).
     */
    public static void throwUnhandledHttpError(int code, String message) throws StopRequestException {
        if (code >= 400 && code < 600) {
            throw new StopRequestException(code, message);
        } else if (code >= 300 && code < 400) {
            throw new StopRequestException(493, message);
        } else {
            throw new StopRequestException(494, message);
        }
    }
}
