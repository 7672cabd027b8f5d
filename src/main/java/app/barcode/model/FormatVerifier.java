package app.barcode.model;

import app.barcode.scanner.shared.proto.proto.ValueChecker;

public final class FormatVerifier implements ValueChecker {}
