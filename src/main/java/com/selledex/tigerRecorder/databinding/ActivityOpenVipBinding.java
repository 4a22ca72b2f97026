/*
 * Holds a typed reference to each of 22 views in the open-VIP layout, plus two @Bindable
 * variables: a view model and the hosting activity. A concrete subclass finds the views, passes
 * them to the constructor and implements both setters. That subclass therefore decides whether
 * storing a variable refreshes any view. The getters only read back the protected fields, and
 * callers reach views directly through public final fields that are assigned once and never
 * change.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.ui.OpenVIPActivity;
import com.selledex.tigerRecorder.ui.view.AutoHeightViewPager;
import com.selledex.tigerRecorder.view.Banner;
import com.selledex.tigerRecorder.view.CustomOptionsButton;
import com.selledex.tigerRecorder.view.CustomOptionsGroup;
import com.selledex.tigerRecorder.viewmodel.OpenVIPViewModel;
import com.flyco.tablayout.SlidingTabLayout;
import com.welbetec.customview.MyToolbar;

public abstract class ActivityOpenVipBinding extends ViewDataBinding {

    /**
     * Protected so the subclass setter can assign it; null until a view model is set, and it may
     * be set back to null.
     */
    @Bindable
    protected OpenVIPViewModel viewModel;
    /**
     * In ActivityOpenVipBindingImpl a null activity leads to null click listeners on the views it
     * wires.
     */
    @Bindable
    protected OpenVIPActivity activity;
    @NonNull
    public final MyToolbar appToolbar;
    @NonNull
    public final Banner banner;
    @NonNull
    public final ImageView bottomImage;
    @NonNull
    public final View icMyf;
    @NonNull
    public final ImageView ivCloud;
    @NonNull
    public final LinearLayout linearAgreement;
    @NonNull
    public final LinearLayout llMoneyInfo;
    @NonNull
    public final LinearLayout memberInfo;
    @NonNull
    public final CustomOptionsButton rbAliPay;
    @NonNull
    public final CustomOptionsButton rbWeChat;
    @NonNull
    public final CustomOptionsGroup rgMoneyTypeSelect;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AutoHeightViewPager tabvp;
    @NonNull
    public final SlidingTabLayout toolTabs;
    @NonNull
    public final Space topSpace;
    @NonNull
    public final TextView tvMemberInfo;
    @NonNull
    public final TextView tvPurchase;
    @NonNull
    public final TextView tvSale;
    @NonNull
    public final TextView tvServiceAgreement;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final ConstraintLayout vipBottom;
    @NonNull
    public final CustomOptionsGroup vipCustom;

    /**
     * Takes the binding component, the root view and the count of observed local fields for
     * ViewDataBinding, then the views in field order. Several arguments share a type (five
     * TextViews, three LinearLayouts, two ImageViews, two CustomOptionsButtons, two
     * CustomOptionsGroups), so swapping two of them still compiles but stores the wrong view in a
     * field.
     */
    protected ActivityOpenVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MyToolbar appToolbar, Banner banner, ImageView bottomImage, View icMyf, ImageView ivCloud,
        LinearLayout linearAgreement, LinearLayout llMoneyInfo, LinearLayout memberInfo,
        CustomOptionsButton rbAliPay, CustomOptionsButton rbWeChat,
        CustomOptionsGroup rgMoneyTypeSelect, ScrollView scrollView, AutoHeightViewPager tabvp,
        SlidingTabLayout toolTabs, Space topSpace, TextView tvMemberInfo, TextView tvPurchase,
        TextView tvSale, TextView tvServiceAgreement, TextView tvAgreement, ConstraintLayout vipBottom,
        CustomOptionsGroup vipCustom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appToolbar = appToolbar;
        this.banner = banner;
        this.bottomImage = bottomImage;
        this.icMyf = icMyf;
        this.ivCloud = ivCloud;
        this.linearAgreement = linearAgreement;
        this.llMoneyInfo = llMoneyInfo;
        this.memberInfo = memberInfo;
        this.rbAliPay = rbAliPay;
        this.rbWeChat = rbWeChat;
        this.rgMoneyTypeSelect = rgMoneyTypeSelect;
        this.scrollView = scrollView;
        this.tabvp = tabvp;
        this.toolTabs = toolTabs;
        this.topSpace = topSpace;
        this.tvMemberInfo = tvMemberInfo;
        this.tvPurchase = tvPurchase;
        this.tvSale = tvSale;
        this.tvServiceAgreement = tvServiceAgreement;
        this.tvAgreement = tvAgreement;
        this.vipBottom = vipBottom;
        this.vipCustom = vipCustom;
    }

    /**
     * Abstract so each subclass chooses whether a new value marks bindings dirty and schedules a
     * rebind.
     */
    public abstract void setViewModel(@Nullable OpenVIPViewModel viewModel);

    /**
     * Returns the last value stored by the matching setter without starting any binding work.
     */
    @Nullable
    public OpenVIPViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setActivity(@Nullable OpenVIPActivity activity);

    @Nullable
    public OpenVIPActivity getActivity() {
        return activity;
    }

}
