/*
 * Checked exception that carries an int code alongside its message. The code is fixed at
 * construction, and toString builds its text from two decoded strings, the code and the localized
 * message.
 */
package cn.jiguang.cache3;

import app.util.codec.ByteStringDecoder;

/**
 * Exception carrying an error code
 */
public class ErrorCodeException extends Exception {
    public final int code;

    public ErrorCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                + code
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                + getLocalizedMessage();
    }
}
