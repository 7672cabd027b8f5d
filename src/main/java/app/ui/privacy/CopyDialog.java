/*
 * Shows a dialog built from a remote config link, splitting it into a title and content when it
 * can, and lets the user copy the full link to the clipboard. onCreate reads the link once and
 * fills the two text views. It wires the content text and the copy button to copyText, and the two
 * image buttons to dismiss. copyText gets the clipboard through a decoded service name and
 * confirms the copy with a toast.
 */
package app.ui.privacy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeza.stepcount.mine.R;

import java.util.List;

import kotlin.Result;
import kotlin.text.StringsKt;

import app.toast.ToastHelper;
import dialog.LoadingDialog2;
import app.util.codec.ByteStringDecoder;
import app.config.RemoteConfig;

import kotlin.ResultKt;
import kotlin.Unit;

public final class CopyDialog extends LoadingDialog2 {

    public CopyDialog(Context context) {
        // Inflating with a non-null root attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so the wrapper is what the parent dialog receives.
        super(context, LayoutInflater.from(context).inflate(R.layout.layout_copy_dialog, new FrameLayout(context)), -1, -1, 0, 0.0f, 48, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The link is read once here. The click listeners below reuse this same value, so both
        // copy paths copy the whole link and never just the content part.
        String link = RemoteConfig.INSTANCE.getLink();
        // The link may hold a title and a content part; if it cannot be split, the whole link is shown
        List parts = StringsKt.split(link, new String[]{ByteStringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0);
        if (parts != null && !parts.isEmpty()) {
            Object result;
            try {
                Result.Companion companion = Result.Companion;
                String title = (String) parts.get(0);
                // If the split gives a single part, get(1) throws before any text is set, and the
                // catch records a failure. The title then keeps its layout text and the content
                // shows the whole link. A missing title or content view fails the same way.
                String content = (String) parts.get(1);
                TextView titleText = (TextView) findViewById(R.id.titleText);
                titleText.setText(title);
                TextView contentText = (TextView) findViewById(R.id.contentText);
                contentText.setText(content);
                result = Unit.INSTANCE;
            } catch (Throwable e) {
                Result.Companion companion2 = Result.Companion;
                result = ResultKt.createFailure(e);
            }
            if (result instanceof Result.Failure) {
                TextView contentText2 = (TextView) findViewById(R.id.contentText);
                contentText2.setText(link);
            }
        } else {
            TextView contentText3 = (TextView) findViewById(R.id.contentText);
            contentText3.setText(link);
        }
        // Tapping the content text copies exactly as the copy button does.
        TextView contentView = (TextView) findViewById(R.id.contentText);
        if (contentView != null) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String text = link;
                    Context context = view.getContext();
                    CopyDialog.this.copyText(context, text);
                }
            });
        }
        ImageView closeButton = (ImageView) findViewById(R.id.closeButton);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CopyDialog.this.dismiss();
                }
            });
        }
        ImageView cancelButton = (ImageView) findViewById(R.id.cancelButton);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CopyDialog.this.dismiss();
                }
            });
        }
        TextView copyLinkButton = (TextView) findViewById(R.id.copyLinkButton);
        copyLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String text = link;
                Context context = view.getContext();
                CopyDialog.this.copyText(context, text);
            }
        });
    }

    public final void copyText(Context context, String str) {
        // The service name, clip label, toast text and exception message all come from
        // ByteStringDecoder. A null service throws instead of copying, and the toast shows only
        // after the clip has been set.
        Object systemService = context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService != null) {
            ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), str));
            ToastHelper.show(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
