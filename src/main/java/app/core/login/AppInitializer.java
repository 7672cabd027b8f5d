/*
 * Registers itself in ModuleRegistry with the Module interface's fully qualified class name as the
 * key; the Context passed to init is not used.
 */
package app.core.login;

import android.content.Context;

import app.module.core.Module;
import app.module.core.ModuleRegistry;

/**
 * App初始化器：实现 ModuleApi，在 init 时将自身注册到 ModuleRegistry。
 */
public final class AppInitializer implements Module {
    @Override
    public void init(Context context) {
        ModuleRegistry.INSTANCE.register(Module.class.getName(), this);
    }
}
