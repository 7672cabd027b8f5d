/*
 * Holds one cached entry's metadata and text, built either from explicit values or from a
 * SwitchStatus item. Both constructors pass bodyText and headerText through normalizeNewlines, so
 * stored text uses bare line feeds. Only timestamp can change after construction.
 */
package app.cache.store;

import app.cache.prefetch.SwitchStatus;

public class CacheRecord {

    public final String url;
    public final String path;
    public final int status;
    public final String etag;
    public final int version;
    public final String mimeType;
    public final String title;
    public final String encoding;
    public final String bodyText;
    public final String description;
    public final String source;
    public final String referer;
    public final String headerText;
    public final String extra;
    public final String note;
    public final String extraRaw;
    public final String tag;
    public final String group;

    /**
     * Not final, unlike the other fields, so it can be updated on an existing record.
     */
    public long timestamp;
    public final int priority;

    /**
     * The timestamp is taken as given, so records rebuilt from an older one, as CacheRecordUpdater
     * does, keep the original time.
     */
    public CacheRecord(String url, String path, int status, String etag, int version, String mimeType,
                       String title, String encoding, String bodyText, String description, String source, String referer,
                       String headerText, String extra, String note, String extraRaw, String tag, String group,
                       int priority, long timestamp) {
        this.url = url;
        this.path = path;
        this.status = status;
        this.etag = etag;
        this.version = version;
        this.mimeType = mimeType;
        this.title = title;
        this.encoding = encoding;
        this.bodyText = normalizeNewlines(bodyText);
        this.description = description;
        this.source = source;
        this.referer = referer;
        this.headerText = normalizeNewlines(headerText);
        this.extra = extra;
        this.note = note;
        this.extraRaw = extraRaw;
        this.tag = tag;
        this.group = group;
        this.priority = priority;
        this.timestamp = timestamp;
    }

    /**
     * Fields do not match the getters by name: title comes from getSummary, description from
     * getTitle, source from getSubtitle, status from getCode and priority from getFlags. The
     * timestamp is set to the construction time.
     */
    public CacheRecord(SwitchStatus item) {
        this.url = item.getUrl();
        this.path = item.getPath();
        this.status = item.getCode();
        this.etag = item.getEtag();
        this.version = item.getVersion();
        this.mimeType = item.getMimeType();
        this.title = item.getSummary();
        this.encoding = item.getEncoding();
        this.bodyText = normalizeNewlines(item.getBody());
        this.description = item.getTitle();
        this.source = item.getSubtitle();
        this.referer = item.getReferer();
        this.headerText = normalizeNewlines(item.getHeaderText());
        this.extra = item.getExtra();
        this.note = item.getNote();
        this.extraRaw = item.getExtraRaw();
        this.tag = item.getTag();
        this.group = item.getGroup();
        this.priority = item.getFlags();
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Turns each CRLF pair into LF, so "a\r\nb" becomes "a\nb". Lone carriage returns stay, null
     * stays null, and text without CRLF is returned unchanged without running the regex replace.
     */
    public static String normalizeNewlines(String text) {
        if (text == null) return null;
        if (!text.contains("\r\n")) return text;
        return text.replaceAll("\r\n", "\n");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy so both cloning entry points share one implementation.
        return copy();
    }

    @Override
    public String toString() {
        return "";
    }

    public CacheRecord copy() throws CloneNotSupportedException {
        return (CacheRecord) super.clone();
    }

}
