/*
 * Builds a settings-style row by inflating comm_item_view into this ConstraintLayout and filling
 * it from XML attributes. Those attributes set the title text and size, the right-hand text, the
 * left icon, the right arrow, the divider and the "new" marker. After construction, the title view
 * and the right text stay reachable through the two public methods.
 */
package com.welbetec.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CommItemView extends ConstraintLayout {
    private TextView titleText;
    private TextView rightText;
    private View viewNew;

    public CommItemView(Context context) {
        this(context, null);

    }

    public CommItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the row's views directly to this layout, so
        // findViewById works right after.
        View.inflate(context,R.layout.comm_item_view,this);
        ImageView itemImage = findViewById(R.id.item_image);
        ImageView itemNav = findViewById(R.id.img_nav);
        titleText = findViewById(R.id.item_title);
        rightText = findViewById(R.id.item_right);
        viewNew = findViewById(R.id.view_new);
        View cutOffRule = findViewById(R.id.cut_off_rule);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CommItemView);
        CharSequence text = attributes.getString(R.styleable.CommItemView_title_text);
        // getDimension returns pixels, and when the attribute is absent it falls back to the
        // title's current size, which is also in pixels.
        float textSize = attributes.getDimension(R.styleable.CommItemView_title_text_size, titleText.getTextSize());
        rightText.setText(attributes.getString(R.styleable.CommItemView_right_text));
        Drawable right_icon = attributes.getDrawable(R.styleable.CommItemView_right_icon);
        Drawable icon = attributes.getDrawable(R.styleable.CommItemView_icon);
        boolean show_rule = attributes.getBoolean(R.styleable.CommItemView_show_rule, false);
        boolean show_new = attributes.getBoolean(R.styleable.CommItemView_show_new, false);

        // The divider and the marker default to gone unless their boolean attributes are true,
        // including when the one-argument constructor passes null attributes.
        if (show_rule) {
            cutOffRule.setVisibility(VISIBLE);
        }else {
            cutOffRule.setVisibility(GONE);
        }
        // Without a right_icon attribute, the arrow uses the icon_right2 mipmap as its background.
        if (right_icon != null) {
            itemNav.setBackground(right_icon);
        }else {
            itemNav.setBackgroundResource(R.mipmap.icon_right2);
        }
        if (show_new){
            viewNew.setVisibility(VISIBLE);
        }else {
            viewNew.setVisibility(GONE);
        }
        // A missing icon attribute yields null here, which leaves the image empty.
        itemImage.setImageDrawable(icon);
        titleText.setText(text);
        // The pixel unit keeps the pixel value from being scaled a second time as sp.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX ,textSize);
        attributes.recycle();
    }

    /**
     * Returns the title view itself, so callers can restyle it directly.
     */
    public TextView getTitle_text() {
        return titleText;
    }

    /**
     * Replaces the right-hand text that came from the right_text attribute.
     */
    public void setItem_right(String text){
        rightText.setText(text);
    }
}
