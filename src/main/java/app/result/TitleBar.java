/*
 * Builds a title bar by inflating a fixed layout into itself, picking out its two icons, two texts
 * and divider, then applying values from XML attributes. The constructor calls init, which fills
 * the public view fields. The title setter and click-listener setters act on those fields, so they
 * work only after construction. Text colors missing from XML fall back to defaultColor.
 */
package app.result;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.brilaria.template.tools.R;

import app.util.codec.ByteStringDecoder;

public class TitleBar extends RelativeLayout {
    public ImageView leftIcon, rightIcon;
    public TextView titleText, rightText;
    public View divider;

    /**
     * Initialized before the constructor body runs, so init can already use it as the fallback for
     * both text colors.
     */
    public int defaultColor = Color.parseColor(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setLeftIconOnClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setRightIconOnClickListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Passing this as the parent attaches the inflated children to this layout, and the
        // returned root is this view, so findViewById searches them.
        View root = LayoutInflater.from(context).inflate(R.layout.title_bar, this);
        leftIcon = (ImageView) root.findViewById(R.id.left_icon);
        titleText = (TextView) root.findViewById(R.id.title_text);
        rightText = (TextView) root.findViewById(R.id.right_text);
        rightIcon = (ImageView) root.findViewById(R.id.right_icon);
        divider = (View) root.findViewById(R.id.divider);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        final int lResId = attributes.getResourceId(R.styleable.TitleBar_leftIcon, 0);
        final int rResId = attributes.getResourceId(R.styleable.TitleBar_rightIcon, 0);
        final String titleTextValue = attributes.getString(R.styleable.TitleBar_titleText);
        final String rightTextValue = attributes.getString(R.styleable.TitleBar_rightText);
        final int titleColor = attributes.getColor(R.styleable.TitleBar_titleColor, defaultColor);
        final int rightTextColor = attributes.getColor(R.styleable.TitleBar_rightTextColor, defaultColor);
        final boolean showDivider = attributes.getBoolean(R.styleable.TitleBar_showDivider, false);
        // All values are copied out before recycling, since the TypedArray must not be read
        // afterward.
        attributes.recycle();

        titleText.setText(titleTextValue);
        titleText.setTextColor(titleColor);

        rightText.setText(rightTextValue);
        rightText.setTextColor(rightTextColor);

        // A resource id of 0 means the attribute was absent; then the layout's own left image is
        // kept.
        if (lResId != 0) {
            leftIcon.setImageResource(lResId);
        }
        rightIcon.setImageResource(rResId);

        // GONE, the default when showDivider is unset, hides the divider and frees its space.
        divider.setVisibility(showDivider == true ? VISIBLE : GONE);
    }
}
