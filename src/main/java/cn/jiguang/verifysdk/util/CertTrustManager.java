/*
 * Checks server certificate chains against one certificate built at construction, by wrapping the
 * platform's default X509 trust manager set up over a keystore holding only that certificate. The
 * constructor must finish before any check runs. If any step of its setup fails, the failure is
 * logged and the delegate stays null. Server checks go to the delegate, while client checks only
 * write a log line.
 */
package cn.jiguang.verifysdk.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.util.codec.ByteStringDecoder;

public class CertTrustManager implements X509TrustManager {

    /**
     * Set once by the constructor to the first X509 trust manager the factory returns; stays null
     * when setup failed or none came back.
     */
    public X509TrustManager delegate;

    public CertTrustManager() {
        try {
            final String pem = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            final String type = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            final CertificateFactory certificateFactory = CertificateFactory.getInstance(type);
            // The decoded text is turned into bytes with the platform default charset before
            // parsing.
            InputStream stream = new ByteArrayInputStream(pem.getBytes());
            X509Certificate cer = (X509Certificate) certificateFactory.generateCertificate(stream);
            stream.close();
            KeyStore.TrustedCertificateEntry entry = new KeyStore.TrustedCertificateEntry(cer);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore, which must happen before setEntry, so
            // the built certificate is the only trust anchor.
            keyStore.load(null, null);
            keyStore.setEntry(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), entry, null);
            final String algo = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory factory = TrustManagerFactory.getInstance(algo);
            factory.init(keyStore);
            TrustManager[] trustManagers = factory.getTrustManagers();
            // Takes the first X509 trust manager and returns at once.
            for (int i = 0, n = trustManagers.length; i < n; i++) {
                TrustManager trustManager = trustManagers[i];
                if (trustManager instanceof X509TrustManager) {
                    this.delegate = (X509TrustManager) trustManagers[i];
                    return;
                }
            }
        } catch (Exception e) {
            // Setup failures are logged, not thrown, so construction still succeeds with a null
            // delegate.
            LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null delegate means setup failed, so every server chain is refused.
        if (delegate == null) {
            throw new CertificateException("No trust manager available");
        }
        // Throws CertificateException when the chain does not validate against the keystore's
        // single trusted certificate.
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return delegate.getAcceptedIssuers();
    }
}
