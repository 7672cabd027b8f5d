/*
 * Shows a consent dialog like the privacy one, built from the dialogTerms layout and termsMessage
 * text, without restyling its window. onCreate calls initViews, which wires both buttons and calls
 * setupLinkText. setupLinkText installs the spanned text from buildMessage with a link movement
 * method. Either button dismisses the dialog and passes true or false to the constructor's
 * callback.
 */
package app.policy.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldeza.stepcount.splash.R;

import app.bridge.service.ServiceBridge;
import app.main.module.ui.base.dialog.ContextProvider;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

@SuppressLint("InflateParams")
public final class TermsDialog extends ContextProvider {

    /**
     * Called with true by the agree button and false by the disagree button, after dismissal.
     */
    public final Function1<Boolean, Unit> callback;

    public TextView agreeButton;

    public TextView disagreeButton;

    public TermsDialog(
            Context context,
            Function1<? super Boolean, Unit> callback
    ) {
        // Passing a new FrameLayout as root makes inflate attach the layout to it and return that
        // FrameLayout, which the base class receives.
        super(
                context,
                LayoutInflater.from(context).inflate(R.layout.dialogTerms, new FrameLayout(context)),
                -1,
                0,
                0,
                0f,
                56,
                null
        );
        // Safe widening: a function taking any supertype of Boolean can be called with a Boolean.
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // With outside taps and the back key disabled, the buttons are how the user leaves the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public final void initViews() {
        agreeButton = findViewById(R.id.agreeButton);
        disagreeButton = findViewById(R.id.disagreeButton);

        // Missing buttons are skipped, leaving that answer unreportable.
        if (agreeButton != null) {
            agreeButton.setOnClickListener(v -> onAgreeClick(this, v));
        }

        if (disagreeButton != null) {
            disagreeButton.setOnClickListener(v -> onDisagreeClick(this, v));
        }

        setupLinkText();
    }

    public final void setupLinkText() {
        // messageText is required in the layout; a null here makes setText throw.
        TextView messageView = findViewById(R.id.messageText);
        messageView.setText(buildMessage());
        // The movement method routes taps to the clickable spans; without it the links are inert.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final SpannableString buildMessage() {
        // termsMessage must be at least 18 characters or setSpan throws. Indices 3 to 8 (6
        // characters) become the terms link and 10 to 17 (8 characters) the privacy link.
        String text = getContext().getString(R.string.termsMessage);
        SpannableString spannable = new SpannableString(text);

        // Two fixed ranges of the message are highlighted, bolded and made clickable.
        spannable.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.linkHighlight)
                ),
                10, 18,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannable.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.linkHighlight)
                ),
                3, 9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannable.setSpan(new StyleSpan(Typeface.BOLD), 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The bridge is resolved per tap; the title is the privacyPolicy string and the
                // target is getPrivacyAgreement.
                ServiceBridge bridge = app.module.core.ServiceLocator.INSTANCE.get(ServiceBridge.class);
                bridge.openPage(
                        widget.getContext(),
                        getContext().getString(R.string.privacyPolicy),
                        bridge.getPrivacyAgreement()
                );
            }

            // Only the color is set and super is not called, so no underline is drawn.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.linkColor));
            }
        }, 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Terms link: titled termsOfService, pointed at getUserAgreement.
                ServiceBridge bridge = app.module.core.ServiceLocator.INSTANCE.get(ServiceBridge.class);
                bridge.openPage(
                        widget.getContext(),
                        getContext().getString(R.string.termsOfService),
                        bridge.getUserAgreement()
                );
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.linkColor));
            }
        }, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    public static final void onAgreeClick(TermsDialog dialog, View v) {
        // Dismisses first, so the callback sees the dialog already closed.
        dialog.dismiss();
        dialog.callback.invoke(true);
    }

    public static final void onDisagreeClick(TermsDialog dialog, View v) {
        dialog.dismiss();
        dialog.callback.invoke(false);
    }
}
