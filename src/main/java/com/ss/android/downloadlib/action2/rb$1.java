package com.ss.android.downloadlib.action2;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.downloadlib.addownload.wb;
import com.ss.android.socialbase.appdownloader.o.t;
import com.ss.android.socialbase.appdownloader.o.yk;

import app.util.codec.ByteStringDecoder;

public class rb$1 implements yk {
    public com.ss.android.download.api.model.ge.dr o;
    public DialogInterface.OnCancelListener bn;
    public DialogInterface.OnClickListener q;
    public DialogInterface.OnClickListener g;
    public final rb this$0;
    public final Context val$dr;

    public rb$1(rb rbVar, Context context) {
        this.this$0 = rbVar;
        this.val$dr = context;
        this.o = new com.ss.android.download.api.model.ge.dr(this.val$dr);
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
    public yk dr(String str) {
        this.o.ge(str);
        return this;
    }

    @Override
    public yk dr(int i) {
        this.o.dr(this.val$dr.getResources().getString(i));
        return this;
    }

    @Override
    public yk dr(int i, DialogInterface.OnClickListener onClickListener) {
        this.o.o(this.val$dr.getResources().getString(i));
        this.g = onClickListener;
        return this;
    }

    @Override
    public yk ge(int i, DialogInterface.OnClickListener onClickListener) {
        this.o.g(this.val$dr.getResources().getString(i));
        this.q = onClickListener;
        return this;
    }

    @Override
    public yk dr(DialogInterface.OnCancelListener onCancelListener) {
        this.bn = onCancelListener;
        return this;
    }

    @Override
    public yk dr(boolean z) {
        this.o.dr(z);
        return this;
    }

    @Override
    public t dr() {
        this.o.dr(new rb$1$1(this));
        com.ss.android.downloadlib.rb.t.dr(rb.ge(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        this.o.dr(3);
        return new rb.dr(wb.o().ge(this.o.dr()));
    }
}
