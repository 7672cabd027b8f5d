/*
 * Pairs an integer result code with a message string, and offers a factory, forCode, that builds
 * such a pair from a code alone. Every branch takes its message from ByteStringDecoder.decode, and
 * the returned object always carries the code that was passed in.
 */
package com.cmic.gen.sdk.error;

import app.util.codec.ByteStringDecoder;

public class ResultCode {
    /**
     * Both fields are public and mutable, so callers can read or change them without the getters
     * below.
     */
    public String message;
    public int code;


    public ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Each call builds a new instance, never a shared one. Each listed case uses the same number
     * as its label, so forCode(102102) and forCode(12345), which takes the default branch, both
     * give getCode() equal to the argument.
     */
    public static ResultCode forCode(int code) {
        ResultCode pairs ;
        switch (code) {
            case 200025:
                pairs = new ResultCode(200025,ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                break;
            case 200039:
                pairs = new ResultCode(200039, ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                break;
            case 200050:
                pairs = new ResultCode(200050, ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                break;
            case 102102:
                pairs = new ResultCode(102102, ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                break;
            case 102508:
                pairs = new ResultCode(102508, ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                break;
            case 102223:
                pairs = new ResultCode(102223, ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                break;
            default:
                pairs = new ResultCode(code, ByteStringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return pairs;
    }

    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
}
