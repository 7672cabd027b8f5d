package com.ss.android.downloadlib.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ss.android.downloadlib.addownload.DownloadGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The click-record queue: its database name and table SQL are hidden strings (empty), so it never opens. */
@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {

    @Test
    public void theQueueStaysClosedAndKeepsNoRecord() {
        DownloadGlobals.setContext(RuntimeEnvironment.getApplication());
        EventDatabase.instance = null;

        EventDatabase queue = EventDatabase.getInstance();
        queue.insertRecord(42L, "{}");

        assertNull(queue.database);
        assertFalse(queue.hasRecord(42L, "{}"));
    }
}
