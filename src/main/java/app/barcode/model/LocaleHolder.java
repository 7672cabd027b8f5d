/*
 * Empty EnumMapper implementation that declares no members of its own.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.EnumMapper;

public final class LocaleHolder implements EnumMapper {}
