/*
 * Declares a final class that implements ValueChecker without adding any members.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.ValueChecker;

public final class AgreementHelper implements ValueChecker {}
