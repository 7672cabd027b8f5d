/*
 * Tests whether a point falls inside a view's on-screen rectangle, using one shared, stateless
 * instance.
 */
package app.ui.support;

import android.view.View;

public final class ViewHitChecker {
    public static final ViewHitChecker INSTANCE = new ViewHitChecker();

    /**
     * 判断给定点是否击中视图。
     *
     * @param v 要检查的目标视图。
     * @param x 输入点的X坐标。
     * @param y 输入点的Y坐标。
     * @return 如果输入点击中视图，则返回true；否则返回false。
     */
    public final boolean hitTest(View v, int x, int y) {
        int[] location = new int[2];
        // The origin is in screen coordinates, so x and y must be in screen coordinates as well,
        // not relative to the view.
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        int touchY0 = top;
        int touchY1 = touchY0 + height;
        int touchX0 = left;
        int touchX1 = touchX0 + width;
        // Both edges are inclusive: for left 100 and width 50, x from 100 to 150 passes, one pixel
        // more than the width.
        return touchY0 <= y && y <= touchY1 && x >= touchX0 && x <= touchX1;
    }
}
