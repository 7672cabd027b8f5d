package app.home.ui;

import androidx.fragment.app.Fragment;

import app.result.TabBar;

public interface TabProvider {

    int getTabCount();
    Fragment createFragment(int position);

    boolean isEnabled();

    TabBar.TabItem[] getTabItems();

    void applyBackground(TabBar tabBar);

    void applyBackground(TabBar tabBar, int position);

    // Shared default behaviour that implementations delegate to.
    public static final class Defaults {
        public static void applyBackground(TabProvider provider, TabBar tabBar, int position) {
        }

        public static boolean isEnabled(TabProvider provider) {
            return true;
        }
    }
}
