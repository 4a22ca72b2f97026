/*
 * Shows a full-screen drawing overlay: a PaintView with a menu bar for close, screenshot, colour,
 * undo and clear, plus a colour panel with a colour scroller, a transparency seek bar and a
 * stroke-width seek bar. The menu and the colour panel swap visibility, so only one of them shows
 * at a time. initViews runs once from the constructor; it wires every control and then applies the
 * defaults of red, width 13 and 10% transparency. show adds the view to the window manager as a
 * full-screen window, and hide removes it and calls close.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.core.RecSdkManager;
import com.sr.uisdk.R;
import com.sr.uisdk.ui.ColorDragScrollView;
import com.sr.uisdk.ui.PaintView;
import com.sr.uisdk.utils.Global;
import com.sr.uisdk.utils.PathUtils;

public class FloatPaintWindow extends LinearLayout implements IFloatWindow {

    private PaintView paintView;
    private WindowManager windowManager;
    private FloatWindowListener listener;
    private View rootView;
    private View colorLayout, menuLayout;
    private ColorDragScrollView colorScrollView;
    private TextView alphaText;
    /**
     * True between show and hide; isWindowShown returns it.
     */
    private boolean shown = false;

    public FloatPaintWindow(Context context, FloatWindowListener listener) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.float_paint_layout, null);
        paintView = rootView.findViewById(R.id.vPaintView);
        colorLayout = rootView.findViewById(R.id.sr_paint_color_layout);
        menuLayout = rootView.findViewById(R.id.sr_paint_menu_layout);
        rootView.findViewById(R.id.sr_paint_close).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rootView.findViewById(R.id.sr_paint_shot).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Saves a screenshot to a new path from PathUtils while the overlay stays on
                // screen.
                RecSdkManager.saveScreenshot(getContext(), PathUtils.createImagePath());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rootView.findViewById(R.id.sr_paint_color).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showColorPicker();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rootView.findViewById(R.id.sr_paint_back).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                paintView.undo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rootView.findViewById(R.id.sr_paint_delete).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearPaint();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rootView.findViewById(R.id.ivColorSure).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hideColorPicker();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        colorScrollView = rootView.findViewById(R.id.scrollColorPicker);

        colorScrollView.setColorChangedListener(new ColorDragScrollView.IColorListener() {
            @Override
            public void getColor(int color, int position) {
                // The position argument is not used; only the colour is passed to the PaintView.
                paintView.setPaintColor(color);
            }
        });
        SeekBar sbSubtitleColorAlpha = rootView.findViewById(R.id.sbSubtitleColorAlpha);
        // Instance field initializers run before the constructor body, so alphaListener and
        // strokeWidthListener are already set when initViews uses them.
        sbSubtitleColorAlpha.setOnSeekBarChangeListener(alphaListener);

        SeekBar sbStrokeWdith = rootView.findViewById(R.id.sbStrokeWdith);
        // Derives the starting progress from the view's current width, for example 13 * 100 / 26 =
        // 50. The listener is attached only after setProgress, and it ignores changes that do not
        // come from the user.
        final float strokeWidth = paintView.getStrokeWidth();
        final int progress = (int) (strokeWidth * 100 / 26);
        sbStrokeWdith.setProgress(progress);
        sbStrokeWdith.setOnSeekBarChangeListener(strokeWidthListener);

        // alphaText must be set before setProgress, because setProgress can fire alphaListener,
        // which writes to alphaText through setAlpha.
        alphaText = rootView.findViewById(R.id.tvColorAlphaPercent);
        sbSubtitleColorAlpha.setProgress(defaultAlpha);
        // Called directly as well, because SeekBar does not notify the listener when the progress
        // already equals the new value.
        setAlpha(defaultAlpha);
        paintView.setStrokeWidth(13);
        // Makes red the selection in both the scroller and the paint, and reset clears any earlier
        // drawing.
        colorScrollView.setChecked(Color.RED);
        paintView.reset();
        paintView.setVisibility(VISIBLE);
        paintView.setCanDraw(true);
        paintView.setPaintColor(Color.RED);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);
    }

    // Stroke width range 0..26 is mapped onto seek bar progress 0..100.
    private SeekBar.OnSeekBarChangeListener strokeWidthListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (paintView != null && fromUser) {
                // Only user drags change the width; for example, progress 50 gives 50 * 26 / 100 =
                // 13.
                paintView.setStrokeWidth((int) (progress * 26f / 100));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };
    private SeekBar.OnSeekBarChangeListener alphaListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Unlike the stroke listener, this one has no fromUser check, so the default set in
            // initViews also goes through here.
            setAlpha(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };
    /**
     * Starting transparency percentage of 10, which gives the PaintView an alpha of 0.9.
     */
    private final int defaultAlpha = 10;


    private void hideColorPicker() {
        menuLayout.setVisibility(VISIBLE);
        colorLayout.setVisibility(GONE);

    }

    private void showColorPicker() {
        menuLayout.setVisibility(GONE);
        colorLayout.setVisibility(VISIBLE);
    }

    private void clearPaint() {
        paintView.reset();
    }


    // Progress is a transparency percentage, so the view's alpha is its inverse.
    private void setAlpha(int progress) {
        alphaText.setText(progress + "%");
        // Progress 10 gives 0.9 and progress 100 gives 0, which makes the whole PaintView
        // invisible.
        float alpha = 1 - progress / 100f;
        paintView.setAlpha(alpha);
    }

    public void show() {
        WindowManager.LayoutParams windowParams = Global.createWindowParams();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.x = 0;
        windowParams.y = 0;
        windowManager.addView(this, windowParams);
        shown = true;
    }

    public void hide() {
        shown = false;
        windowManager.removeView(this);
        // close is sent only after the view has been removed.
        if (listener != null) {
            listener.close();
        }
    }

    public boolean isWindowShown() {
        return shown;
    }

    public interface FloatWindowListener {
        void close();
    }
}
