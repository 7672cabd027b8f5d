package cn.jiguang.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.action2.AppConfig;
import cn.jiguang.api.JCoreManager;

/**
 * The data module's entry (ar.d): the core's named-method calls (JCoreManager.onCommonMethod, which
 * the core's handler hands to ReflectInvoker) reach it. The method names and the command fields are
 * hidden strings, so every call stops before an action runs.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonMethodTest {

    /** A named call reaches the module (it fills the maker name it keeps) and runs no action. */
    @Test
    public void coreNamedCallReachesTheModuleAndStopsAtTheHiddenNames() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.config.vendorName = "";
        assertNull(JCoreManager.onCommonMethod(context, "start", null));
        assertEquals(Build.MANUFACTURER, AppConfig.config.vendorName);
        // the core's own calls name no method (hidden): refused before anything else
        AppConfig.config.vendorName = "";
        assertNull(JCoreManager.onCommonMethod(context, "", null));
        assertEquals("", AppConfig.config.vendorName);
    }

    /** A server command's body is read with a hidden charset name: the command is dropped. */
    @Test
    public void serverCommandStopsAtTheHiddenCharset() {
        Bundle bundle = new Bundle();
        bundle.putByteArray("", f.a(7L, "{}"));
        assertNull(d.a(bundle));
        assertEquals(7L, d.a_4);
    }
}
