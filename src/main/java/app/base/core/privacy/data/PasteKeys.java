/*
 * The payment public and private keys are read from PasteManager once, in the static initializer,
 * and held in static finals. The singleton's getters return those cached values, so later changes
 * inside PasteManager are not reflected.
 */
package app.base.core.privacy.data;

import com.weldeza.bridge.paster.PasteManager;

public final class PasteKeys {
    public static final PasteKeys INSTANCE = new PasteKeys();

    public static final String publicKey;
    public static final String privateKey;

    static {
        String publicKeyTmp = PasteManager.INSTANCE.getPayPublicKey();
        publicKey = publicKeyTmp;
        String privateKeyTmp = PasteManager.INSTANCE.getPayPrivateKey();
        privateKey = privateKeyTmp;
    }

    public final String getPublicKey() {
        return publicKey;
    }

    public final String getPrivateKey() {
        return privateKey;
    }
}
