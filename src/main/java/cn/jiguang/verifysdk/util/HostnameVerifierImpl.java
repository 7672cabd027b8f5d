/*
 * Checks HTTPS hostnames against one host fixed at construction. verify logs both names, rejects
 * an empty hostname, and accepts only when the hostname equals expectedHost exactly and the
 * platform default verifier also accepts it for the session.
 */
package cn.jiguang.verifysdk.util;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.util.codec.ByteStringDecoder;

public class HostnameVerifierImpl implements HostnameVerifier {

    public String expectedHost = null;

    public HostnameVerifierImpl(String host) {
        this.expectedHost = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + hostname + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + expectedHost);
        if (TextUtils.isEmpty(hostname)) {
            return false;
        } else {
            // The string comparison runs first, so the default verifier is consulted only for the
            // expected host. A null expectedHost never matches, because hostname is non-empty at
            // this point.
            return TextUtils.equals(expectedHost, hostname) && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
