package app.home.ui;

import androidx.fragment.app.Fragment;

import app.result.TabBar;

public interface TabProvider {

    int getTabCount();
    Fragment createFragment(int position);

    default boolean isEnabled() {
        return Defaults.isEnabled(this);
    }

    TabBar.TabItem[] getTabItems();

    void applyBackground(TabBar tabBar);

    default void applyBackground(TabBar tabBar, int position) {
        Defaults.applyBackground(this, tabBar, position);
    }

    /** Sets up a tab of the bar when it is selected. */
    default void configureTab(TabBar tabBar, int position) {
        Defaults.configureTab(this, tabBar, position);
    }

    /** Whether the tab bar scrolls: it does not unless the provider says so. */
    default boolean isScrollable() {
        return false;
    }

    // Shared default behaviour that implementations delegate to.
    public static final class Defaults {
        public static void applyBackground(TabProvider provider, TabBar tabBar, int position) {
        }

        public static void configureTab(TabProvider provider, TabBar tabBar, int position) {
            provider.applyBackground(tabBar, position);
        }

        public static boolean isEnabled(TabProvider provider) {
            return true;
        }
    }
}
