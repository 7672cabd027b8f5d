package app.barcode.aidls.scanner;

public final class ZeroOrOneChecker implements IntChecker {
    public static final IntChecker INSTANCE = new ZeroOrOneChecker();

    @Override
    public final boolean check(int i) {
        return i == 0 || i == 1;
    }
}
