package com.kwad.sdk.core.signing;

import java.util.Base64;

/** The Base64 text form of encrypted request and response bodies. */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static Base64.Encoder getEncoder() {
        return Base64.getEncoder();
    }

    public static Base64.Decoder getDecoder() {
        return Base64.getDecoder();
    }
}
