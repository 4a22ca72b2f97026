/*
 * A themed, centred dialog that shows a title, a message, up to two buttons or a tappable item
 * list. You can configure it through setters before or after it is shown. Each setter stores its
 * value in a field and applies it at once only when the views already exist. onCreate inflates the
 * layout and replays the stored title, message, button texts and items, so values set before the
 * first show are kept. A button tap runs the matching listener and then cancels the dialog, an
 * item tap passes the item position to the items listener and dismisses it, and showing a list
 * hides the button row.
 */
package com.dalrivio.publik.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.publik.R;

class AlertDialog extends Dialog {

    private TextView m_tvMessage;
    private TextView m_tvTitle;

    private ListView m_lvItems;

    private String m_strTitle;
    private String m_strMessage;
    private String m_strPositiveButtonText;
    private String m_strNegativeButtonText;
    private OnClickListener m_positiveButtonClickListener;
    private OnClickListener m_negativeButtonClickListener;

    private View m_vContentView;

    /**
     * Items and their listener are kept so that onCreate can build the list if setItems ran before
     * the views existed.
     */
    private CharSequence[] m_arrItems;
    private OnClickListener m_listenerItems;

    public AlertDialog(Context context) {
        super(context, R.style.dialog_msg);
        // Tapping outside the window cancels the dialog without going through onButtonClick, so
        // neither button listener runs.
        setCanceledOnTouchOutside(true);
    }

    public View getContentView() {
        return m_vContentView;
    }

    /**
     * Set only at the end of onCreate; the button setters use it to decide whether to update the
     * buttons now or leave the stored text for onCreate.
     */
    private boolean m_bCreated = false;

    /**
     * Null or empty text hides the button, otherwise it is shown with that text; the lookup uses
     * findViewById, so this can only run after onCreate has set the content view.
     */
    private void doSetNegativeButton(String text) {
        Button btnNegative = findViewById(R.id.btnNegative);

        if (TextUtils.isEmpty(text)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setText(text);
            btnNegative.setVisibility(View.VISIBLE);
        }
    }

    private void doSetPositiveButton(String text) {
        Button btnPositive = findViewById(R.id.btnPositive);

        if (TextUtils.isEmpty(text)) {
            btnPositive.setVisibility(View.GONE);
        } else {
            btnPositive.setText(text);
            btnPositive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the divider between the buttons whenever either button is hidden. It never shows the
     * divider again, so a button made visible by a later setter stays without it.
     */
    private void setButtonBackground() {
        Button mPositive = findViewById(R.id.btnPositive);
        Button mNegative = findViewById(R.id.btnNegative);
        if (mPositive.getVisibility() == View.GONE) {
            ImageView mIvInterval = findViewById(R.id.ivInterval);
            mIvInterval.setVisibility(View.GONE);
        } else {
            if (mNegative.getVisibility() == View.GONE) {
                ImageView mIvInterval = findViewById(R.id.ivInterval);
                mIvInterval.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both button click handlers end here: the listener receives this dialog and the
     * DialogInterface constant, and the dialog is cancelled even when no listener was set; any
     * other value does nothing.
     */
    protected void onButtonClick(int which) {
        if ((which == DialogInterface.BUTTON_POSITIVE)) {
            if (m_positiveButtonClickListener != null) {
                m_positiveButtonClickListener.onClick(this, which);
            }
            cancel();
        } else if ((which == DialogInterface.BUTTON_NEGATIVE)) {
            if (m_negativeButtonClickListener != null) {
                m_negativeButtonClickListener.onClick(this, which);
            }
            cancel();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated with a null parent, so the window size is set explicitly further down rather
        // than taken from the layout root.
        m_vContentView = LayoutInflater.from(getContext()).inflate(R.layout.vepub_ve_alert_dialog, null);
        setContentView(m_vContentView);

        m_tvMessage = m_vContentView.findViewById(R.id.tvMessage);
        m_tvTitle = m_vContentView.findViewById(R.id.m_tvTitle);

        Button btnNegative = (Button) m_vContentView.findViewById(R.id.btnNegative);
        // Applies text stored by setNegativeButton before the first show; with no text the button
        // stays hidden.
        doSetNegativeButton(m_strNegativeButtonText);
        btnNegative.setOnClickListener(view -> {
            onButtonClick(DialogInterface.BUTTON_NEGATIVE);
            // The tap is reported to the analytics auto-tracker after the dialog has handled it.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        Button btnPositive = (Button) m_vContentView.findViewById(R.id.btnPositive);
        doSetPositiveButton(m_strPositiveButtonText);
        btnPositive.setOnClickListener(view -> {
            onButtonClick(DialogInterface.BUTTON_POSITIVE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Replays values stored before onCreate; the view fields are non-null now, so these calls
        // update the views.
        setTitle(m_strTitle);
        setMessage(m_strMessage);

        m_lvItems = (ListView) m_vContentView.findViewById(R.id.lvItems);
        m_lvItems.setOnItemClickListener((parent, view, position, id) -> {
            if (m_listenerItems != null) {
                m_listenerItems.onClick(AlertDialog.this, position);
            }
            // The dialog closes after any item tap, whether or not a listener was given.
            dismiss();
            SensorsDataAutoTrackHelper.trackListView(parent,view,position);
        });

        // A list is built here only when both items and a listener were supplied earlier; items
        // stored with a null listener are not shown.
        if (m_arrItems != null && m_listenerItems != null) {
            setItems(m_arrItems, m_listenerItems);
        }

        final Window w = getWindow();
        if (w != null) {
            // The dialog takes 80% of the screen width, truncated, and its height follows the
            // content; for example, a 1080-pixel-wide screen gives 864 pixels.
            final int width = (int) (CoreUtils.getMetrics().widthPixels * 0.8);
            final int height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setLayout(width, height);
            w.setGravity(Gravity.CENTER_VERTICAL);
        }

        // Runs after both button texts are applied, because it reads the buttons' visibility.
        setButtonBackground();

        m_bCreated = true;
    }


    public void setItems(CharSequence[] arrItems, OnClickListener listener) {
        this.m_arrItems = arrItems;
        m_listenerItems = listener;

        // Before onCreate the list view is null and only the fields change; onCreate calls this
        // method again to show the list.
        if (m_lvItems != null) {
            // 设置显示Item
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), R.layout.vepub_alert_listview_dialog_item, R.id.tvDialogItem, arrItems);
            m_lvItems.setAdapter(adapter);
            m_lvItems.setVisibility(View.VISIBLE);

            // 不能共存
            m_vContentView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text hides the message view; before onCreate the value is only stored.
     */
    public void setMessage(String msg) {
        m_strMessage = msg;

        if (m_tvMessage != null) {
            if (!TextUtils.isEmpty(msg)) {
                m_tvMessage.setText(msg);
                m_tvMessage.setVisibility(View.VISIBLE);
            } else {
                m_tvMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The listener is replaced immediately, but the visible button changes only once m_bCreated is
     * true; otherwise onCreate applies the text.
     */
    public void setNegativeButton(String text, OnClickListener listener) {
        m_negativeButtonClickListener = listener;
        m_strNegativeButtonText = text;

        if (m_bCreated) {
            doSetNegativeButton(text);
        }
    }

    public void setPositiveButton(String text, OnClickListener listener) {
        m_positiveButtonClickListener = listener;
        m_strPositiveButtonText = text;

        if (m_bCreated) {
            doSetPositiveButton(text);
        }
    }

    /**
     * Null or empty text hides the title view; before onCreate the value is only stored for
     * onCreate to apply.
     */
    public void setTitle(String text) {
        m_strTitle = text;

        if (m_tvTitle != null) {
            if (!TextUtils.isEmpty(text)) {
                m_tvTitle.setText(text);
                m_tvTitle.setVisibility(View.VISIBLE);
            } else {
                m_tvTitle.setVisibility(View.GONE);
            }
        }
    }
}
