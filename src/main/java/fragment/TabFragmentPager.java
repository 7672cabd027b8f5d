/*
 * Switches one visible fragment per tab inside a container. Fragments are created lazily by a
 * caller-set factory and cached in an array indexed by tab. On each tab selection, a transaction
 * shared with getOrCreateFragment is opened if needed. The old fragment is hidden, and the new one
 * is shown or added. The transaction is then committed immediately and cleared. setFragmentFactory
 * must be called before the first selection of a tab that does not yet have a fragment.
 */
package fragment;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.codec.ByteStringDecoder;
import app.ui.fragment.LazyLoadFragment;
import app.result.TabBar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TabFragmentPager implements TabBar.OnTabSelectedListener {
    /**
     * Null between selections, and is only held while onTabSelected is running.
     */
    public FragmentTransaction currentTransaction;
    public Fragment[] fragments;
    public FragmentManager fragmentManager;

    @IdRes
    public int containerId;

    /**
     * -1 means no tab has been shown yet, so the first selection hides nothing.
     */
    public int currentPosition;

    public Function1<? super Integer, ? extends Fragment> fragmentFactory;

    public TabFragmentPager(FragmentActivity activity, @IdRes int containerId, int size) {
        this.currentPosition = -1;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
        fragments = new Fragment[size];
    }

    /**
     * The tag combines the two numbers with a colon. A fragment the FragmentManager restores after
     * recreation can then be found again under the same tag instead of being added a second time.
     */
    public final String makeFragmentTag(int index, long id) {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + index + ":" + id;
    }

    public final Function1<Integer, Fragment> getFactory() {
        Function1<? super Integer, ? extends Fragment> urlHelper = fragmentFactory;
        if (urlHelper == null) {
            // This call throws when no factory has been set, so the throw after it is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return (Function1<Integer, Fragment>) urlHelper;
    }

    @Override
    public void onTabSelected(int index) {
        // Selecting the tab that is already current does nothing, so no empty transaction is
        // committed.
        if (index == currentPosition) {
            return;
        }
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // For example, selecting tab 0 and then tab 2 hides fragment 0 and then shows or adds
        // fragment 2, all in one transaction.
        if (currentPosition != -1) {
            Fragment previousFragment = this.fragments[this.currentPosition];
            if (previousFragment != null) {
                previousFragment.setMenuVisibility(false);
                previousFragment.setUserVisibleHint(false);
                FragmentTransaction currentTransaction = this.currentTransaction;
                if (currentTransaction != null) {
                    currentTransaction.hide(previousFragment);
                }
            }
        }

        // An index outside the size given to the constructor throws an array index exception.
        Fragment fragment = this.fragments[index];
        Fragment nextFragment = null;
        if (fragment == null) {
            // An empty array slot may still have a fragment in the manager, for example after
            // recreation, so the lookup by tag happens before anything is created.
            nextFragment = getOrCreateFragment(index);
            this.fragments[index] = nextFragment;
        } else {
            FragmentTransaction currentTransaction = this.currentTransaction;
            if (currentTransaction != null) {
                currentTransaction.show(fragment);
            }
            nextFragment = fragment;
        }
        nextFragment.setMenuVisibility(true);
        nextFragment.setUserVisibleHint(true);
        currentPosition = index;
        FragmentTransaction currentTransaction = this.currentTransaction;
        if (currentTransaction != null) {
            // The transaction is committed synchronously and allowing state loss, so the switch
            // takes effect immediately, even after the state has been saved.
            currentTransaction.commitNowAllowingStateLoss();
        }
        // Clearing the field makes the next selection begin a new transaction.
        this.currentTransaction = null;
    }

    public final void setFragmentFactory(Function1<? super Integer, ? extends Fragment> fragmentFactory) {
        this.fragmentFactory = fragmentFactory;
    }

    public final Fragment createFragment(int index) {
        return getFactory().invoke(index);
    }

    public final Fragment getOrCreateFragment(int index) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // The container id and the tab index together form the tag, so pagers in different
        // containers do not collide.
        String tag = makeFragmentTag(containerId, index);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(index);
            FragmentTransaction currentTransaction = this.currentTransaction;
            if (currentTransaction != null) {
                currentTransaction.add(containerId, fragment, tag);
            }
        } else {
            FragmentTransaction currentTransaction = this.currentTransaction;
            if (currentTransaction != null) {
                currentTransaction.show(fragment);
            }
            // A reused LazyLoadFragment is marked so it loads again when it is next shown.
            if (fragment instanceof LazyLoadFragment) {
                ((LazyLoadFragment) fragment).markLoadPending();
            }
        }
        return fragment;
    }
}
