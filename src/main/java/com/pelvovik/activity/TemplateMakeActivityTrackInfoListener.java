/*
 * Shows the popups opened from track-info list items: one with a cancel button that undoes a
 * group, and one with three radio buttons that set a slot's locking type. Both inflate their
 * layout, dim the activity window to 0.6 alpha, and restore full alpha when dismissed. Each is
 * placed with calculatePopWindowPos, then shifted 20 pixels right and 20 dp up. Changes go to the
 * owning activity's mTrackInfoAdapter, and the popup shown last is kept in popupWindow so setType
 * can dismiss it.
 */
package com.pelvovik.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.pelvovik.R;
import com.pelvovik.adapter.TrackInfoAdapter;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

class TemplateMakeActivityTrackInfoListener implements TrackInfoAdapter.TrackInfoListener {
    final TemplateMakeActivity makeActivity;
    /**
     * Replaced on each onGroup or onLimit call; setType dismisses whichever popup was shown last.
     */
    PopupWindow popupWindow;


    TemplateMakeActivityTrackInfoListener(TemplateMakeActivity activity) {
       makeActivity = activity;
    }

    /**
     * Places the popup at the anchor, shifted left or up when it would run off the screen.
     */
    private int[] calculatePopWindowPos(View view, View contentView) {
        int[] pos = new int[2];
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int height = view.getHeight();
        int screenHeight = CoreUtils.getMetrics().heightPixels;
        int screenWidth = CoreUtils.getMetrics().widthPixels;
        // Measuring with zero specs, which are unspecified, gives the content's natural size, and
        // the popup takes that size because it wraps its content.
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        int measuredWidth = contentView.getMeasuredWidth();
        boolean overflowBottom = false;
        // Example: on a screen 1080 pixels wide, an anchor at x 900 leaves 180 pixels, so content
        // 300 wide starts at x 600. On a screen 1920 high, an anchor at y 1700 that is 100 high
        // leaves 120 pixels below, so content 200 high starts at y 1500.
        boolean overflowRight = screenWidth - location[0] < measuredWidth;
        if (screenHeight - location[1] - height < measuredHeight) {
            overflowBottom = true;
        }
        if (overflowRight) {
            pos[0] = location[0] - measuredWidth;
        } else {
            pos[0] = location[0];
        }
        if (overflowBottom) {
            pos[1] = location[1] - measuredHeight;
        } else {
            // Without overflow the popup starts at the anchor's top edge, not below it.
            pos[1] = location[1];
        }
        return pos;
    }


    @Override
    public void onGroup(View view, int i) {
        View contentView = LayoutInflater.from(makeActivity).inflate(R.layout.popup_group, null);
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With clipping off, the popup may be placed partly beyond the screen edges.
        this.popupWindow.setClippingEnabled(false);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // Cancels the group at the list index that was passed to onGroup.
            makeActivity.mTrackInfoAdapter.cancelGroup(i);
            this.popupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.popupWindow.setAnimationStyle(R.style.vemultitrack_popup);
        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it, which runs the listener that restores the window alpha.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Window window = makeActivity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Lowering the window alpha dims the activity while the popup is open; the dismiss
        // listener sets it back to 1.0.
        attributes.alpha = 0.6f;
        window.setAttributes(attributes);
        this.popupWindow.setOnDismissListener(() -> {
            Window dismissWindow = makeActivity.getWindow();
            WindowManager.LayoutParams dismissAttributes = dismissWindow.getAttributes();
            dismissAttributes.alpha = 1.0f;
            dismissWindow.setAttributes(dismissAttributes);
        });
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        int[] pos = calculatePopWindowPos(view, contentView);
        pos[0] = pos[0] + 20;
        pos[1] = pos[1] - CoreUtils.dip2px(makeActivity, 20.0f);
        // pos is measured from the top-left corner of the screen.
        this.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, pos[0], pos[1]);
    }

    /**
     * Applies the chosen locking type to item i, then closes the popup shown last.
     */
    private void setType(LockingType lockingType, int i) {
        makeActivity.mTrackInfoAdapter.setLimitType(lockingType, i);
        this.popupWindow.dismiss();
    }

    @Override
    public void onLimit(View view, ReplaceMedia replaceMedia, int i) {
        View contentView = LayoutInflater.from(makeActivity).inflate(R.layout.popup_limit, null);
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setClippingEnabled(false);
        RadioButton noneButton = (RadioButton) contentView.findViewById(R.id.rb_none);
        RadioButton pictureButton = (RadioButton) contentView.findViewById(R.id.rb_picture);
        RadioButton videoButton = (RadioButton) contentView.findViewById(R.id.rb_video);
        // The current type is checked before the listeners are attached, so this first check does
        // not call setType and close the popup at once.
        if (replaceMedia.getLockingType() == LockingType.LockingImage) {
            pictureButton.setChecked(true);
        } else if (replaceMedia.getLockingType() == LockingType.LockingVideo) {
            videoButton.setChecked(true);
        } else {
            noneButton.setChecked(true);
        }
        // Only a button becoming checked changes the type; an unchecked callback is ignored,
        // though both are tracked.
        noneButton.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                setType(LockingType.LockingNone, i);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(button);
        });
        pictureButton.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                setType(LockingType.LockingImage, i);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(button);
        });
        videoButton.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                setType(LockingType.LockingVideo, i);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(button);
        });
        this.popupWindow.setAnimationStyle(R.style.vemultitrack_popup);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Window window = makeActivity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.6f;
        window.setAttributes(attributes);
        this.popupWindow.setOnDismissListener(() -> {
            Window dismissWindow = makeActivity.getWindow();
            WindowManager.LayoutParams dismissAttributes = dismissWindow.getAttributes();
            dismissAttributes.alpha = 1.0f;
            dismissWindow.setAttributes(dismissAttributes);
        });
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        int[] pos = calculatePopWindowPos(view, contentView);
        pos[0] = pos[0] + 20;
        pos[1] = pos[1] - CoreUtils.dip2px(makeActivity, 20.0f);
        this.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, pos[0], pos[1]);
    }
}
