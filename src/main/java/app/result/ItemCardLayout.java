/*
 * Card that inflates item_card_layout into itself and reads title, description, button text,
 * colours and drawables from XML attributes. It applies these values to its child views once, at
 * construction. Setters can later replace single children's content with styled text or a new
 * button background. All child lookups go through findCachedView, which stores findViewById
 * results by id so repeated updates skip the tree search.
 */
package app.result;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.weldeza.stepcount.wp.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

public final class ItemCardLayout extends FrameLayout {

    /**
     * Maps each view id to its view. Only non-null lookups are stored, so an id that is missing is
     * searched for again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public int iconRes;

    /**
     * These start empty and are reset to empty when the attribute is absent, so updateViews can
     * call length() without a null check.
     */
    public String titleText = "";
    public String descText = "";
    public String buttonText = "";
    public int buttonBgRes;
    public int backgroundRes;
    public int buttonTextColor;

    public ItemCardLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ItemCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children must exist before updateViews, at the end of this constructor, looks them
        // up.
        inflate(context, R.layout.item_card_layout, this);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ItemCardLayout);
        titleText = styledAttributes.getString(R.styleable.ItemCardLayout_itemTitle);

        if(titleText == null){
            titleText = "";
        }
        descText = styledAttributes.getString(R.styleable.ItemCardLayout_itemDesc);

        if(descText == null){
            descText = "";
        }
        buttonText = styledAttributes.getString(R.styleable.ItemCardLayout_itemBtnText);

        if(buttonText == null){
            buttonText = "";
        }
        // Absent attributes fall back to the default drawables, so the button background, card
        // background and icon are normally applied at construction.
        buttonBgRes = styledAttributes.getResourceId(R.styleable.ItemCardLayout_itemBtnBackground, R.drawable.default_button_bg);
        backgroundRes = styledAttributes.getResourceId(R.styleable.ItemCardLayout_itemBackground, R.drawable.default_background);
        buttonTextColor = styledAttributes.getColor(R.styleable.ItemCardLayout_itemBtnTextColor, Color.parseColor(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        iconRes = styledAttributes.getResourceId(R.styleable.ItemCardLayout_itemIcon, R.drawable.default_icon);
        styledAttributes.recycle();
        updateViews();
    }

    public final void updateViews(){
        // Each property is applied only when set. A zero resource id, a zero colour or an empty
        // string leaves the inflated layout's own value in place. A buttonTextColor of 0, which is
        // fully transparent, therefore counts as unset.
        if(iconRes != 0){
            ImageView icon = (ImageView)findCachedView(R.id.icon);
            if(icon != null){
                icon.setImageResource(iconRes);
            }
        }

        if(titleText.length() > 0){
            TextView title = (TextView)findCachedView(R.id.taskTitle);
            if(title != null){
                title.setText(titleText);
            }
        }

        if(descText.length() > 0){
            TextView description = (TextView)findCachedView(R.id.taskDesc);
            if(description != null){
                description.setText(descText);
            }
        }

        if(buttonText.length() > 0){
            TextView itemBtn = (TextView)findCachedView(R.id.itemBtn);
            if(itemBtn != null){
                itemBtn.setText(buttonText);
            }
        }

        // The button is looked up in three places, but after the first lookup the cache returns
        // the same view.
        if(buttonBgRes != 0){
            TextView itemBtn = (TextView)findCachedView(R.id.itemBtn);
            if(itemBtn != null){
                itemBtn.setBackground(ContextCompat.getDrawable(getContext(), buttonBgRes));
            }
        }

        if(backgroundRes != 0){
            ConstraintLayout container = (ConstraintLayout)findCachedView(R.id.container);
            if(container != null){
                container.setBackground(ContextCompat.getDrawable(getContext(), backgroundRes));
            }
        }

        if(buttonTextColor != 0){
            TextView itemBtn = (TextView)findCachedView(R.id.itemBtn);
            if(itemBtn != null){
                itemBtn.setTextColor(buttonTextColor);
            }
        }
    }

    /**
     * A null title is ignored rather than clearing the text. setText keeps the spans of the
     * SpannableString.
     */
    public final void setItemtaskTitle(final SpannableString title){
        if(title != null){
            TextView taskTitle = (TextView) findCachedView(R.id.taskTitle);
            if(taskTitle != null) {
                taskTitle.setText(title);
            }
        }
    }

    public final void setItemtaskDesc(final SpannableString desc){
        if(desc != null){
            TextView taskDesc = (TextView)findCachedView(R.id.taskDesc);
            if(taskDesc != null) {
                taskDesc.setText(desc);
            }
        }
    }

    public final void setItemBtnText(final SpannableString btnText){
        if(btnText != null){
            TextView itemBtn = (TextView)findCachedView(R.id.itemBtn);
            if(itemBtn != null) {
                itemBtn.setText(btnText);
            }
        }
    }

    /**
     * A null drawable leaves the button's current background untouched.
     */
    public final void setItemBtnBackground(@DrawableRes final int res){
        Drawable resDraw = ContextCompat.getDrawable(getContext(), res);
        if(resDraw != null){
            TextView itemBtn = (TextView)findCachedView(R.id.itemBtn);
            if(itemBtn != null) {
                itemBtn.setBackground(resDraw);
            }
        }
    }

    /**
     * Returns null when the id is not in this layout's subtree; callers cast the result and check
     * it for null. Entries are never removed, so a view found once is returned from the cache
     * afterwards.
     */
    public View findCachedView(final int id){
        View cachedView = viewCache.get(id);

        if(cachedView == null){
            cachedView = findViewById(id);
            if(cachedView != null){
                viewCache.put(id, cachedView);
            }
        }

        return cachedView;
    }
}
