/*
 * Adapts the AlertBuilder interface onto a DialogModel.Builder. Text setters write straight into
 * the model, and the click and cancel listeners are kept in fields that three static accessors
 * return. create() attaches a listener object, logs an event, marks the model as type 3, shows it
 * through the global dialog factory, and wraps the shown dialog in rb.dr. Setters must therefore
 * run before create(), since the model is built there.
 */
package com.ss.android.downloadlib.action2;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.download.api.model.DialogModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.installhook.EventReporter;
import com.ss.android.socialbase.appdownloader.AlertBuilder;
import com.ss.android.socialbase.appdownloader.DeleteDialog;

import app.util.codec.ByteStringDecoder;

public class rb$1 implements AlertBuilder {
    public DialogModel.Builder o;
    public DialogInterface.OnCancelListener bn;
    public DialogInterface.OnClickListener q;
    public DialogInterface.OnClickListener g;
    public final rb this$0;
    public final Context val$dr;

    public rb$1(rb rbVar, Context context) {
        this.this$0 = rbVar;
        this.val$dr = context;
        // One builder is made per instance, so every setter and create() share the same model.
        this.o = new DialogModel.Builder(this.val$dr);
    }

    public static DialogInterface.OnClickListener dr(rb$1 instance) {
        return instance.g;
    }

    public static DialogInterface.OnClickListener ge(rb$1 instance) {
        return instance.q;
    }

    public static DialogInterface.OnCancelListener o(rb$1 instance) {
        return instance.bn;
    }

    @Override
    public AlertBuilder setMessage(String str) {
        this.o.setMessage(str);
        return this;
    }

    @Override
    public AlertBuilder setTitle(int i) {
        // Resource ids are turned into strings at once through the captured context. An id that
        // does not exist makes getResources().getString throw Resources.NotFoundException.
        this.o.setTitle(this.val$dr.getResources().getString(i));
        return this;
    }

    @Override
    public AlertBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        this.o.setPositiveText(this.val$dr.getResources().getString(i));
        // The positive listener is held in g and returned by dr(). The negative one lives in q and
        // is returned by ge(), and the cancel listener is in bn, returned by o().
        this.g = onClickListener;
        return this;
    }

    @Override
    public AlertBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        this.o.setNegativeText(this.val$dr.getResources().getString(i));
        this.q = onClickListener;
        return this;
    }

    @Override
    public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.bn = onCancelListener;
        return this;
    }

    @Override
    public AlertBuilder setCanceledOnTouchOutside(boolean z) {
        // The flag goes to the model's general setCancelable, as there is no
        // touch-outside-specific setting.
        this.o.setCancelable(z);
        return this;
    }

    @Override
    public DeleteDialog create() {
        // The listener is attached only at creation. Calling create() again attaches a fresh
        // listener, logs again and shows a second dialog.
        this.o.setListener(new rb$1$1(this));
        EventReporter.log(rb.ge(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        this.o.setType(3);
        return new rb.dr(DownloadGlobals.getDialogFactory().showDialog(this.o.build()));
    }
}
