/*
 * Builds a two-tab home screen by giving the base home activity a TabProvider. The provider
 * describes each tab's icons, text colors and label, and creates a ScanHomeFragment for the first
 * tab and a SettingsFragment for the second. It also sets the tab bar background. The provider is
 * built in the constructor, can be replaced through setTabProvider, and getTabProvider returns
 * whichever one is current.
 */
package app.result;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;

import app.ui.fragment.LazyLoadFragment;
import app.home.ui.TabProvider;
import app.home.ui.screen.settings.SettingsFragment;
import app.util.codec.ByteStringDecoder;
import com.weldeza.stepcount.wp.BaseHomeWPAct;
import com.weldeza.stepcount.wp.R;
import com.weldeza.stepcount.wp.ui.ScanHomeFragment;

public final class HomeTabActivity extends com.weldeza.stepcount.wp.BaseHomeWPAct implements TabBar.OnTabSelectedListener {

    public TabProvider tabProvider;

    public HomeTabActivity() {
        tabProvider = new TabProvider() {
            @Override
            public TabBar.TabItem[] getTabItems() {
                // Array order fixes the positions: index 0 is the home tab and index 1 the
                // settings tab, matching createFragment and the count of 2 below.
                return new TabBar.TabItem[]{
                        new TabBar.TabItem(
                                R.drawable.drawableTabHome,
                                R.drawable.drawableTabHomeSelected,
                                R.color.colorTabText,
                                R.color.colorTabTextSelected,
                                R.string.stringTabHome),
                        new TabBar.TabItem(
                                R.drawable.drawableTabSettings,
                                R.drawable.drawableTabSettingsSelected,
                                R.color.colorTabText,
                                R.color.colorTabTextSelected,
                                R.string.stringTabSettings)
                };
            }

            @Override
            public int getTabCount() {
                return 2;
            }

            @Override
            public LazyLoadFragment createFragment(int position) {
                // Any position other than 0 yields a SettingsFragment, so position 1 and an
                // out-of-range position such as 5 both give the settings screen.
                switch (position) {
                    case 0:
                        return new ScanHomeFragment();
                    case 1:
                        return new SettingsFragment();
                    default:
                        return new SettingsFragment();
                }
            }

            @Override
            public void configureTab(@NonNull TabBar tabBar, int position) {
                // Passes this provider, the bar and the position to Defaults.configureTab.
                Defaults.configureTab(this, tabBar, position);
            }

            @Override
            public void applyBackground(@Nullable TabBar rootView) {
                // A null bar is ignored rather than failing.
                if (null == rootView) {
                    return;
                }
                rootView.setBackgroundResource(R.drawable.tabBarBackground);
            }

            @Override
            public boolean isScrollable() {
                return false;
            }
        };
        new LinkedHashMap<>();
    }

    @Override
    public void setTabProvider(TabProvider provider) {
        this.tabProvider = provider;
    }

    @Override
    public TabProvider getTabProvider() {
        return tabProvider;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so this entry is added on top of the state the base class saved; the
        // value stored is null.
        outState.putParcelable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }
}
