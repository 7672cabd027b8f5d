/*
 * Supplies the home screen's five-tab bar: the tab count, a fragment for each position, icon,
 * text-color and title resources for each tab, and background colors. applyBackground with a
 * position first runs the shared default hook from TabProvider.Defaults. It then colors position 0
 * with the primary tab background and every other position with the secondary one. The
 * single-argument form always applies the primary color.
 */
package app.home.ui;

import androidx.core.content.ContextCompat;

import com.weldeza.stepcount.wp.R;

import app.result.TabBar;

import app.home.ui.settings.MenuFragment;

public final class HomeTabProvider implements TabProvider {
    @Override
    public int getTabCount() {
        return 5;
    }

    @Override
    public MenuFragment createFragment(int position) {
        // Every position yields a fresh MenuFragment, including positions outside 0 to 4.
        return position != 0 ? position != 1 ? position != 2 ? position != 3 ? position != 4 ? new MenuFragment() : new MenuFragment() : new MenuFragment() : new MenuFragment() : new MenuFragment() : new MenuFragment();
    }

    @Override
    public void applyBackground(TabBar tabBar) {
        // A null bar is ignored rather than dereferenced.
        if (tabBar == null) {
            return;
        }
        tabBar.setBackgroundColor(ContextCompat.getColor(tabBar.getContext(), R.color.tab_bar_background));
    }

    @Override
    public void applyBackground(TabBar tabBar, int position) {
        TabProvider.Defaults.applyBackground(this, tabBar, position);
        if (tabBar == null) {
            return;
        }
        // For example, position 0 gets tab_bar_background, while 3, or even -1, gets
        // tab_bar_background_secondary.
        tabBar.setBackgroundColor(position == 0 ? ContextCompat.getColor(tabBar.getContext(), R.color.tab_bar_background) : ContextCompat.getColor(tabBar.getContext(), R.color.tab_bar_background_secondary));
    }

    @Override
    public TabBar.TabItem[] getTabItems() {
        // The array length, five, must agree with getTabCount and the positions createFragment
        // accepts.
        return new TabBar.TabItem[]{new TabBar.TabItem(R.drawable.ic_tab_first_normal, R.drawable.ic_tab_first_selected, R.color.tab_text_normal, R.color.tab_text_selected, R.string.tab_title_first), new TabBar.TabItem(R.drawable.ic_tab_first_normal, R.drawable.ic_tab_first_selected, R.color.tab_text_normal, R.color.tab_text_selected, R.string.tab_title_second), new TabBar.TabItem(R.drawable.ic_tab_third_normal, R.drawable.ic_tab_third_selected, R.color.tab_text_normal, R.color.tab_text_selected, R.string.tab_title_third), new TabBar.TabItem(R.drawable.ic_tab_fourth_normal, R.drawable.ic_tab_fourth_selected, R.color.tab_text_normal, R.color.tab_text_selected, R.string.tab_title_fourth), new TabBar.TabItem(R.drawable.ic_tab_fifth_normal, R.drawable.ic_tab_fifth_selected, R.color.tab_text_normal, R.color.tab_text_selected, R.string.tab_title_fifth)};
    }

    @Override
    public boolean isEnabled() {
        // Delegates to the shared default, which always reports enabled.
        return TabProvider.Defaults.isEnabled(this);
    }
}
