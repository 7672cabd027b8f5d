/*
 * Signs and verifies byte data with a key pair: a PKCS#8 private key for signing and an X.509
 * public key for verifying. Both keys are resolved through a KeyFactory and a Signature named by
 * decoded constants. String overloads check their inputs, encode the text with the given charset,
 * decode key and signature with Base64Codec, and delegate to the byte overloads; the signing
 * overload Base64Codec-encodes the result. Checked security exceptions are rethrown unchecked:
 * algorithm, key and key-spec problems as IllegalArgumentException, signature errors as
 * IllegalStateException.
 */
package app.crypto.util;

import app.crypto.Base64Codec;
import app.util.codec.ByteStringDecoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaSigner {
    /**
     * Key algorithm name for KeyFactory, decoded once when the class loads.
     */
    public static final String ALGORITHM = ByteStringDecoder.decode(
            new byte[]{},
            new byte[]{});

    /**
     * Algorithm name for Signature.getInstance, also decoded at class load.
     */
    public static final String SIGNATURE_ALGORITHM = ByteStringDecoder.decode(
            new byte[]{},
            new byte[]{});

    static {
        ByteStringDecoder.decode(
                new byte[]{},
                new byte[]{});
    }

    public static String sign(String plaintext, Charset cs, String b64Key) {
        // Null or empty text is rejected with IllegalArgumentException before any key work.
        if (plaintext == null || "".equalsIgnoreCase(plaintext))
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        if (cs == null)
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        if (b64Key == null || "".equalsIgnoreCase(b64Key))
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));

        // The verify side must encode the same text with the same charset, or the bytes, and so
        // the signature, will differ.
        byte[] cipher = sign(plaintext.getBytes(cs), Base64Codec.decode(b64Key));
        return Base64Codec.encode(cipher);
    }

    public static boolean verify(String plaintext, Charset cs, String b64Key, String b64Sign) {
        // Arguments are checked in order, so the first null or empty one decides which exception
        // message is thrown.
        if (plaintext == null || "".equalsIgnoreCase(plaintext))
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        if (cs == null)
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        if (b64Key == null || "".equalsIgnoreCase(b64Key))
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        if (b64Sign == null || "".equalsIgnoreCase(b64Sign))
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));

        // Returns false when the signature does not match these bytes; a malformed signature may
        // instead raise SignatureException, rethrown below as IllegalStateException.
        return verify(plaintext.getBytes(cs), Base64Codec.decode(b64Key),
                Base64Codec.decode(b64Sign));
    }

    /**
     * Produces raw signature bytes; key must be the PKCS#8 encoding of a private key, and a key in
     * another format fails in generatePrivate with InvalidKeySpecException.
     */
    public static byte[] sign(byte[] plaintext, byte[] key) {
        if (plaintext == null)
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        if (key == null)
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(key);
            KeyFactory kf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey privateKey = kf.generatePrivate(spec);

            // A new Signature object is made on each call, so no signing state is shared between
            // calls or threads.
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(privateKey);
            signature.update(plaintext);

            return signature.sign();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        } catch (SignatureException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * key must be the X.509 encoding of the public key that pairs with the private key given to
     * sign(byte[], byte[]).
     */
    public static boolean verify(byte[] plaintext, byte[] key, byte[] sign) {
        if (plaintext == null)
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        if (key == null)
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        if (sign == null)
            throw new IllegalArgumentException(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(key);
            KeyFactory kf = KeyFactory.getInstance(ALGORITHM);
            PublicKey publicKey = kf.generatePublic(spec);
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);

            signature.initVerify(publicKey);
            signature.update(plaintext);

            // Returns true only if sign was made over exactly these bytes, with the paired private
            // key and the same signature algorithm.
            return signature.verify(sign);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        } catch (SignatureException e) {
            throw new IllegalStateException(e);
        }
    }
}
