/*
 * Shows a consent dialog whose message holds two clickable titles; the titles and the agree and
 * disagree buttons report to a PolicyView.PolicyListener. Agreeing stores consent through SpUtil
 * before dismissing, and disagreeing needs two taps within two seconds. The lifecycle overrides
 * forward events to the Sensors Data tracking helpers.
 */
package com.hd.rectificationlib.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hd.rectificationlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 隐私协议弹窗
 */
public class PolicyDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set only in onActivityCreated and only when an activity is attached; the agree branch uses
     * it without a null check.
     */
    private SpUtil spUtil;
    /**
     * Time of the last disagree tap that showed the warning; starting at 0 means the first tap
     * always shows it.
     */
    private long lastBackPressTime;
    private PolicyView.PolicyListener listener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getActivity()) {
            spUtil = SpUtil.create(getActivity());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Double-tap rule: a tap at 10000 ms shows the toast and records 10000; a tap at 11500 is
        // 1500 ms later, not over 2000, so the dialog closes and onDisagree runs.
        if (v.getId() == R.id.disAgreenView) {
            // 不同意
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getActivity(), "连续点击两次退出应用", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                dismiss();
                if (null != listener) {
                    listener.onDisagree();
                }
            }
        } else if (v.getId() == R.id.agreenView) {
            // 同意
            spUtil.setAgreed(true);
            // Consent is already stored here, so later PolicyView.show calls skip the dialog;
            // onAgree(true) marks agreement given just now.
            dismiss();
            if (null != listener) {
                listener.onAgree(true);
            }
        }
        // Runs after every branch, including taps that only show the warning toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.rectification_dialog_rules_layout, container, false);
        TextView contentText = containerView.findViewById(R.id.contentText);
        View disAgreenView = containerView.findViewById(R.id.disAgreenView);
        View agreenView = containerView.findViewById(R.id.agreenView);
        disAgreenView.setOnClickListener(this);
        agreenView.setOnClickListener(this);
        // Span offsets below are character indices into this exact text: [20,24) covers the four
        // characters inside the first pair of title marks and [27,31) those inside the second, so
        // any change to the wording means recounting them.
        SpannableString spannableString = new SpannableString(
                "在使用本产品之前，请您阅读本产品相关的《用户协议》和《隐私政策》，点击“同意”表示您已经完全清楚并接受各条款。");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (null != listener) {
                    listener.onUserAgreementClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Set after super, which applies the default link colour and underline, so this
                // colour replaces the default while the underline stays.
                ds.setColor(Color.parseColor("#1675FE"));
            }
        }, 20, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (null != listener) {
                    listener.onPrivacyPolicyClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1675FE"));
            }
        }, 27, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(spannableString);
        return containerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != getDialog()) {
            // Back presses and outside touches no longer close the dialog, so only the two buttons
            // end it.
            getDialog().setCancelable(false);
            Window window = getDialog().getWindow();
            if (null != window) {
                // Clears the window background so only the inflated layout's own background shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                DisplayMetrics dp = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dp);
                lp.gravity = Gravity.CENTER;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Width is 80% of the screen: on a 1080 px wide display this gives 864 px.
                lp.width = (int) (dp.widthPixels * 0.8f);
                lp.dimAmount = 0.7f;    //透明度
                window.setAttributes(lp);
            }
        }
    }

    /**
     * Every callback checks for null, so without a listener the buttons still dismiss and agreeing
     * still stores consent.
     */
    public void setPolicyListener(PolicyView.PolicyListener listener) {
        this.listener = listener;

    }

    /**
     * Each of these overrides calls super first, then passes the same event to FragmentTrackHelper
     * for analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
