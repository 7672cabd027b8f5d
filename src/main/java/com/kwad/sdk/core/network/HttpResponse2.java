package com.kwad.sdk.core.network;

/** The answer to one HTTP request: its code (or the SDK's error code), body and failure. */
public final class HttpResponse2 {
    public int code;
    public int statusCode;
    public String body;
    public Exception exception;
}
