/*
 * Image view that hands enable and press changes to a PressAlphaHelper while that helper is
 * active. Enabling or disabling cancels the helper's pending runnable and sets the referenced
 * view's alpha. Pressing an enabled view schedules that runnable 30 ms later.
 */
package app.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.main.PressAlphaHelper;

public class PressFeedbackImageView extends AppCompatImageView {
    /**
     * If viewRef no longer holds a view, both overrides return right after the super call.
     */
    public PressAlphaHelper helper = new PressAlphaHelper(this);

    public PressFeedbackImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        if (this.helper.active) {
            View view = this.helper.viewRef.get();
            if (view == null) {
                return;
            }
            view.removeCallbacks(this.helper.resetRunnable);
            // A disabled view is shown dimmed.
            view.setAlpha(z ? 1.0f : 0.4f);
        }
    }

    @Override
    public void setPressed(boolean z) {
        super.setPressed(z);
        if (this.helper.active) {
            View view = this.helper.viewRef.get();
            if (view == null) {
                return;
            }
            if (view.isEnabled()) {
                view.postDelayed(this.helper.resetRunnable, 30L);
            }
        }
    }
}
