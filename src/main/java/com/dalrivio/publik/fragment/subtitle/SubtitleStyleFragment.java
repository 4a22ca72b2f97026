/*
 * Builds a vertical style panel in code. It holds a row of presets, four colour rows (text,
 * background label, stroke, shadow), bold/italic/underline checkboxes and two 0–100 sliders for
 * opacity and spacing. Every control forwards straight to StyleListener without a null check, so
 * setListener must come before any tap. reset must be called before the view is created, because
 * the toggles and the opacity slider read mInfo's CaptionItem. Stroke width and shadow geometry
 * are fixed; only their colours are picked here.
 */
package com.dalrivio.publik.fragment.subtitle;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.models.caption.CaptionItem;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.subtitle.bean.PresetStyle;
import com.dalrivio.publik.model.WordInfoExt;

/**
 * Caption style: presets, text colour, label, stroke and shadow colours, bold/italic/underline,
 * opacity and letter spacing. Colour rows start with "none" (transparent) where none is allowed.
 */
public class SubtitleStyleFragment extends BaseFragment {
    /**
     * These swatches are shared by all four rows. Rows that allow none get a transparent entry put
     * in front.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};
    /**
     * The arguments are text colour, stroke colour, stroke width, shadow colour, shadow value and
     * bold. A transparent stroke or shadow colour means none.
     */
    private static final PresetStyle[] PRESETS = {
            new PresetStyle(Color.WHITE, Color.BLACK, 10, Color.TRANSPARENT, 0, true),
            new PresetStyle(Color.YELLOW, Color.TRANSPARENT, 0, Color.BLACK, 4, false),
            new PresetStyle(Color.BLACK, Color.WHITE, 15, Color.TRANSPARENT, 0, true),
    };
    private StyleListener mListener;
    private WordInfoExt mInfo;

    public interface StyleListener {
        boolean isFlower();

        void onAlpha(float value);

        void onBold(boolean enable);

        void onColor(int color);

        void onItalic(boolean enable);

        void onLabel(int color);

        void onPreset(PresetStyle presetStyle);

        void onShadow(int color, float x, float y, float blur, float alpha);

        void onSpacing(float kerning, float lineSpace);

        void onStroke(int color, float value);

        void onUnderline(boolean enable);
    }

    public static SubtitleStyleFragment newInstance() {
        return new SubtitleStyleFragment();
    }

    public void setListener(StyleListener listener) {
        mListener = listener;
    }

    /** The caption whose style is edited. */
    public void reset(WordInfoExt info) {
        mInfo = info;
    }

    private interface ColorPick {
        void on(int color);
    }

    /**
     * When none is true, the method builds a copy one entry longer, with Color.TRANSPARENT at
     * index 0 and COLORS shifted up by one, so 6 colours become 7 swatches. The transparent swatch
     * is painted dark gray so it stays visible, but a tap still sends Color.TRANSPARENT.
     */
    private void colorRow(LinearLayout root, String title, boolean none, ColorPick pick) {
        LinearLayout row = new LinearLayout(mContext);
        TextView label = new TextView(mContext);
        label.setText(title);
        label.setTextColor(Color.WHITE);
        row.addView(label);
        int[] colors = COLORS;
        if (none) {
            colors = new int[COLORS.length + 1];
            System.arraycopy(COLORS, 0, colors, 1, COLORS.length);
            colors[0] = Color.TRANSPARENT;
        }
        for (int c : colors) {
            View swatch = new View(mContext);
            swatch.setBackgroundColor(c == Color.TRANSPARENT ? Color.DKGRAY : c);
            swatch.setOnClickListener(v -> pick.on(c));
            row.addView(swatch, new LinearLayout.LayoutParams(60, 60));
        }
        root.addView(row);
    }

    /**
     * The caller attaches its change listener after setChecked here, so the initial state never
     * fires it.
     */
    private CheckBox check(LinearLayout row, String text, boolean checked) {
        CheckBox cb = new CheckBox(mContext);
        cb.setText(text);
        cb.setChecked(checked);
        cb.setTextColor(Color.WHITE);
        row.addView(cb);
        return cb;
    }

    /**
     * Every slider runs from 0 to 100. The caller scales the progress into the value the listener
     * expects.
     */
    private SeekBar bar(LinearLayout root, int progress) {
        SeekBar bar = new SeekBar(mContext);
        bar.setMax(100);
        bar.setProgress(progress);
        root.addView(bar);
        return bar;
    }

    /**
     * ColorPick is reused here as a plain int callback. Only drags made by the user are forwarded,
     * so the setProgress call in bar() does not send a value at creation.
     */
    private static SeekBar.OnSeekBarChangeListener onUser(ColorPick pick) {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    pick.on(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout presets = new LinearLayout(mContext);
        for (PresetStyle p : PRESETS) {
            TextView tv = new TextView(mContext);
            tv.setText("Aa");
            tv.setPadding(24, 8, 24, 8);
            tv.setTextColor(p.getTextColor());
            tv.setBackgroundColor(Color.GRAY);
            // The preset object is passed as it is. Its text colour also colours the "Aa" sample.
            tv.setOnClickListener(v -> mListener.onPreset(p));
            presets.addView(tv);
        }
        root.addView(presets);
        colorRow(root, "文字", false, c -> {
            // Word art sets the text colour itself.
            if (!mListener.isFlower()) {
                mListener.onColor(c);
            }
        });
        // In the background row, transparent is sent to onLabel and means no label.
        colorRow(root, "背景", true, c -> mListener.onLabel(c));
        // The stroke width is always 2. The shadow always uses offset 2,2, blur 2 and alpha 1,
        // whatever colour is picked.
        colorRow(root, "描边", true, c -> mListener.onStroke(c, 2f));
        colorRow(root, "阴影", true, c -> mListener.onShadow(c, 2f, 2f, 2f, 1f));
        // The toggles and the opacity start from the caption's current style.
        CaptionItem item = mInfo.getCaptionItem();
        LinearLayout toggles = new LinearLayout(mContext);
        check(toggles, "B", item.isBold()).setOnCheckedChangeListener((b, on) -> mListener.onBold(on));
        check(toggles, "I", item.isItalic()).setOnCheckedChangeListener((b, on) -> mListener.onItalic(on));
        check(toggles, "U", item.isUnderline()).setOnCheckedChangeListener((b, on) -> mListener.onUnderline(on));
        root.addView(toggles);
        // Opacity maps between alpha 0..1 and progress 0..100. For example, alpha 0.75 starts the
        // bar at 75, and a drag to 40 sends 0.4.
        bar(root, Math.round(item.getAlpha() * 100)).setOnSeekBarChangeListener(onUser(p -> mListener.onAlpha(p / 100f)));
        // The spacing slider starts at 0 each time. Progress 50 sends kerning 0.5 with line
        // spacing 0.
        bar(root, 0).setOnSeekBarChangeListener(onUser(p -> mListener.onSpacing(p / 100f, 0)));
        mRoot = root;
        return root;
    }
}
