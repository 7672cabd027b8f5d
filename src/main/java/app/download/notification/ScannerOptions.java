package app.download.notification;

/**
 * The byte range (part of the file) one download thread is given.
 */
public class ScannerOptions {

    public int index;
    public long startPos;
    public long endPos;
}
