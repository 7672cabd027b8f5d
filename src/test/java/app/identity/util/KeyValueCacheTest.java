package app.identity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Values are kept AES-encrypted in the named preference file and read back in plain. */
@RunWith(RobolectricTestRunner.class)
public class KeyValueCacheTest {

    @Test
    public void storesEncryptedAndReadsBack() {
        Context context = RuntimeEnvironment.getApplication();
        KeyValueCache.put(context, "kv_test", "token", "abc-123");
        SafeCacheWriter.putSafely(context, "kv_test", "other", "xyz");

        String raw = context.getSharedPreferences("kv_test", Context.MODE_PRIVATE).getString("token", null);
        assertNotEquals("abc-123", raw);
        assertEquals("abc-123", KeyValueCache.get(context, "kv_test", "token"));
        assertEquals("xyz", KeyValueCache.get(context, "kv_test", "other"));
    }

    @Test
    public void garbledValueReadsAsNull() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("kv_test", Context.MODE_PRIVATE).edit().putString("bad", "zz").commit();
        assertNull(KeyValueCache.get(context, "kv_test", "bad"));
        assertNull(KeyValueCache.get(context, "", "token"));
    }
}
