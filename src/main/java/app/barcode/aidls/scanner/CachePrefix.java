package app.barcode.aidls.scanner;

/**
 * The constructor argument is not used.
 */
public final class CachePrefix extends MessageLayout implements MessageInfoProvider {
  public CachePrefix(EventLogger logger) {
    super(CacheEntry.getDefaultInstance());
  }

}
