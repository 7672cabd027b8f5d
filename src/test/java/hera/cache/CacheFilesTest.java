package hera.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import app.cache2.CacheRequest;
import app.recovery.core.EventLogger;
import app.recovery.core.RecoveryFiles;

/**
 * The crash texts kept in the recovery folder (named by their time in seconds): each is run
 * through the crash collectors into a crash store, whose report stops here at its serialization
 * (its separators and charset name are hidden, empty strings), so the iterator gives no report;
 * old texts expire and only the newest are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheFilesTest {

    private static File crashText(Application app, long seconds) throws Exception {
        File file = new File(RecoveryFiles.getRecoveryDir(app), seconds + ".log");
        Files.write(file.toPath(), "java.lang.IllegalStateException: boom".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void keptCrashTextBecomesAReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File text = crashText(app, System.currentTimeMillis() / 1000L);
        CacheRequest request = new CacheRequest();
        request.channels = "test";

        Iterator<EventLogger> reports = CacheFiles.iterator(app, request);
        assertTrue(reports.hasNext());
        EventLogger report = reports.next();
        assertNull(report);
        reports.remove();
        assertFalse(text.exists());
    }

    @Test
    public void expiredAndUnreadableTextsGoAndOnlyTheNewestStay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000L;
        File expired = crashText(app, now - 6 * 24 * 3600L);           // older than 5 days
        File unreadable = new File(RecoveryFiles.getRecoveryDir(app), "x.log");
        Files.write(unreadable.toPath(), new byte[]{1});
        File[] recent = new File[12];
        for (int i = 0; i < recent.length; i++) {
            recent[i] = crashText(app, now - i * 20_000L);             // newest first
        }

        CacheFiles.removeExpired(app);

        assertFalse(expired.exists());
        assertFalse(unreadable.exists());
        assertEquals(CacheFiles.maxCount - 1, CacheFiles.listCacheFiles(app).size());
        for (int i = 0; i < recent.length; i++) {
            assertEquals(String.valueOf(i), i < CacheFiles.maxCount - 1, recent[i].exists());
        }
    }
}
