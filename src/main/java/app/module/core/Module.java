package app.module.core;

import android.content.Context;

/** A part of the app that registers its services with {@link ModuleRegistry} when the app starts. */
public interface Module {
    void init(Context context);
}
