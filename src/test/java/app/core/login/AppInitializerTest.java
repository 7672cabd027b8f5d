package app.core.login;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.module.core.Module;
import app.module.core.ModuleRegistry;

/** Loading the app's modules at start starts the app initializer, which registers itself. */
@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    @Test
    public void startRegistersTheInitializer() {
        ModuleRegistry.load(RuntimeEnvironment.getApplication(), ModuleRegistry.getModules());
        assertTrue(ModuleRegistry.find(Module.class) instanceof AppInitializer);
    }
}
