/*
 * Binds the settings screen's views to fields and wires them to a SettingActivity and a UserInfo.
 * The public constructor maps the root's view tree into a 92-slot array. The private constructor
 * casts each slot into a base-class field or a local mboundView field, clears the tags and calls
 * invalidateAll. Setting either variable marks a bit in mDirtyFlags and requests a rebind;
 * executeBindings then copies and clears those bits under the object lock and re-applies only the
 * parts they cover. The activity bit re-wires one shared OnClickListenerImpl on every clickable
 * row and switch, and the user bit shows or hides the header by login state.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to slots 39 through 91 of the bindings array,
     * above slots 0–38, which the constructor treats as tagged views. Each id needs its own slot
     * below 92, the array size passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once at class load; the casts in the private constructor depend on these exact
        // slot numbers, e.g. R.id.app_toolbar goes to slot 39, and bindings[39] is the slot cast
        // to MyToolbar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_toolbar, 39);
        sViewsWithIds.put(R.id.tools_notification_bar, 40);
        sViewsWithIds.put(R.id.tv_voice_changer, 41);
        sViewsWithIds.put(R.id.tv_tv_voice_changer_content, 42);
        sViewsWithIds.put(R.id.iv_voice, 43);
        sViewsWithIds.put(R.id.tv_voice_type, 44);
        sViewsWithIds.put(R.id.tools_video_floating, 45);
        sViewsWithIds.put(R.id.tv_video_floating, 46);
        sViewsWithIds.put(R.id.tools_video_shake_begin, 47);
        sViewsWithIds.put(R.id.tv_video_shake_begin, 48);
        sViewsWithIds.put(R.id.tools_video_shake, 49);
        sViewsWithIds.put(R.id.tv_video_shake, 50);
        sViewsWithIds.put(R.id.tools_video_countdown, 51);
        sViewsWithIds.put(R.id.tools_video_countdown2, 52);
        sViewsWithIds.put(R.id.tv_video_countdown, 53);
        sViewsWithIds.put(R.id.iv_video_countdown, 54);
        sViewsWithIds.put(R.id.tools_off_screen, 55);
        sViewsWithIds.put(R.id.tools_off_screen2, 56);
        sViewsWithIds.put(R.id.tools_video_phone, 57);
        sViewsWithIds.put(R.id.tools_video_phone2, 58);
        sViewsWithIds.put(R.id.tools_video_hide, 59);
        sViewsWithIds.put(R.id.tools_cust_float, 60);
        sViewsWithIds.put(R.id.tv_cust_float, 61);
        sViewsWithIds.put(R.id.iv_cust_float, 62);
        sViewsWithIds.put(R.id.tools_cust_watermark_switch, 63);
        sViewsWithIds.put(R.id.iv_cust_watermark_switch, 64);
        sViewsWithIds.put(R.id.iv_cust_float_watermark_vip, 65);
        sViewsWithIds.put(R.id.tools_cust_watermark, 66);
        sViewsWithIds.put(R.id.tv_cust_watermark, 67);
        sViewsWithIds.put(R.id.iv_cust_watermark, 68);
        sViewsWithIds.put(R.id.tools_video_segment, 69);
        sViewsWithIds.put(R.id.tv_video_segment, 70);
        sViewsWithIds.put(R.id.iv_video_segment, 71);
        sViewsWithIds.put(R.id.tools_close_dialog, 72);
        sViewsWithIds.put(R.id.tv_close_dialog, 73);
        sViewsWithIds.put(R.id.tools_doubleclick, 74);
        sViewsWithIds.put(R.id.tv_doubleclick, 75);
        sViewsWithIds.put(R.id.tools_long_float, 76);
        sViewsWithIds.put(R.id.tv_long_float, 77);
        sViewsWithIds.put(R.id.tools_gif_screen, 78);
        sViewsWithIds.put(R.id.iv_gif_screen, 79);
        sViewsWithIds.put(R.id.iv_gif_screen_vip, 80);
        sViewsWithIds.put(R.id.tools_push_voice, 81);
        sViewsWithIds.put(R.id.tv_push_voice, 82);
        sViewsWithIds.put(R.id.iv_push_voice, 83);
        sViewsWithIds.put(R.id.tools_push_rate, 84);
        sViewsWithIds.put(R.id.tv_push_rate, 85);
        sViewsWithIds.put(R.id.iv_push_rate, 86);
        sViewsWithIds.put(R.id.tools_push_charity, 87);
        sViewsWithIds.put(R.id.tv_push_charity, 88);
        sViewsWithIds.put(R.id.iv_push_charity, 89);
        sViewsWithIds.put(R.id.tv_auth_manage, 90);
        sViewsWithIds.put(R.id.tv_auth_manage_content, 91);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    /**
     * The views at slots 24, 27, 29, 6 and 8, like slot 10 above, have no field in the base
     * binding, so they are kept here only to receive the click listener in executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView24;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView27;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView29;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    /**
     * Slot 0, the root LinearLayout of the mapped tree.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Created lazily in executeBindings and reused across rebinds; only the activity it forwards
     * to changes.
     */
    private OnClickListenerImpl mSettingActivityOnClickViewAndroidViewViewOnClickListener;

    /**
     * Walks the root view once, filling 92 slots (indices 0–91) from view tags and sViewsWithIds,
     * then passes the array to the private constructor.
     */
    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 92, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match both the view type stored at that slot and the parameter order of the
     * base constructor; a shifted index throws ClassCastException or binds the wrong view. The 0
     * is the count of observed local fields, consistent with onFieldChange having nothing to
     * observe.
     */
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.welbetec.customview.MyToolbar) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.ImageView) bindings[80]
            , (android.widget.ImageView) bindings[89]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.ImageView) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.Switch) bindings[25]
            , (android.widget.Switch) bindings[21]
            , (android.widget.Switch) bindings[28]
            , (android.widget.Switch) bindings[32]
            , (android.widget.Switch) bindings[30]
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[14]
            , (android.widget.Switch) bindings[7]
            , (android.widget.Switch) bindings[18]
            , (android.widget.Switch) bindings[16]
            , (android.widget.Switch) bindings[11]
            , (android.widget.Switch) bindings[9]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[73]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[44]
            );
        // Clears the tags of the views found by tag so the app can use getTag freely; views
        // reached only through sViewsWithIds are not touched.
        this.containerLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView24 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView27 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accountLayout.setTag(null);
        this.swVideoPhone.setTag(null);
        this.swVideoShake.setTag(null);
        this.bloodTypeLayout.setTag(null);
        this.birthdayLayout.setTag(null);
        this.swDoubleclick.setTag(null);
        this.swOffScreen.setTag(null);
        this.swCustWater.setTag(null);
        this.emailLayout.setTag(null);
        this.swGifScreen.setTag(null);
        this.genderLayout.setTag(null);
        this.heightLayout.setTag(null);
        this.swLongFloat.setTag(null);
        this.hobbyLayout.setTag(null);
        this.swVideoShakeBegin.setTag(null);
        this.nicknameLayout.setTag(null);
        this.notifyLayout.setTag(null);
        this.occupationLayout.setTag(null);
        this.passwordLayout.setTag(null);
        this.phoneLayout.setTag(null);
        this.swVideoHide.setTag(null);
        this.swNoiseReduction.setTag(null);
        this.regionLayout.setTag(null);
        this.swCloseDialog.setTag(null);
        this.signatureLayout.setTag(null);
        this.soundLayout.setTag(null);
        this.tvCancelAccount.setTag(null);
        this.vibrateLayout.setTag(null);
        this.weightLayout.setTag(null);
        this.swVideoFloating.setTag(null);
        // Links the root view to this binding. invalidateAll then replaces the all-ones initial
        // dirty value with 0x4 and schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone matches both masks in executeBindings (0x4 &
                // 0x5 = 0x4, 0x4 & 0x6 = 0x4), so every part is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed the latest change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 14 goes to setSettingActivity and id 15 to setUserInfo. A wrong object type throws
        // ClassCastException at the cast, and any other id returns false without changing state.
        boolean variableSet = true;
        if (14 == variableId) {
            setSettingActivity((com.selledex.tigerRecorder.ui.SettingActivity) variable);
        }
        else if (15 == variableId) {
            setUserInfo((com.selledex.tigerRecorder.model.entity.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingActivity(@Nullable com.selledex.tigerRecorder.ui.SettingActivity SettingActivity) {
        // The field is written outside the lock; only the flag update is synchronized. Bit 0x1
        // matches only the 0x5 mask (0x1 & 0x6 = 0), so only the click listeners are rebound, not
        // the header visibility.
        this.mSettingActivity = SettingActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 14, then schedules executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setUserInfo(@Nullable com.selledex.tigerRecorder.model.entity.UserInfo UserInfo) {
        // Bit 0x2 matches only the 0x6 mask (0x2 & 0x5 = 0, 0x2 & 0x6 = 0x2), so a new UserInfo
        // updates the header visibility without re-wiring listeners. Null is accepted and leads to
        // GONE.
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a setter that runs during binding sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read after the lock is released, so this pass uses whatever objects
        // are current at that moment.
        com.selledex.tigerRecorder.ui.SettingActivity settingActivity = mSettingActivity;
        int settingActivityInt0BooleanViewGONEViewVISIBLE = 0;
        OnClickListenerImpl settingActivityOnClickViewAndroidViewViewOnClickListener = null;
        com.selledex.tigerRecorder.model.entity.UserInfo userInfo = mUserInfo;

        // Runs when the activity changed (0x1) or on a full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {





                // With a null activity the listener local stays null, and null is passed to every
                // view below. Otherwise the single cached OnClickListenerImpl is created once and
                // retargeted, and its setSettingActivity returns the listener itself.
                if (settingActivity != null) {
                    // read settingActivity::onClickView
                    settingActivityOnClickViewAndroidViewViewOnClickListener = (((mSettingActivityOnClickViewAndroidViewViewOnClickListener == null) ? (mSettingActivityOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSettingActivityOnClickViewAndroidViewViewOnClickListener).setSettingActivity(settingActivity));
                }
        }
        // Runs when userInfo changed (0x2) or on a full rebind (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                boolean userInfoIsLogin = false;
                // A null userInfo counts as not logged in, which leads to GONE.
                if (userInfo != null) {
                    // read userInfo.isLogin()
                    userInfoIsLogin = userInfo.isLogin();
                }
                // Records which login branch was taken in the local flag copy only; mDirtyFlags is
                // left unchanged.
                if((dirtyFlags & 0x6L) != 0) {
                    if(userInfoIsLogin) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read userInfo.isLogin() ? VISIBLE : GONE
                settingActivityInt0BooleanViewGONEViewVISIBLE = ((userInfoIsLogin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Every row and switch gets the same listener, and the activity's onClickView tells them
        // apart by the view passed in. The Switch fields use setQuickClickListener, while the
        // layouts and tvCancelAccount use setNotQuickClickListener; a new view should follow the
        // same split by type.
        if ((dirtyFlags & 0x5L) != 0) {

            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.containerLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.headerLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.mboundView10, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.mboundView24, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.mboundView27, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.mboundView29, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.mboundView6, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.mboundView8, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.accountLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.bloodTypeLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.birthdayLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.emailLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.genderLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.heightLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.hobbyLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.nicknameLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.notifyLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.occupationLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.passwordLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.phoneLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swVideoHide, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.regionLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swNoiseReduction, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swCloseDialog, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.signatureLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.soundLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.tvCancelAccount, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.vibrateLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setNotQuickClickListener(this.weightLayout, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swVideoFloating, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swVideoPhone, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swVideoShake, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swDoubleclick, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swOffScreen, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swCustWater, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swGifScreen, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swLongFloat, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.swVideoShakeBegin, settingActivityOnClickViewAndroidViewViewOnClickListener);
        }
        // Only headerLayout depends on userInfo: a logged-in user gives VISIBLE, and a null user
        // or isLogin false gives GONE.
        if ((dirtyFlags & 0x6L) != 0) {

            this.headerLayout.setVisibility((settingActivityInt0BooleanViewGONEViewVISIBLE));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that clicks are forwarded to; it is replaced on each rebind where the
         * activity bit was set.
         */
        private com.selledex.tigerRecorder.ui.SettingActivity value;
        /**
         * Returns null for a null activity, so executeBindings installs no listener rather than
         * one with no target. For any other activity it returns this, which allows the chained
         * call there.
         */
        public OnClickListenerImpl setSettingActivity(com.selledex.tigerRecorder.ui.SettingActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // Runs the activity's handler first, then reports the click to
            // SensorsDataAutoTrackHelper, so tracking happens after the handler's work.
            this.value.onClickView(arg0);
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flags: 0x1 settingActivity, 0x2 userInfo, 0x4 all, 0x8/0x10 userInfo not logged in/logged in
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
