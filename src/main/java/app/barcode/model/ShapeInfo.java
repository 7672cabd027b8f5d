package app.barcode.model;

import app.barcode.proto.runtime.lite.lite.IntChecker;

public final class ShapeInfo implements IntChecker {
    public static final IntChecker INSTANCE = new ShapeInfo();

    @Override
    public final boolean isValid(int number) {
        return BoundsInfo.forNumber(number) != 0;
    }

}
