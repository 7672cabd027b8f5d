package app.core.login;

import android.content.Context;

import app.module.api.ModuleApi;
import app.module.core.ModuleRegistry;

/**
 * App初始化器：实现 ModuleApi，在 init 时将自身注册到 ModuleRegistry。
 */
public final class AppInitializer implements ModuleApi {
    @Override
    public void init(Context context) {
        ModuleRegistry.INSTANCE.register(ModuleApi.class.getName(), this);
    }
}
