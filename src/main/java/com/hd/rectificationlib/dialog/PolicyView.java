/*
 * Decides whether consent must be asked: create captures the activity's fragment manager and a
 * SpUtil, and show either opens a PolicyDialog wired to the stored listener or, when consent is
 * already saved, calls onAgree(false) at once. setListener must be called before show for either
 * path to reach the listener.
 */
package com.hd.rectificationlib.dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * @Description 隐私协议弹窗
 */
public class PolicyView {

    private SpUtil spUtil;
    private FragmentManager fragmentManager;
    private PolicyView.PolicyListener listener;

    private PolicyView() {
    }

    public static PolicyView create(FragmentActivity activity) {
        SpUtil spUtil = SpUtil.create(activity);
        PolicyView policyView = new PolicyView();
        policyView.setSpUtil(spUtil);
        policyView.setFragmentManager(activity.getSupportFragmentManager());
        return policyView;
    }

    private void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setSpUtil(SpUtil SpUtil) {
        spUtil = SpUtil;
    }

    public void show() {
        boolean isAgreed = spUtil.isAgreed();
        if (!isAgreed) {
            PolicyDialog dialog = new PolicyDialog();
            dialog.setPolicyListener(listener);
            // The time-based tag differs on each call, so repeated calls do not share a tag.
            dialog.show(fragmentManager, System.currentTimeMillis() + "_policy");
        } else {
            if (null != listener) {
                // false tells the listener consent came from storage, whereas PolicyDialog passes
                // true after a fresh tap.
                listener.onAgree(false);
            }
        }
    }

    public PolicyView setListener(PolicyListener listener) {
        this.listener = listener;
        return this;
    }

    public interface PolicyListener {

        /**
         * 用户协议面板点击回调
         */
        void onUserAgreementClick();

        /**
         * 隐私协议面板点击回调
         */
        void onPrivacyPolicyClick();

        /**
         * 用户同意回调
         */
        void onAgree(boolean currently);

        /**
         * 用户不同意
         */
        void onDisagree();
    }

}
