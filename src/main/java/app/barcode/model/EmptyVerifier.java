/*
 * Implements ProtoVerifier with no members of its own.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.ProtoVerifier;

public final class EmptyVerifier implements ProtoVerifier {}
