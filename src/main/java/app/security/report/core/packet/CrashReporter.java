package app.security.report.core.packet;

/** A report packet: the bytes it is sent as. */
public class CrashReporter {
    public final byte[] bytes;

    public CrashReporter(byte[] bytes) {
        this.bytes = bytes;
    }
}
