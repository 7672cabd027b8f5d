package app.barcode.aidls.scanner;

/**
 * The constructor argument is not used.
 */
public final class CachePrefix extends ExtendedBuilder implements MessageInfoProvider {
  public CachePrefix(EventLogger logger) {
    super(CacheEntry.getDefaultInstance());
  }

}
