package barcode.scan.proto;

/**
 * Marks the {@link BoxListBuilder} constructor that {@link BoxList} uses.
 */
public final class CachePrefix {
    private CachePrefix() {
    }
}
