/*
 * Horizontal strip of round colour swatches, built from a fixed colour table in the constructor. A
 * tap on a swatch checks its colour through setChecked, then reports the colour and its index to
 * the listener, if one is set. The first colour starts checked, without a listener call.
 */
package com.sr.uisdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrollable row of colour swatches; tapping one checks it and reports its colour and position.
 */
public class ColorDragScrollView extends HorizontalScrollView {
    /**
     * The position in this table is the index sent to the listener.
     */
    private static final int[] COLORS = {Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, 0xFF9C27B0, Color.WHITE, Color.GRAY, Color.BLACK};
    private final LinearLayout row;
    private IColorListener listener;

    public ColorDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
        // Swatches are 32 dp square, with a quarter of that as left and right margin. For example,
        // at density 2 that is 64 px swatches with 16 px margins.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COLORS.length; i++) {
            View swatch = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 4, 0, size / 4, 0);
            // Copied into a final local so each lambda captures its own swatch's index.
            final int position = i;
            swatch.setOnClickListener(v -> {
                setChecked(COLORS[position]);
                if (listener != null) {
                    listener.getColor(COLORS[position], position);
                }
            });
            row.addView(swatch, lp);
        }
        setChecked(COLORS[0]);
    }

    public void setColorChangedListener(IColorListener listener) {
        this.listener = listener;
    }

    /** Marks the swatch of this colour with a ring. */
    public void setChecked(int color) {
        // Rebuilds every swatch background and matches by colour value, so a colour that isn't in
        // the table leaves no swatch checked.
        for (int i = 0; i < COLORS.length; i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(COLORS[i]);
            // Stroke widths are raw pixels: a 6 px white ring for the checked swatch and a 1 px
            // dark grey edge for the others.
            d.setStroke(COLORS[i] == color ? 6 : 1, COLORS[i] == color ? Color.WHITE : Color.DKGRAY);
            row.getChildAt(i).setBackground(d);
        }
    }

    public interface IColorListener {
        void getColor(int color, int position);
    }
}
