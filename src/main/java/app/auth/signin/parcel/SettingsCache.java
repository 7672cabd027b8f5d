package app.auth.signin.parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the current status settings in a process-wide singleton.
 */
public final class SettingsCache
{
  /**
   * Settings used when {@code null} is passed to {@link #setSettings(Preconditions)}.
   */
  public static final Preconditions DEFAULT = new Preconditions(0, false, false, 0, 0);

  /**
   * The singleton instance of this class, initialized on first use when holding a lock to the class
   * instance.
   */
  @Nullable
  public static SettingsCache instance;

  /**
   * The currently used status settings instance, null until settings are set.
   */
  @Nullable
  public Preconditions settings;

  /**
   * Returns the singleton instance of this class.
   */
  @NonNull
  public static synchronized SettingsCache getInstance() 
  {
    // Because the method is synchronized, concurrent first calls still create only one instance.
    if (instance == null)
        instance = new SettingsCache();
    return instance;
  }

  /**
   * Returns the current status settings, if they have been set.
   */
  @Nullable
  public Preconditions getSettings()
  {
    return this.settings;
  }

  /**
   * Replaces the current status settings if the new ones have a higher version, or resets them to
   * {@link #DEFAULT} when {@code null} is passed.
   */
  public final synchronized void setSettings(@Nullable Preconditions newSettings)
  {
    // A null argument always resets the settings to DEFAULT, even over a higher version. A
    // non-null one replaces them only if its version is strictly higher. For example, with version
    // 3 stored, a new version 3 is ignored and a version 4 replaces it.
    if (newSettings == null)
      this.settings = DEFAULT;
    else if (this.settings == null || this.settings.getVersion() < newSettings.getVersion())
      this.settings = newSettings;
  }
}
