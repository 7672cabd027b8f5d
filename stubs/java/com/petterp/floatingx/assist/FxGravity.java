// Stand-in for FloatingX's FxGravity (a JitPack-only library, not on Maven Central): where a
// floating view sits on the screen.
package com.petterp.floatingx.assist;

import android.view.Gravity;

public enum FxGravity {
    LEFT_OR_TOP(Gravity.START | Gravity.TOP),
    RIGHT_OR_TOP(Gravity.END | Gravity.TOP),
    LEFT_OR_BOTTOM(Gravity.START | Gravity.BOTTOM),
    RIGHT_OR_BOTTOM(Gravity.END | Gravity.BOTTOM),
    CENTER(Gravity.CENTER);

    public final int value;

    FxGravity(int value) {
        this.value = value;
    }
}
