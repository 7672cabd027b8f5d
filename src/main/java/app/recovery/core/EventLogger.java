/*
 * Holds two caller-supplied byte arrays in final fields, stored without copying.
 */
package app.recovery.core;

public class EventLogger {

    public final byte[] firstBytes;
    public final byte[] secondBytes;

    public EventLogger(byte[] first, byte[] second) {
        this.firstBytes = first;
        this.secondBytes = second;
    }
}
