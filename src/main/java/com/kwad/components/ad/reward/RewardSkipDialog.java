package com.kwad.components.ad.reward;

import android.app.AlertDialog;
import android.content.Context;

/** The dialog asked when the user leaves a reward video early: continue or close. */
public final class RewardSkipDialog {
    private RewardSkipDialog() {
    }

    /** What the dialog shows: its style and its tip. */
    public static final class Model {
        private final int style;
        public final String tips;

        public Model(int style, String tips) {
            this.style = style;
            this.tips = tips;
        }

        public int getStyle() {
            return style;
        }
    }

    /** Told what the user does with the dialog. */
    public abstract static class Listener {
        public void onDialogClick(int playTime, int totalTime) {
        }

        public void onActionClick() {
        }

        public void onCancel() {
        }

        public void onClose(boolean skippedEndCard) {
        }

        public void onShow() {
        }

        public void onContinue() {
        }
    }

    /** Style 1 when the reward is already earned (only closing is offered), else 0. */
    public static Model createModel(RewardPlayContext context, String tips) {
        boolean earned = context.rewardTaskDone || context.playCompleted;
        return new Model(earned ? 1 : 0, tips);
    }

    public static void show(Context context, Model model, final Listener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(model.tips == null ? "" : model.tips)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onClose(false));
        if (model.getStyle() == 0) {
            builder.setPositiveButton(android.R.string.ok, (d, w) -> listener.onContinue());
        }
        builder.show();
        listener.onShow();
    }
}
