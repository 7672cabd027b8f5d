package app.deviceid;

import app.security.cipher.Codec;

public class TextDecoder {

    /**
     * @return the text data
     */
    public String decode(String data) {
        return Codec.decode(data);
    }

}
