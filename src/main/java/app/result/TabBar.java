/*
 * Horizontal row of tabs, each an inflated view whose icon and colors come from a TabItem, with
 * one tab highlighted at a time. setItems and setItemsNoText inflate one child per item and call
 * setupTabs, which gives every child a click listener bound to its index. A click goes through
 * selectTab, which notifies the listener and then moves the highlight. updateSelection reads
 * currentItem as the previously highlighted tab, so setCurrentItem repaints before it stores the
 * new index.
 */
package app.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewGroupKt;

import com.weldeza.stepcount.common_ui.R;

import java.util.Iterator;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class TabBar extends LinearLayout {
    /**
     * Index of the highlighted tab; it starts at 0, and updateSelection reads it as the tab to
     * restore.
     */
    public int currentItem;
    /**
     * Null until setItems or setItemsNoText runs; while it is null, updateSelection paints
     * nothing.
     */
    public TabItem[] items;
    public OnTabSelectedListener tabListener;

    public interface OnTabSelectedListener {
        void onTabSelected(int i);
    }

    /**
     * Target of every tab's click listener; i is the tab's position.
     */
    public static final void onTabClicked(TabBar tabBar, int i, View view) {
        tabBar.selectTab(i);
    }

    public final int getCurrentItem() {
        return this.currentItem;
    }

    public final OnTabSelectedListener getSelectedTabListener() {
        return this.tabListener;
    }

    /**
     * Wires the children declared in layout XML; if items is still null, updateSelection returns
     * without painting.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setupTabs();
    }

    public final void setCurrentItem(int i) {
        // This must run before the assignment. Example: with current 0 and a call with 2, tab 0
        // gets its normal icon and color, tab 2 gets its selected ones, and then currentItem
        // becomes 2.
        updateSelection(i);
        this.currentItem = i;
    }

    public final void setItems(TabItem[] tabItemArr) {
        this.items = tabItemArr;
        // Old tabs are removed so that child indexes line up with item indexes.
        removeAllViews();
        for (TabItem tabItem : tabItemArr) {
            // attachToRoot is false so that addView below adds the view; passing the parent still
            // lets the layout params resolve.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, (ViewGroup) this, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
            TextView textView = (TextView) view.findViewById(R.id.tab_text);
            imageView.setImageResource(tabItem.getIcon());
            textView.setText(tabItem.getText());
            textView.setTextColor(ContextCompat.getColor(getContext(), tabItem.getColor()));
            addView(view);
        }
        // If currentItem is beyond the new child count, getChildAt returns null and
        // updateSelection throws.
        setupTabs();
    }

    public final void setItemsNoText(TabItem[] tabItemArr) {
        this.items = tabItemArr;
        removeAllViews();
        for (TabItem tabItem : tabItemArr) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_icon_only, (ViewGroup) this, false);
            ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tabItem.getIcon());
            addView(view);
        }
        setupTabs();
    }

    public final void setSelectedTabListener(OnTabSelectedListener onTabSelectedListener) {
        this.tabListener = onTabSelectedListener;
    }

    public final void setupTabs() {
        // Children are numbered in view order, which matches items when setItems or setItemsNoText
        // built them.
        Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
        int i = 0;
        while (iterator.hasNext()) {
            // A per-iteration copy, because the lambda needs an effectively final index.
            int i2 = i;
            iterator.next().setOnClickListener(view -> onTabClicked(this, i2, view));
            i++;
        }
        updateSelection(this.currentItem);
    }

    /**
     * The listener runs before the repaint, so getCurrentItem inside it still returns the previous
     * tab.
     */
    public final void selectTab(int i) {
        OnTabSelectedListener onTabSelectedListener = this.tabListener;
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(i);
        }
        setCurrentItem(i);
    }

    // Restores the normal look of the current tab and highlights the tab at index i.
    // Each tab view holds its icon at child 0 and its label at child 1.
    public final void updateSelection(int i) {
        if (this.items == null || getChildCount() == 0) {
            return;
        }
        View childAt = getChildAt(this.currentItem);
        if (childAt == null) {
            throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ViewGroup viewGroup = (ViewGroup) childAt;
        View childAt2 = viewGroup.getChildAt(0);
        if (childAt2 == null) {
            throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ImageView imageView = (ImageView) childAt2;
        View childAt3 = viewGroup.getChildAt(1);
        if (childAt3 == null) {
            throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        TextView textView = (TextView) childAt3;
        View childAt4 = getChildAt(i);
        if (childAt4 == null) {
            throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ViewGroup viewGroup2 = (ViewGroup) childAt4;
        View childAt5 = viewGroup2.getChildAt(0);
        if (childAt5 == null) {
            throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ImageView imageView2 = (ImageView) childAt5;
        View childAt6 = viewGroup2.getChildAt(1);
        if (childAt6 == null) {
            throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        TextView textView2 = (TextView) childAt6;
        // When i equals currentItem the restore is skipped, so reselecting a tab only reapplies
        // its selected look.
        if (i != this.currentItem) {
            TabItem[] tabItemArr = this.items;
            Intrinsics.checkNotNull(tabItemArr);
            TabItem tabItem = tabItemArr[this.currentItem];
            imageView.setImageResource(tabItem.getIcon());
            textView.setTextColor(ContextCompat.getColor(getContext(), tabItem.getColor()));
        }
        TabItem[] tabItemArr2 = this.items;
        Intrinsics.checkNotNull(tabItemArr2);
        TabItem tabItem2 = tabItemArr2[i];
        imageView2.setImageResource(tabItem2.getSelectedIcon());
        textView2.setTextColor(ContextCompat.getColor(getContext(), tabItem2.getSelectedColor()));
    }

    public TabBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Holds the resource ids for one tab; the constructor takes them in the order icon,
     * selectedIcon, color, selectedColor, text.
     */
    public static final class TabItem {
        public final int color;
        public final int icon;
        public final int selectedColor;
        public final int selectedIcon;
        public final int text;

        /**
         * Equal only when all five ids match.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof TabItem)) {
                    return false;
                }
                TabItem tabItem = (TabItem) obj;
                if (this.icon != tabItem.icon || this.selectedIcon != tabItem.selectedIcon || this.color != tabItem.color || this.selectedColor != tabItem.selectedColor || this.text != tabItem.text) {
                    return false;
                }
                return true;
            }
            return true;
        }

        /**
         * 31-multiplier hash over the fields in constructor order; for example, icon 1 with all
         * other fields 0 gives 31^4 = 923521, and overflow wraps.
         */
        public int hashCode() {
            return (((((((this.icon * 31) + this.selectedIcon) * 31) + this.color) * 31) + this.selectedColor) * 31) + this.text;
        }

        /**
         * Lists the five ids in constructor order between decoded separator strings and closes
         * with ')'.
         */
        public String toString() {
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.icon + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.selectedIcon + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.color + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.selectedColor + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.text + ')';
        }

        public TabItem(int i, int i2, int i3, int i4, int i5) {
            this.icon = i;
            this.selectedIcon = i2;
            this.color = i3;
            this.selectedColor = i4;
            this.text = i5;
        }

        public final int getText() {
            return this.text;
        }

        public final int getIcon() {
            return this.icon;
        }

        public final int getColor() {
            return this.color;
        }

        public final int getSelectedIcon() {
            return this.selectedIcon;
        }

        public final int getSelectedColor() {
            return this.selectedColor;
        }
    }
}
