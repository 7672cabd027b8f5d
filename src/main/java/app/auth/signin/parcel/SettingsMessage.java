/*
 * Immutable holder for a setting's name, optional label, priority and enabled flag, exposed
 * through plain getters.
 */
package app.auth.signin.parcel;

import androidx.annotation.Nullable;

public final class SettingsMessage {
    public final String name;
    @Nullable
    public final String label;
    public final int priority;
    public final boolean enabled;

    /**
     * The third argument, flag, is accepted but not stored; only the other four values are kept.
     */
    public SettingsMessage(String name, @Nullable String label, boolean flag, int priority, boolean enabled) {
        this.name = name;
        this.label = label;
        this.priority = priority;
        this.enabled = enabled;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
