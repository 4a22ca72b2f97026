/*
 * Adds to CommItemView a reader for the current text of its right-hand value view.
 */
package com.hd.rectificationlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hd.rectificationlib.R;
import com.welbetec.customview.CommItemView;

/**
 * 资料条目：左侧标题，右侧显示当前值
 */
public class RectificationCommItemView extends CommItemView {

    public RectificationCommItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getItemRight() {
        // Looks the view up by item_right on each call. A layout without that id, or where it is
        // not a TextView, throws.
        return ((TextView) findViewById(R.id.item_right)).getText().toString();
    }
}
