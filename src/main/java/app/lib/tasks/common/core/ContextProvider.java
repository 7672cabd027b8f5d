package app.lib.tasks.common.core;

/**
 * A model kept on a remote service; its kinds are registered with {@link ActivityLauncher}.
 */
public class ContextProvider {
}
