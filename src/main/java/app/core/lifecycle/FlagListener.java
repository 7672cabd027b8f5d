/*
 * Receives the new boolean state whenever a flag change is announced.
 */
package app.core.lifecycle;

public interface FlagListener {
    void onFlagChanged(boolean state);
}
