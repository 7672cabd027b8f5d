package app.barcode.aidls.scanner;

/**
 * Allows validation of a byte stream.
 */

public abstract class ByteSequenceValidator {

    /**
     * Returns true if validating {@code buffer} from the initial state ends in state zero.
     */
    public final boolean isValid(byte[] buffer, int offset, int length) {
        return validate(0, buffer, offset, length) == 0;
    }

    public abstract int validate(int state, byte[] buffer, int offset, int length);


}
