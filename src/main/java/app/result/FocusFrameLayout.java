/*
 * Frame layout that inflates focus_layout into itself and keeps references to its focus and label
 * children. setFocus swaps the focus child's background between the focused and unfocused
 * drawables.
 */
package app.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldeza.stepcount.common_ui.R;

import app.util.ui.model.ActionType;

public final class FocusFrameLayout extends FrameLayout {
    public View focusView;
    public TextView labelView;

    public FocusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    /**
     * The background depends only on the flag, so repeated calls reapply the same drawable.
     * Nothing happens when the inflated layout has no focusId child.
     */
    public void setFocus(boolean isFocused) {
        if (isFocused) {
            if (focusView != null) {
                focusView.setBackground(getContext().getDrawable(R.drawable.focused_res));
            }
        } else {
            if (focusView != null) {
                focusView.setBackground(getContext().getDrawable(R.drawable.unfocused_res));
            }
        }
    }

    public void setUi(ActionType actionType) {
        actionType.getId();
        // Always fails with a NullPointerException.
        throw null;
    }

    public final void inflateViews(Context context) {
        // Passing this as the root attaches the layout's children here, so the lookups that follow
        // search this layout's own subtree.
        inflate(context, R.layout.focus_layout, this);
        focusView = findViewById(R.id.focusId);
        labelView = findViewById(R.id.labelId);
    }
}
