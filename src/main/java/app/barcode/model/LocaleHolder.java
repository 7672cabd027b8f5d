package app.barcode.model;

import app.barcode.proto.runtime.lite.lite.EnumMapper;

public final class LocaleHolder implements EnumMapper {}
