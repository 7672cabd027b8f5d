/*
 * Base for payload parts whose init fills data and its length byte.
 */
package app.report.client.codec;

public abstract class CachePrefix {
    public byte[] data;
    public byte length;

    public abstract void init();
}
