/*
 * Declares the my-page binding's public surface: final references to the page's views and two
 * bindable variables, a click listener and a MyPageViewModel. The constructor only stores the
 * views it is given and passes the local field count up to ViewDataBinding. Both setters are
 * abstract, so a concrete subclass decides how a new listener or view model is stored and turned
 * into view updates. The getters return whatever the last setter stored, or null before any setter
 * call.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentMyPageBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    @Bindable
    protected com.selledex.tigerRecorder.viewmodel.fragment.MyPageViewModel mViewModel;
    /**
     * The view references are fixed for the binding's lifetime, and the annotation tells callers
     * to expect a view in every one of them.
     */
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemFirst;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemSecond;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemThird;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemFourth;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemFifth;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemSixth;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemSeventh;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemEighth;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemNinth;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemTenth;
    @NonNull
    public final android.widget.ImageView menuIcon;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemEleventh;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout vipCardLayout;
    @NonNull
    public final android.widget.ImageView imageView7;
    @NonNull
    public final android.widget.ImageView headPortrait;
    @NonNull
    public final android.widget.ImageView vipFunctionIcon;
    @NonNull
    public final android.widget.LinearLayout vipButton;
    @NonNull
    public final android.widget.Space spaceView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshMyPage;
    @NonNull
    public final android.widget.TextView loginText;
    @NonNull
    public final android.widget.ImageView tvOpenVip;
    @NonNull
    public final android.widget.TextView userIdText;
    @NonNull
    public final android.widget.LinearLayout vipBackground;
    @NonNull
    public final android.widget.LinearLayout vipTextLayout;
    @NonNull
    public final android.widget.TextView vipTime;
    @NonNull
    public final android.widget.TextView vipToast;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemComplaint;
    @NonNull
    public final com.welbetec.customview.CommItemView menuItemContactService;

    /**
     * Parameter order is the contract with subclasses: each argument is stored in the field of the
     * same name, so passing views in a different order would leave fields pointing at the wrong
     * views. _localFieldCount goes straight to ViewDataBinding as the number of observable slots
     * it tracks.
     */
    protected FragmentMyPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.welbetec.customview.CommItemView menuItemFirst
        , com.welbetec.customview.CommItemView menuItemSecond
        , com.welbetec.customview.CommItemView menuItemThird
        , com.welbetec.customview.CommItemView menuItemFourth
        , com.welbetec.customview.CommItemView menuItemFifth
        , com.welbetec.customview.CommItemView menuItemSixth
        , com.welbetec.customview.CommItemView menuItemSeventh
        , com.welbetec.customview.CommItemView menuItemEighth
        , com.welbetec.customview.CommItemView menuItemNinth
        , com.welbetec.customview.CommItemView menuItemTenth
        , android.widget.ImageView menuIcon
        , com.welbetec.customview.CommItemView menuItemEleventh
        , androidx.constraintlayout.widget.ConstraintLayout vipCardLayout
        , android.widget.ImageView imageView7
        , android.widget.ImageView headPortrait
        , android.widget.ImageView vipFunctionIcon
        , android.widget.LinearLayout vipButton
        , android.widget.Space spaceView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshMyPage
        , android.widget.TextView loginText
        , android.widget.ImageView tvOpenVip
        , android.widget.TextView userIdText
        , android.widget.LinearLayout vipBackground
        , android.widget.LinearLayout vipTextLayout
        , android.widget.TextView vipTime
        , android.widget.TextView vipToast
        , com.welbetec.customview.CommItemView menuItemComplaint
        , com.welbetec.customview.CommItemView menuItemContactService
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuItemFirst = menuItemFirst;
        this.menuItemSecond = menuItemSecond;
        this.menuItemThird = menuItemThird;
        this.menuItemFourth = menuItemFourth;
        this.menuItemFifth = menuItemFifth;
        this.menuItemSixth = menuItemSixth;
        this.menuItemSeventh = menuItemSeventh;
        this.menuItemEighth = menuItemEighth;
        this.menuItemNinth = menuItemNinth;
        this.menuItemTenth = menuItemTenth;
        this.menuIcon = menuIcon;
        this.menuItemEleventh = menuItemEleventh;
        this.vipCardLayout = vipCardLayout;
        this.imageView7 = imageView7;
        this.headPortrait = headPortrait;
        this.vipFunctionIcon = vipFunctionIcon;
        this.vipButton = vipButton;
        this.spaceView = spaceView;
        this.swipeRefreshMyPage = swipeRefreshMyPage;
        this.loginText = loginText;
        this.tvOpenVip = tvOpenVip;
        this.userIdText = userIdText;
        this.vipBackground = vipBackground;
        this.vipTextLayout = vipTextLayout;
        this.vipTime = vipTime;
        this.vipToast = vipToast;
        this.menuItemComplaint = menuItemComplaint;
        this.menuItemContactService = menuItemContactService;
    }

    /**
     * Abstract so that the subclass can store the listener and also schedule a rebind; this class
     * keeps only the field.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    /**
     * Returns the field as last written, which is null until a listener has been set.
     */
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Follows the same contract as setClickListener, but for the view model.
     */
    public abstract void setViewModel(@Nullable com.selledex.tigerRecorder.viewmodel.fragment.MyPageViewModel ViewModel);

    /**
     * Returns null until a view model has been set.
     */
    @Nullable
    public com.selledex.tigerRecorder.viewmodel.fragment.MyPageViewModel getViewModel() {
        return mViewModel;
    }
}
