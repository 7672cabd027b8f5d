/*
 * Unchecked exception that stores its detail text in its own field rather than in the superclass,
 * and builds the message when asked.
 */
package com.weldeza.stepcount.common_ui.guideview;

import app.util.codec.ByteStringDecoder;

public class BuildException
        extends RuntimeException {
    public static final long serialVersionUID = 6208777692136933357L;
    public final String mDetailMessage;

    public BuildException() {
        this.mDetailMessage = ByteStringDecoder.decode(new byte[0], new byte[0]);
    }

    public BuildException(String detailMessage) {
        this.mDetailMessage = detailMessage;
    }

    /**
     * Overrides Throwable's message; string concatenation turns a null detail into the text null.
     */
    @Override
    public String getMessage() {
        return ByteStringDecoder.decode(new byte[0], new byte[0]) + this.mDetailMessage;
    }
}
