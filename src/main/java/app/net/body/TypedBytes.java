package app.net.body;

/**
 * Simple tuple holding a type byte and a corresponding byte array.
 */
public class TypedBytes {

    public final byte type;
    public final byte[] data;

    public TypedBytes(byte type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return "";
    }
}
