/*
 * Defines a checked exception that keeps an int code and a text message in its own public fields,
 * with getters, setters and a method that logs both.
 */
package com.weldeza.stepcount.mine.net;

import android.util.Log;

import app.util.codec.ByteStringDecoder;

public final class DataException extends Exception {
    public int errorCode;
    public String errorMessage;

    /**
     * Chains to the message-only constructor first and then sets the code; with that constructor
     * alone the code stays 0.
     */
    public DataException(int errorCode, String errorMessage) {
        this(errorMessage);
        this.errorCode=errorCode;
    }

    /**
     * The message is stored only in errorMessage and not passed to Exception, so getMessage() does
     * not return it.
     */
    public DataException(String errorMessage) {
        this.errorMessage=errorMessage;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void print() {
        Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.errorCode + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.errorMessage + "]");
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode=errorCode;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage=errorMessage;
    }
}
