package com.kwad.components.core.helper.block;

/** Holds back ad interactions for a while (for example while a dialog is up). */
public final class InteractionBlocker {
    private static volatile long blockedUntil;

    private InteractionBlocker() {
    }

    public static void block(long millis) {
        blockedUntil = System.currentTimeMillis() + millis;
    }

    public static boolean isBlocked() {
        return System.currentTimeMillis() < blockedUntil;
    }
}
