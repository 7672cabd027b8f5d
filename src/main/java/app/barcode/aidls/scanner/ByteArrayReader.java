/*
 * Holds three reading-limit counters; popLimit adds the two pending sizes, sets currentLimit to
 * zero and returns the limit held before.
 */
package app.barcode.aidls.scanner;

public final class ByteArrayReader extends CodedInput {
    public int bufferSizeAfterLimit;
    public int currentLimit = Integer.MAX_VALUE;
    public int bufferSize = 0;

    public ByteArrayReader(byte[] buffer, int offset, int length, boolean flag, ScanHolder scanHolder) {
        super(null);
    }

    // The argument is not used; the pending sizes are folded together instead.
    public final int popLimit(int limit) {
        int total = this.bufferSize + this.bufferSizeAfterLimit;
        int previousLimit = this.currentLimit;
        this.currentLimit = 0;
        this.bufferSize = total;
        // A positive total, say 5, moves whole into bufferSizeAfterLimit and bufferSize goes back
        // to 0; otherwise bufferSize keeps the total.
        if (total > 0) {
            this.bufferSizeAfterLimit = total;
            this.bufferSize = 0;
        } else {
            this.bufferSizeAfterLimit = 0;
        }
        return previousLimit;
    }

}
