package app.barcode.aidls.scanner;

/**
 * Base of the readers of wire-format input.
 */
public abstract class CodedInput {
    public CodedInput(ScanHolder marker) {
    }
}
