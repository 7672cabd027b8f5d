// Stand-in for the JS-bridge engine's plugin result (vendor SDK, not on a public registry).
package com.chaos.library;

/** The answer a native action gives back to the page: a status and a message. */
public class PluginResult {
    public enum Status { OK, ERROR }

    private final Status status;
    private final String message;

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
