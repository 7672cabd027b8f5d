/*
 * Empty marker interface for the hook that ActivityLauncher attaches to NetManager.
 */
package app.net;

public interface NetHook {

}
