package com.kwad.components.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kwad.sdk.core.response.b.a;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdTemplateHelper;

/** The download ad's required facts: developer, version, permissions, privacy. */
public class ComplianceTextView extends TextView {
    public ComplianceTextView(Context context) {
        super(context);
    }

    public ComplianceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdTemplate(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        StringBuilder sb = new StringBuilder();
        append(sb, a.bp(adInfo));
        append(sb, a.bt(adInfo));
        append(sb, a.br(adInfo));
        append(sb, a.bs(adInfo));
        setText(sb.toString());
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(part);
        }
    }
}
