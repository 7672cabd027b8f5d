package app.sdk.feature.module.downloader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeza.stepcount.mine.R;

import app.common.ActivityLauncher;
import app.common.ManagedDialog;
import app.common.config.loadLocalConfig;
import dialog.LoadingDialog2;

public final class PromptDialog
        extends LoadingDialog2
        implements ManagedDialog, View.OnClickListener {
    public final long createdAt;
    public ActivityLauncher<Context> callback;

   

    public PromptDialog(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_install_prompt, new FrameLayout(context)), -1, 0, 0, 0.0F, 56, null);
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.install_prompt_confirm) {
            if (this.callback != null) {
                ActivityLauncher<Context> launcher = this.callback;
                Context appContext = view.getContext().getApplicationContext();
                launcher.call(appContext);
            }
        } else if (viewId != R.id.install_prompt_close) {
            return;
        }

        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        TextView confirmView = (TextView) this.findViewById(R.id.install_prompt_confirm);
        if (confirmView != null) {
            TextView confirmButton = confirmView;
            confirmButton.setOnClickListener((View.OnClickListener) this);
        }

        ImageView closeView = (ImageView) this.findViewById(R.id.install_prompt_close);
        if (closeView != null) {
            ImageView closeButton = closeView;
            closeButton.setOnClickListener((View.OnClickListener) this);
        }

    }

    @Override
    public void setCallback(ActivityLauncher<Context> callback) {
        this.callback = callback;
    }

    @Override
    public long getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public void onShow(ActivityLauncher<Context> callback) {
    }

    @Override
    public void onDismiss(ActivityLauncher<Context> callback) {
    }

    @Override
    public void onCancel(ActivityLauncher<Context> callback) {
    }

    @Override
    public Dialog createDialog(Activity activity, loadLocalConfig mamConfigInfo) {
        TextView scrollView = (TextView) this.findViewById(R.id.install_prompt_message);
        if (scrollView != null) {
            TextView scrollText = scrollView;
            scrollText.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        TextView messageView = (TextView) this.findViewById(R.id.install_prompt_message);
        if (messageView != null) {
            TextView messageText = messageView;
            messageText.setText(mamConfigInfo.message);
        }

        TextView confirmView = (TextView) this.findViewById(R.id.install_prompt_confirm);
        if (confirmView != null) {
            TextView confirmText = confirmView;
            confirmText.setText(mamConfigInfo.buttonText);
        }

        this.show();
        return this;

    }
}
