package app.barcode.model;

import app.barcode.proto.runtime.lite.lite.IntChecker;

public final class ContextLauncher implements IntChecker {
    public static final IntChecker INSTANCE = new ContextLauncher();

    @Override
    public final boolean isValid(int number) {
        switch (number) {
            case 0:
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }

}
