/*
 * Declares the login layout's binding: eleven view references plus two @Bindable variables, a
 * LoginViewModel and a QQLoginActivity. The views arrive through the constructor in field order
 * and stay fixed. A subclass implements both setters and decides whether setting a variable
 * triggers a rebind, while the getters only return the stored fields.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.ui.QQLoginActivity;
import com.selledex.tigerRecorder.viewmodel.LoginViewModel;

public abstract class ActivityQqLoginBinding extends ViewDataBinding {

    /**
     * Protected so a subclass setter can assign it; null until set.
     */
    @Bindable
    protected LoginViewModel viewModel;
    @Bindable
    protected QQLoginActivity activity;
    @NonNull
    public final CheckBox cbAuth;
    @NonNull
    public final ImageView imageLogo;
    @NonNull
    public final ImageView imageClose;
    @NonNull
    public final ImageView imageQq;
    @NonNull
    public final ImageView imageWeChat;
    @NonNull
    public final LinearLayout layoutLogin;
    @NonNull
    public final LinearLayout linearAgreement;
    @NonNull
    public final LinearLayout layoutPopupAnchor;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvAgreementLink;

    /**
     * Three LinearLayouts, three TextViews and four ImageViews share types, so callers must keep
     * this argument order or views end up in the wrong fields without a compile error.
     */
    protected ActivityQqLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox cbAuth, ImageView imageLogo, ImageView imageClose, ImageView imageQq,
        ImageView imageWeChat, LinearLayout layoutLogin, LinearLayout linearAgreement,
        LinearLayout layoutPopupAnchor, TextView tvName, TextView tvHint, TextView tvAgreementLink) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbAuth = cbAuth;
        this.imageLogo = imageLogo;
        this.imageClose = imageClose;
        this.imageQq = imageQq;
        this.imageWeChat = imageWeChat;
        this.layoutLogin = layoutLogin;
        this.linearAgreement = linearAgreement;
        this.layoutPopupAnchor = layoutPopupAnchor;
        this.tvName = tvName;
        this.tvHint = tvHint;
        this.tvAgreementLink = tvAgreementLink;
    }

    /**
     * Left abstract so the subclass controls whether a value change reaches the views.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    public abstract void setActivity(@Nullable QQLoginActivity activity);

    /**
     * Both getters read the protected fields directly and return null before the setters run.
     */
    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public QQLoginActivity getActivity() {
        return activity;
    }
}
