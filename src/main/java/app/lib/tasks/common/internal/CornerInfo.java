package app.lib.tasks.common.internal;

import android.content.Context;

import app.lib.components.common.ComponentSpec;

/**
 * Builds a {@link ConfigWrapper} from the context the container holds.
 */
public final class CornerInfo implements ComponentSpec.Factory<ConfigWrapper> {
    public static final CornerInfo INSTANCE = new CornerInfo();

    @Override
    public ConfigWrapper create(ComponentSpec.Container container) {
        return new ConfigWrapper(container.get(Context.class));
    }
}
