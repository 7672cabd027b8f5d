/*
 * Stores lists of StoredEvent or StoredRecord in the app's private files directory, one serialized
 * array per file. Reading consumes a file: it is deleted after a successful read, or unread when
 * it is larger than 2 MiB, and any failure yields an empty list. Each write first reads the
 * existing file through that consuming read, then writes the old entries followed by the new ones,
 * so writes append. The merge methods scan the directory for file names that contain a decoded
 * fragment, read each match, and write the combined list to one file named from AppInfo's cache
 * prefix plus two decoded parts.
 */
package app.core.info.init;

import android.content.Context;

import store.cache.model.StoredEvent;
import store.cache.model.StoredRecord;

import app.core.info.store.EventSender;
import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileCacheStore {

    /**
     * Returns 0 for a missing path or a directory, so the size check in the readers never rejects
     * a file that is absent.
     */
    public static long fileSize(File file) {
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return 0;
    }

    public static List<StoredEvent> readCache(String file) {
        List<StoredEvent> cache = new ArrayList<>();
        ObjectInputStream input = null;
        try {
            // The size is measured on a path made of the files directory, a decoded string and the
            // name. The limit 2097152 is 2 * 1024 * 1024 bytes, so a file of 2 MiB or less is
            // read.
            if (fileSize(new File(SdkFacade.getContext().getFilesDir()
                    + ByteStringDecoder.decode(
                            new byte[] {}, new byte[] {})


                    + file)) > 2097152L) {
                // An oversized file is reported with code 30 and deleted without being read, so
                // its events are dropped and the empty list is returned.
                EventSender.report(30);
                SdkFacade.getContext().deleteFile(file);
            } else {
                input = new ObjectInputStream(SdkFacade.getContext().openFileInput(file));
                // If the stored object is not a StoredEvent array, the cast fails, the list stays
                // empty, and the delete below is skipped, leaving the file in place.
                cache = Arrays.asList((StoredEvent[]) input.readObject());
                // Deleting after a successful read means a later writeCache on the same name
                // starts from these entries in memory rather than duplicating them on disk.
                SdkFacade.getContext().deleteFile(file);
            }
        } catch (Exception ex) {
            // ignore, return what was read so far
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    /**
     * hasMatchingFile returns false for a null listing, which keeps the loop below from running on
     * a missing directory. Each matching file is consumed by readCache, so its entries exist only
     * in the merged write.
     */
    public static void mergeCacheA() {
        File dir = new File(SdkFacade.getContext().getFilesDir() + "");
        List<StoredEvent> events = new ArrayList<>();
        String[] files = dir.list();
        if (hasMatchingFile(files, ByteStringDecoder.decode(
                new byte[] {}, new byte[] {}))) {
            List<StoredEvent> cache;
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].contains(ByteStringDecoder.decode(
                        new byte[] {}, new byte[] {}))) {
                    cache = FileCacheStore.readCache(files[i]);
                    events.addAll(cache);
                }
            }

            // The target name is the cache prefix plus two decoded parts; writeCache reads any
            // existing target first, so earlier merged entries are kept ahead of the new ones.
            FileCacheStore.writeCache(events, AppInfo.getCachePrefix()
                    + ByteStringDecoder.decode(
                    new byte[] {}, new byte[] {})



                    + ByteStringDecoder.decode(
                    new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Returns false without touching the file when events is null or empty. Otherwise the existing
     * contents are read, which deletes the file, and rewritten with the new entries after them.
     */
    public static boolean writeCache(List<StoredEvent> events, String fileName) {
        boolean flag = false;
        if (events != null && events.size() > 0) {
            List<StoredEvent> cacheEvts = new ArrayList<>();
            // If the write below fails after this read, neither the old nor the new entries are
            // left on disk, and false is returned.
            cacheEvts.addAll(FileCacheStore.readCache(fileName));
            cacheEvts.addAll(events);
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(
                        SdkFacade.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)));
                // A presized array lets toArray fill it directly; the whole list is written as a
                // single object so readCache can restore it with one readObject.
                StoredEvent[] events1 = new StoredEvent[cacheEvts.size()];
                events1 = cacheEvts.toArray(events1);
                objectOutputStream.writeObject(events1);
                flag = true;
            } catch (Exception ex) {
                // ignore
            } finally {
                if (objectOutputStream != null) {
                    try {
                        objectOutputStream.close();
                    } catch (Exception ex) {
                        // ignore
                    }
                }
            }
        }
        return flag;
    }

    /**
     * True only when some name contains requiredFile but is not exactly the cache prefix followed
     * by requiredFile, so a directory holding only the merged file does not trigger another merge.
     */
    public static boolean hasMatchingFile(String[] files, String requiredFile) {
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].contains(requiredFile) && !files[i]
                        .equals(AppInfo.getCachePrefix() + requiredFile)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same consuming read as readCache, for StoredRecord arrays; an oversized file is reported
     * with code 31 instead.
     */
    public static List<StoredRecord> readCacheL(String file) {
        List<StoredRecord> cache = new ArrayList<>();
        ObjectInputStream input = null;
        try {
            if (fileSize(new File(SdkFacade.getContext().getFilesDir()
                    + ByteStringDecoder.decode(
                            new byte[] {}, new byte[] {})


                    + file)) > 2097152L) {
                EventSender.report(31);
                SdkFacade.getContext().deleteFile(file);
            } else {
                // Only I/O and class-loading failures are caught here, and each leaves the list
                // empty.
                input = new ObjectInputStream(SdkFacade.getContext().openFileInput(file));
                cache = Arrays.asList((StoredRecord[]) input.readObject());
                SdkFacade.getContext().deleteFile(file);
            }
        } catch (FileNotFoundException ex) {
            // ignore
        } catch (ClassNotFoundException ex) {
            // ignore
        } catch (IOException ex) {
            // ignore
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
        return cache;
    }

    /**
     * Follows the same flow as mergeCacheA with its own decoded fragments, and still handles
     * StoredEvent files through readCache and writeCache.
     */
    public static void mergeCacheL() {
        File dir = new File(SdkFacade.getContext().getFilesDir() + "");
        List<StoredEvent> events = new ArrayList<>();
        String[] files = dir.list();
        if (hasMatchingFile(files, ByteStringDecoder.decode(
                new byte[] {}, new byte[] {}))) {
            List<StoredEvent> cache;
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].contains(ByteStringDecoder.decode(
                        new byte[] {}, new byte[] {}))) {
                    cache = FileCacheStore.readCache(files[i]);
                    events.addAll(cache);
                }
            }

            FileCacheStore.writeCache(events, AppInfo.getCachePrefix()
                    + ByteStringDecoder.decode(






                    new byte[] {}, new byte[] {})
                    + ByteStringDecoder.decode(






                    new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Returns false when the list is null or empty. The existing StoredRecord contents are read,
     * deleting the file, and written back with the new records appended.
     */
    public static boolean writeCacheL(List<StoredRecord> List, String fileName) {
        boolean flag = false;
        if (List != null && List.size() > 0) {
            ObjectOutputStream out = null;
            try {
                List<StoredRecord> cacheEvts = new ArrayList<>();
                cacheEvts.addAll(FileCacheStore.readCacheL(fileName));
                cacheEvts.addAll(List);
                out = new ObjectOutputStream(new BufferedOutputStream(
                        SdkFacade.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)));
                StoredRecord[] evts = new StoredRecord[cacheEvts.size()];
                evts = cacheEvts.toArray(evts);
                out.writeObject(evts);
                flag = true;
            } catch (Exception e) {
                // ignore
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ex) {
                        // ignore
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Merges StoredRecord files through readCacheL and writeCacheL, using its own decoded
     * fragments for the match and for the target name.
     */
    public static void mergeCacheL2() {
        File dir = new File(SdkFacade.getContext().getFilesDir() + "");
        List<StoredRecord> events = new ArrayList<>();
        String[] files = dir.list();
        if (hasMatchingFile(files, ByteStringDecoder.decode(
                new byte[] {}, new byte[] {}))) {
            List<StoredRecord> cache;
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].contains(ByteStringDecoder.decode(
                        new byte[] {}, new byte[] {}))) {
                    cache = FileCacheStore.readCacheL(files[i]);
                    events.addAll(cache);
                }
            }

            FileCacheStore.writeCacheL(events, AppInfo.getCachePrefix()
                    + ByteStringDecoder.decode(









                    new byte[] {}, new byte[] {})
                    + ByteStringDecoder.decode(









                    new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Same StoredRecord merge as mergeCacheL2, with its own decoded fragments.
     */
    public static void mergeCacheL3() {
        File dir = new File(SdkFacade.getContext().getFilesDir() + "");
        List<StoredRecord> events = new ArrayList<>();
        String[] files = dir.list();
        if (hasMatchingFile(files, ByteStringDecoder.decode(
                new byte[] {}, new byte[] {}))) {
            List<StoredRecord> cache;
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].contains(ByteStringDecoder.decode(
                        new byte[] {}, new byte[] {}))) {
                    cache = FileCacheStore.readCacheL(files[i]);
                    events.addAll(cache);
                }
            }

            FileCacheStore.writeCacheL(events, AppInfo.getCachePrefix()
                    + ByteStringDecoder.decode(




                    new byte[] {}, new byte[] {})
                    + ByteStringDecoder.decode(




                    new byte[] {}, new byte[] {}));
        }
    }
}
