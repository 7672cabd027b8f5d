package com.kwad.library.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.kwad.library.plugin.loader.ClassLoaderWrapper;
import com.kwad.library.plugin.loader.PluginClassLoader;
import com.kwad.library.solder.lib.ext.PluginError;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {
    /** A plugin path with no file behind it is refused with the load error's code. */
    @Test
    public void missingPluginFileIsRefused() {
        try {
            new PluginLoader("p1").load(RuntimeEnvironment.getApplication(),
                    new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.apk").getPath());
            fail();
        } catch (PluginError.LoadError e) {
            assertEquals(4001, e.code);
        }
    }

    /** Classes named parent-first come from the host's loader. */
    @Test
    public void parentFirstClassesComeFromHost() throws Exception {
        File plugin = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugin.apk");
        plugin.getParentFile().mkdirs();
        plugin.createNewFile();
        ClassLoader host = getClass().getClassLoader();
        PluginClassLoader loader = new PluginClassLoader(new ClassLoaderWrapper(host), plugin.getPath(), null, null,
                Collections.singletonList(PluginLoader.class.getName()), Collections.emptyList());
        assertSame(host.loadClass(PluginLoader.class.getName()), loader.loadClass(PluginLoader.class.getName()));
    }
}
