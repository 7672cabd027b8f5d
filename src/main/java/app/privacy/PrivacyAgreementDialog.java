/*
 * Shows a modal agreement dialog whose body text is built from four styled segments, two of them
 * clickable links that open a page through the service bridge. onCreate builds the text, wires the
 * agree and disagree buttons, and logs a show event picked by the token and key pair. Each button
 * handler dismisses the dialog and then logs a matching event. Only the disagree path runs the
 * callback, once on each of its branches. Back press and outside touches are disabled, so one of
 * the two buttons must close the dialog.
 */
package app.privacy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.mine.R;

import app.analytics.events.EventLoggerKt;
import dialog.LoadingDialog2;
import app.util.codec.ByteStringDecoder;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.bridge.service.ServiceBridge;
import app.module.core.ServiceLocator;

public final class PrivacyAgreementDialog extends LoadingDialog2 {
   /**
    * Kept for openVipPrivacy, which needs a context to open the page.
    */
   public final Context context;
   /**
    * Invoked only from the disagree handler, after dismiss; agree and the link spans never call
    * it.
    */
   public final Function0<Unit> callback;
   public final String key;
   /**
    * Compared with a constant first to choose which key branch applies; it is the only mutable
    * field.
    */
   public String token;

   public PrivacyAgreementDialog(Context context, Function0<Unit> callback, String key, String token){
       // The two-argument inflate attaches the layout to the new FrameLayout and returns that
       // FrameLayout, so the base dialog receives the wrapper while the inflated child keeps its
       // layout params.
       super(context, LayoutInflater.from(context).inflate(R.layout.dialog_privacy_agreement, new FrameLayout(context)), -1, -1, 0, 0.0F, 48, null);
	   this.context = context;
	   this.callback = callback;
	   this.key = key;
	   this.token = token;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
	   // The trailing mask tells logEvent$default which arguments to take as given: 4092 clears
	   // bits 0 and 1, so only the first two arguments are used and all others fall back to
	   // defaults.
	   EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "", null, null, null, null, null, null, null, null, null, null, 4092, null);
	   // With both turned off, the agree and disagree buttons are the only ways to close the
	   // dialog, so one of their handlers always runs.
	   this.setCanceledOnTouchOutside(false);
	   this.setCancelable(false);
	   // Each append starts a new segment and the setters after it style only that segment;
	   // create() sets the finished text on tv_content. Segments one and three are colored plain
	   // text, two and four carry click spans, and all are 16sp.
	   SpanUtils.with((TextView) findViewById(R.id.tv_content))
               .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
               .setForegroundColor(ContextCompat.getColor(this.getContext(), R.color.color_primary))
               .setFontSize(16, true)
               .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
               .setClickSpan(ContextCompat.getColor(this.getContext(), R.color.color_accent),
               		false, v -> onVipLinkClick(this, v))
               .setFontSize(16, true)
               .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
               .setForegroundColor(ContextCompat.getColor(this.getContext(), R.color.color_primary))
               .setFontSize(16, true)
               .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
               .setClickSpan(ContextCompat.getColor(this.getContext(), R.color.color_accent),
			   false, v -> onPolicyLinkClick(this, v))
               .setFontSize(16, true)
               .create();
	   findViewById(R.id.btn_agree).setOnClickListener(v -> onAgreeClick(this, v));
	   findViewById(R.id.btn_disagree).setOnClickListener(v -> onDisagreeClick(this, v));
	   // The token picks one of two key pairs, then the key picks the event; a key that matches
	   // neither constant in its pair logs nothing. areEqual uses equals and accepts null on
	   // either side.
	   if (Intrinsics.areEqual(this.token, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
		  if (Intrinsics.areEqual(this.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
		  	// Mask 4094 clears only bit 0, so just the event name is passed and every other
		  	// argument uses its default.
		  	EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
		  } else if (Intrinsics.areEqual(this.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
		  	EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
	      }
	   } else if (Intrinsics.areEqual(this.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	      EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
	   } else if (Intrinsics.areEqual(this.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	      EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
       }
   }

   public static final void onVipLinkClick(PrivacyAgreementDialog dialog, View view) {
      dialog.openVipPrivacy();
   }

   /**
    * Both link spans route to openVipPrivacy, so the two links open the same page.
    */
   public static final void onPolicyLinkClick(PrivacyAgreementDialog dialog, View view) {
      dialog.openVipPrivacy();
   }

   public static final void onAgreeClick(PrivacyAgreementDialog dialog, View view) {
      // Dismisses before logging; this handler never invokes the callback.
      dialog.dismiss();
	   // The branches mirror onCreate, so the agree event is picked by the same token and key
	   // pairing as the show event.
	   if (Intrinsics.areEqual(dialog.token, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	      if (Intrinsics.areEqual(dialog.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	      	// Mask 262138 clears bits 0 and 2, so the event name and the third argument are passed
	      	// and the rest use defaults.
	      	EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
	      } else if (Intrinsics.areEqual(dialog.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	      	EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
	     	}
	   } else if (Intrinsics.areEqual(dialog.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	   	  EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
	   } else if (Intrinsics.areEqual(dialog.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	   	  EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
	   }
   }

   public static final void onDisagreeClick(PrivacyAgreementDialog dialog, View view) {
      dialog.dismiss();
	   if (Intrinsics.areEqual(dialog.token, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	      if (Intrinsics.areEqual(dialog.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	      	EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
	      } else if (Intrinsics.areEqual(dialog.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	      	EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
		  } else {
			  // When the key is unmatched under this token, the callback runs here and returns at
			  // once, so the shared call at the end does not run it a second time.
			  dialog.callback.invoke();
			  return;
	      }
	   } else if (Intrinsics.areEqual(dialog.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	   	  EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
	   } else if (Intrinsics.areEqual(dialog.key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
	   	  EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
	   } else {
		  // Same early return for an unmatched key under any other token.
		  dialog.callback.invoke();
		  return;
	   }

      // Reached only after one of the four logging branches, so with the early returns the
      // callback runs exactly once per disagree click.
      dialog.callback.invoke();
   }

   public final void openVipPrivacy() {
	   // Reads the page target from PasteManager on each click rather than caching it, then asks
	   // the service bridge to open it with an empty second argument.
	   String vipPrivacyAgreement = PasteManager.INSTANCE.getVipPrivacyAgreement();
           ServiceLocator.instance.get(ServiceBridge.class).openPage(this.context, "", vipPrivacyAgreement);
   }
}
