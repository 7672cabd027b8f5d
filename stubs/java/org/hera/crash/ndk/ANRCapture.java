// Stand-in for org.hera.crash.ndk.ANRCapture of the publisher's "Hera" crash SDK (no registry serves
// it): the native ANR trace capture. The host has no native part; init only records that it ran.
package org.hera.crash.ndk;

public final class ANRCapture {
    public static volatile boolean initialized;

    public static void nativeInit() {
        initialized = true;
    }
}
