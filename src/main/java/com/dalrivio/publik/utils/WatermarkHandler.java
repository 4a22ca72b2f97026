/*
 * Places a removable watermark overlay inside a RelativeLayout, positioned from the SDK export
 * configuration. The constructor adds the view only when a watermark path is configured; otherwise
 * the overlay field stays null and every other public method does nothing. fixRect defers its work
 * to the view's message queue so that sizes are laid out, then turns the configured gravity and
 * x/y offsets into margins. The close icon asks for confirmation, and confirming removes the
 * overlay and clears the configured path, which also makes later calls no-ops.
 */
package com.dalrivio.publik.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.publik.R;

/**
 * 水印自定义
 */
public class WatermarkHandler {

    private View mWatermark;
    private String TAG = "WatermarkHandler";
    private Context mContext;
    private RelativeLayout mParent;
    private RelativeLayout parent;
    private int viewWidth;
    private int viewHeight;

    public WatermarkHandler(Context context, RelativeLayout parent) {
        // The parent is stored before the early return, while mContext and mParent are set only
        // when a watermark is added.
        this.parent = parent;
        if (TextUtils.isEmpty(BaseSdkEntry.getSdkService().getExportConfig().getWatermarkPath())) {
            return;
        }
        mContext = context;
        mParent = parent;
        mWatermark = LayoutInflater.from(context).inflate(R.layout.vepub_watermark_layout, null);
        // The overlay starts invisible and becomes visible only through fixRect, setFullSceen or
        // setVisibility.
        mWatermark.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(mWatermark, params);
        mWatermark.findViewById(R.id.ivWatermarkClose).setOnClickListener(v -> {
            onAlertRemove();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The size is read after a layout pass; fixRect reads it again if it is still zero.
        mWatermark.post(() -> {
            viewWidth = mWatermark.getWidth();
            viewHeight = mWatermark.getHeight();
        });
    }

    /**
     * Confirming removes the overlay, clears the export watermark path and nulls the field;
     * cancelling only reports the tap.
     */
    private void onAlertRemove() {
        SysAlertDialog.showAlertDialog(mContext, R.string.alert_remove_watermark, R.string.del,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mParent.removeView(mWatermark);
                        BaseSdkEntry.getSdkService().getExportConfig().setWatermarkPath(null);
                        mWatermark = null;
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    public void fixRect() {
        fixRect(View.VISIBLE);
    }

    /**
     * Full-screen mode hides the overlay with GONE, and leaving it shows the overlay whether or
     * not fixRect has positioned it.
     */
    public void setFullSceen(boolean fullSceen) {
        if (mWatermark != null) {
            mWatermark.setVisibility(fullSceen ? View.GONE : View.VISIBLE);
        }
    }


    public void setVisibility(int visibility) {
        if (mWatermark != null) {
            mWatermark.setVisibility(visibility);
        }
    }

    /**
     * Posted to the overlay's queue so that the parent and overlay have sizes. Gravity.apply
     * places a box of the overlay's size inside the parent. For example, a 1000-pixel-wide parent,
     * a 200-pixel overlay, right gravity and xAdj 10 give left 790, which becomes leftMargin.
     */
    public void fixRect(final int visibility) {
        if (mWatermark != null) {
            mWatermark.post(new Runnable() {
                @Override
                public void run() {
                    ExportConfiguration config = BaseSdkEntry.getSdkService().getExportConfig();
                    int container_width = parent.getWidth();
                    int container_height = parent.getHeight();

                    Rect rect = new Rect();
                    Rect container = new Rect(0, 0, container_width, container_height);
                    int gravity = config.mWatermarkGravity;

                    // A zero size means the constructor's posted read ran before layout, so the
                    // current size is taken here instead.
                    if (viewWidth == 0 || viewHeight == 0) {
                        viewWidth = mWatermark.getWidth();
                        viewHeight = mWatermark.getHeight();
                    }
                    Gravity.apply(gravity, viewWidth,
                            viewHeight, container, config.xAdj,
                            config.yAdj, rect);
                    // The overlay gets fixed width and height from the rectangle, so it no longer
                    // wraps its content after this call.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rect.width(), rect.height());
                    lp.leftMargin = rect.left;
                    lp.topMargin = rect.top;
                    mWatermark.setVisibility(visibility);
                    mWatermark.setLayoutParams(lp);
                }
            });
        }
    }

}
