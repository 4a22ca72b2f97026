/*
 * Binds the my-page layout to a MyPageViewModel and a shared click listener. It turns the view
 * model's user info and display name LiveData into updates of the avatar, VIP icon, user id and
 * login text. Setters and LiveData callbacks only set bits in mDirtyFlags under the instance lock
 * and request a rebind. executeBindings later snapshots those bits, reads the view model,
 * re-registers the LiveData it reads, and updates only the views whose inputs changed. Bits 0x1
 * and 0x2 come from the display name and user info LiveData, 0x4 and 0x8 from the two setters, and
 * 0x10 from invalidateAll; higher bits are set during a pass to record login and VIP outcomes.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.R;

public class FragmentMyPageBindingImpl extends FragmentMyPageBinding  {

    /**
     * Null tells mapBindings that there are no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 19 to 27 are found by resource id. The other slots are not listed here and are
        // filled from the views' binding tags, which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_my_page, 19);
        sViewsWithIds.put(R.id.space, 20);
        sViewsWithIds.put(R.id.vip_background, 21);
        sViewsWithIds.put(R.id.vip_text, 22);
        sViewsWithIds.put(R.id.imageView7, 23);
        sViewsWithIds.put(R.id.vip_toast, 24);
        sViewsWithIds.put(R.id.vip_time, 25);
        sViewsWithIds.put(R.id.tv_open_vip, 26);
        sViewsWithIds.put(R.id.iv_vip_function, 27);
    }
    /**
     * -1 marks every bit as dirty until the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 4 holds the image whose visibility follows isUserVip. It has no field in the
     * superclass, so this class keeps it.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;

    public FragmentMyPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots, one past the highest index used (29).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentMyPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 is the display name LiveData and slot 1 is the user info
        // LiveData, matching the cases in onFieldChange and the updateLiveDataRegistration calls.
        // The casts must match the superclass constructor parameter by parameter.
        super(bindingComponent, root, 2
            , (com.welbetec.customview.CommItemView) bindings[18]
            , (com.welbetec.customview.CommItemView) bindings[12]
            , (com.welbetec.customview.CommItemView) bindings[8]
            , (com.welbetec.customview.CommItemView) bindings[16]
            , (com.welbetec.customview.CommItemView) bindings[14]
            , (com.welbetec.customview.CommItemView) bindings[13]
            , (com.welbetec.customview.CommItemView) bindings[17]
            , (com.welbetec.customview.CommItemView) bindings[9]
            , (com.welbetec.customview.CommItemView) bindings[11]
            , (com.welbetec.customview.CommItemView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (com.welbetec.customview.CommItemView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Space) bindings[20]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (com.welbetec.customview.CommItemView) bindings[28]
            , (com.welbetec.customview.CommItemView) bindings[29]
            );
        // Clears the tags of the views found by tag, now that mapping is complete.
        this.menuItemFirst.setTag(null);
        this.menuItemSecond.setTag(null);
        this.menuItemThird.setTag(null);
        this.menuItemFourth.setTag(null);
        this.menuItemFifth.setTag(null);
        this.menuItemSixth.setTag(null);
        this.menuItemSeventh.setTag(null);
        this.menuItemEighth.setTag(null);
        this.menuItemNinth.setTag(null);
        this.menuItemTenth.setTag(null);
        this.menuIcon.setTag(null);
        this.menuItemEleventh.setTag(null);
        this.menuItemComplaint.setTag(null);
        this.menuItemContactService.setTag(null);
        this.vipCardLayout.setTag(null);
        this.headPortrait.setTag(null);
        this.vipButton.setTag(null);
        // The root (slot 0) and the image in slot 4 are held only by this class.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.loginText.setTag(null);
        this.userIdText.setTag(null);
        setRootTag(root);
        // Must follow all the assignments, because the first rebind it requests reads every view
        // field.
        invalidateAll();
    }

    /**
     * Sets 0x10, which is included in every mask executeBindings tests (0x1b, 0x1a and 0x14), so
     * one pass refreshes all bound views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is set, including the initial -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 3 routes to setClickListener and id 18 to setViewModel; other ids return false. A value
     * of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (18 == variableId) {
            setViewModel((com.selledex.tigerRecorder.viewmodel.fragment.MyPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x4, which only the listener mask 0x14 tests, so a new listener alone re-applies
     * listeners without re-reading user info.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Marks 0x8, which is part of masks 0x1b and 0x1a, so the next pass reads the new view model's
     * LiveData and re-registers them. Null is allowed: the user info reads then fall back to
     * logged-out, non-VIP values.
     */
    @Override
    public void setViewModel(@Nullable com.selledex.tigerRecorder.viewmodel.fragment.MyPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * localFieldId selects which registered LiveData changed, using the same slot numbers passed
     * to updateLiveDataRegistration. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDisplayName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.selledex.tigerRecorder.model.entity.UserInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change. It sets 0x1, which makes executeBindings redo the login
     * text but not the user info views.
     */
    private boolean onChangeViewModelDisplayName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDisplayName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same pattern with bit 0x2, which lies in both 0x1b and 0x1a, so the avatar, VIP
     * icon, user id and login text are all recomputed.
     */
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<com.selledex.tigerRecorder.model.entity.UserInfo> ViewModelUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen together under the lock, so a change arriving mid-pass leaves
        // a new bit and another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener clickListener = mClickListener;
        com.selledex.tigerRecorder.viewmodel.fragment.MyPageViewModel viewModel = mViewModel;
        java.lang.String userIdString;
        boolean vipButtonEnabled;
        boolean viewModelUserInfoLogin;
        boolean loginTextEnabled;
        int loginTextSize;
        int vipIconVisibility;
        int userIdVisibility;
        java.lang.String viewModelUserInfoHeadPortrait;

        // 0x1b covers display name, user info, view model and full rebind. User info is read even
        // for a display name change alone, because whether the login text shows the name depends
        // on login state.
        if ((dirtyFlags & 0x1bL) != 0) {
            androidx.lifecycle.LiveData<com.selledex.tigerRecorder.model.entity.UserInfo> viewModelUserInfo;
            if (viewModel != null) {
                // read viewModel.userInfo
                viewModelUserInfo = viewModel.getUserInfoLiveData();
            } else {
                viewModelUserInfo = null;
            }
            // Points slot 1 at the current LiveData, replacing any earlier registration, so later
            // value changes arrive through onFieldChange as bit 0x2.
            updateLiveDataRegistration(1, viewModelUserInfo);
            com.selledex.tigerRecorder.model.entity.UserInfo viewModelUserInfoValue;
            if (viewModelUserInfo != null) {
                // read viewModel.userInfo.value
                viewModelUserInfoValue = viewModelUserInfo.getValue();
            } else {
                viewModelUserInfoValue = null;
            }
            // 0x1a leaves out the display name bit. A display name change alone therefore skips
            // these derived values, and the later check with the same mask leaves the avatar, VIP,
            // user id and enabled states untouched.
            long userInfoDirtyFlags = dirtyFlags & 0x1aL;
            if (userInfoDirtyFlags != 0) {
                boolean viewModelUserInfoUserVip;
                int viewModelUserInfoUid;
                boolean viewModelUserInfoLoggedIn;
                boolean viewModelUserInfoLifeMember;
                // Missing user info reads as logged out, non-VIP, not a life member, uid 0 and no
                // portrait.
                if (viewModelUserInfoValue != null) {
                    viewModelUserInfoUserVip = viewModelUserInfoValue.isUserVip();
                    viewModelUserInfoUid = viewModelUserInfoValue.uid;
                    viewModelUserInfoLoggedIn = viewModelUserInfoValue.isLogin();
                    viewModelUserInfoHeadPortrait = viewModelUserInfoValue.head_portrait;
                    viewModelUserInfoLifeMember = viewModelUserInfoValue.isLifeMember();
                } else {
                    viewModelUserInfoUserVip = false;
                    viewModelUserInfoUid = 0;
                    viewModelUserInfoLoggedIn = false;
                    viewModelUserInfoHeadPortrait = null;
                    viewModelUserInfoLifeMember = false;
                }
                if (userInfoDirtyFlags != 0) {
                    // Bits 0x20 to 0x1000 only record which branch was taken, and of these only
                    // 0x400 is read later.
                    dirtyFlags |= viewModelUserInfoUserVip ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= viewModelUserInfoLoggedIn ? 0x40L : 0x20L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. Example: a logged-in non-VIP user gives
                // userIdVisibility 0 and vipIconVisibility 8.
                userIdVisibility = 8;
                if (viewModelUserInfoUserVip) {
                    vipIconVisibility = 0;
                } else {
                    vipIconVisibility = 8;
                }
                // The user_id string is formatted with the uid, so missing user info still
                // produces text for uid 0, though the view is then hidden.
                userIdString = this.userIdText.getResources().getString(R.string.user_id, viewModelUserInfoUid);
                if (viewModelUserInfoLoggedIn) {
                    userIdVisibility = 0;
                }
                // The VIP button stays enabled for any user who is not a life member, including
                // when no user info is loaded.
                vipButtonEnabled = !viewModelUserInfoLifeMember;
            } else {
                // Placeholders only. They are applied only under the 0x1a mask, which is clear in
                // this branch.
                vipButtonEnabled = false;
                userIdString = null;
                vipIconVisibility = 0;
                userIdVisibility = 0;
                viewModelUserInfoHeadPortrait = null;
            }
            // Login is read again here because this part also runs for a display-name-only change,
            // when the block above is skipped.
            if (viewModelUserInfoValue != null) {
                // read viewModel.userInfo.login
                viewModelUserInfoLogin = viewModelUserInfoValue.isLogin();
            } else {
                viewModelUserInfoLogin = false;
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                // 0x400 means logged in; it is the gate for reading the display name below.
                dirtyFlags |= viewModelUserInfoLogin ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= viewModelUserInfoLogin ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                loginTextEnabled = !viewModelUserInfoLogin;
                // Example: a logged-in user gets size 16 and a disabled login text, while a
                // logged-out user gets 20 and an enabled one.
                loginTextSize = viewModelUserInfoLogin ? 16 : 20;
            } else {
                loginTextEnabled = false;
                loginTextSize = 0;
            }
        } else {
            viewModelUserInfoLogin = false;
            vipButtonEnabled = false;
            userIdString = null;
            loginTextEnabled = false;
            loginTextSize = 0;
            vipIconVisibility = 0;
            userIdVisibility = 0;
            viewModelUserInfoHeadPortrait = null;
        }
        java.lang.String viewModelDisplayNameValue;
        // The display name is read only when logged in. Otherwise the login text shows the
        // my_login string and the name is not needed.
        if ((dirtyFlags & 0x400L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayName;
            if (viewModel != null) {
                // read viewModel.displayName
                viewModelDisplayName = viewModel.getDisplayName();
            } else {
                viewModelDisplayName = null;
            }
            // Slot 0 follows the current display name LiveData, so its later changes set bit 0x1.
            updateLiveDataRegistration(0, viewModelDisplayName);
            if (viewModelDisplayName != null) {
                // read viewModel.displayName.value
                viewModelDisplayNameValue = viewModelDisplayName.getValue();
            } else {
                viewModelDisplayNameValue = null;
            }
        } else {
            viewModelDisplayNameValue = null;
        }
        // Any input that can change login state or the name leads to setting the login text at the
        // end. Example: displayName emits while logged in, so flags are 0x1, 0x1 & 0x1b is
        // nonzero, 0x400 gets set, and the name value becomes the text.
        long loginTextDirtyFlags = 0x1bL & dirtyFlags;
        if (loginTextDirtyFlags != 0) {
            if (!viewModelUserInfoLogin) {
                // Being logged out replaces any name with the my_login string.
                viewModelDisplayNameValue = this.loginText.getResources().getString(R.string.my_login);
            }
        } else {
            viewModelDisplayNameValue = null;
        }
        // 0x14 means the listener changed or a full rebind is due. All menu items, the menu icon,
        // the VIP card and button, and the user id text share the one listener.
        if ((0x14L & dirtyFlags) != 0) {
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemFirst, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemSecond, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemThird, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemFourth, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemFifth, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemSixth, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemSeventh, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemEighth, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemNinth, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemTenth, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuIcon, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemEleventh, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemComplaint, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.menuItemContactService, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.vipCardLayout, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.vipButton, clickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.userIdText, clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            android.widget.ImageView headPortraitView = this.headPortrait;
            // The portrait URL, possibly null, is passed to the setSrcCircle adapter together with
            // the ico_head_my drawable.
            com.selledex.tigerRecorder.view.binding.ImageViewAdapterKt.setSrcCircle(headPortraitView, viewModelUserInfoHeadPortrait,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(headPortraitView.getContext(), R.drawable.ico_head_my));
            this.vipButton.setEnabled(vipButtonEnabled);
            this.mboundView4.setVisibility(vipIconVisibility);
            com.selledex.tigerRecorder.view.binding.TextViewAdapterKt.setTextSize(this.loginText, loginTextSize);
            this.loginText.setEnabled(loginTextEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userIdText, userIdString);
            this.userIdText.setVisibility(userIdVisibility);
        }
        // Runs under 0x1b, so a display name change updates only this text and no other view.
        if (loginTextDirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginText, viewModelDisplayNameValue);
        }
    }
}
