/*
 * Rewrites a URL's stored cache record under a new status. The current record is loaded, and a
 * copy carrying mask replaces it only when the statuses differ. The encoded record is wrapped in a
 * PrefStore entry tagged with mask and written through saveEntry when persist is true, or put
 * otherwise.
 */
package app.cache.store;

import android.content.Context;

public class CacheRecordUpdater {

    public static void update(Context context, String url, int mask, boolean persist) {
        PrefStore store = PrefStore.getInstance(context);
        final CacheRecord current = PackageDataFactory.findRecord(context, url);

        CacheRecord entry = current;
        if (current.status != mask) {
            // The copy takes url from the argument rather than from current.url.
            entry = new CacheRecord(
                    url, current.path, mask, current.etag, current.version, current.mimeType,
                    current.title, current.encoding, current.bodyText, current.description, current.source,
                    current.referer, current.headerText, current.extra, current.note, current.extraRaw,
                    current.tag, current.group, current.priority, current.timestamp
            );
        }
        final PrefStore.Entry row = PrefStore.newEntry(url, PackageDataFactory.encode(entry), mask);

        if (persist) {
            store.saveEntry(row);
        } else {
            store.put(row);
        }
    }

}
