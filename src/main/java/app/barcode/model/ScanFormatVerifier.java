/*
 * Accepts an enum number only when ListSorter.forNumber maps it to a nonzero value;
 * DetectorSettings lists INSTANCE in its metadata.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.EnumVerifier;

public final class ScanFormatVerifier implements EnumVerifier {
  public static final EnumVerifier INSTANCE = new ScanFormatVerifier();

  @Override
  public final boolean isValid(int number) {
    return ListSorter.forNumber(number) != 0;
  }
}
