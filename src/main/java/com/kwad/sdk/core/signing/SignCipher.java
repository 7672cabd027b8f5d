package com.kwad.sdk.core.signing;

import androidx.annotation.NonNull;

import java.util.Map;

/** Signs, encrypts and decrypts the SDK's requests. */
public interface SignCipher {
    void addSignature(String path, Map<String, String> headers, String data);

    String encrypt(String text);

    void fillHeaders(@NonNull Map<String, String> headers);

    String getResponseData(String responseData);
}
