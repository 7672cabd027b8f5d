package app.deviceid;

import app.security.cipher.Codec;
import app.security.cipher.HexEncoder;

public class EncodingFacade {

    public String encode(String key) {
        return Codec.encode(key);
    }

    public String encode(byte[] key) {
        return Codec.encode(HexEncoder.encode(key, 2));
    }

    public String decode(String key) {
        return Codec.decode(key);
    }
}
