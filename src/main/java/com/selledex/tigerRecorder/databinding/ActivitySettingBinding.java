/*
 * Declares the abstract binding for the settings screen. It holds one public final reference for
 * each view the layout exposes (toolbar, containers, icons, row layouts, toggle switches and
 * labels) plus two bindable variables: the settings activity and the user info. The single
 * constructor first passes the binding component, root and local field count to ViewDataBinding,
 * then stores every view argument in its matching field. The getters here read the variables,
 * while writing them is left to the abstract setters that a concrete subclass implements.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.model.entity.UserInfo;
import com.selledex.tigerRecorder.ui.SettingActivity;
import com.welbetec.customview.MyToolbar;

/**
 * The class is abstract so a subclass supplies setSettingActivity and setUserInfo. Callers can
 * hold this type and reach any view directly through its fields.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {

    @NonNull
    public final MyToolbar appToolbar;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView ivCustFloatWatermarkVip;
    @NonNull
    public final ImageView cacheIcon;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final ImageView sectionIcon;
    @NonNull
    public final ImageView ivGifScreenVip;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView updateIcon;
    @NonNull
    public final ImageView privacyIcon;
    @NonNull
    public final ImageView helpIcon;
    @NonNull
    public final ImageView languageIcon;
    @NonNull
    public final ImageView themeIcon;
    /**
     * The row containers below mix ConstraintLayout and RelativeLayout, so a caller must use the
     * declared type of each field when casting it or setting its layout params.
     */
    @NonNull
    public final ConstraintLayout accountLayout;

    @NonNull
    public final ConstraintLayout passwordLayout;

    @NonNull
    public final ConstraintLayout phoneLayout; 
    @NonNull
    public final ConstraintLayout emailLayout;
    @NonNull
    public final RelativeLayout nicknameLayout;
    @NonNull
    public final RelativeLayout signatureLayout;
    @NonNull
    public final ConstraintLayout birthdayLayout;
    @NonNull
    public final ConstraintLayout genderLayout;
    @NonNull
    public final ConstraintLayout regionLayout;
    @NonNull
    public final ConstraintLayout heightLayout;
    @NonNull
    public final ConstraintLayout weightLayout;
    @NonNull
    public final ConstraintLayout bloodTypeLayout;
    @NonNull
    public final ConstraintLayout occupationLayout;
    @NonNull
    public final ConstraintLayout hobbyLayout;
    @NonNull
    public final RelativeLayout notifyLayout;
    @NonNull
    public final RelativeLayout soundLayout;
    @NonNull
    public final RelativeLayout vibrateLayout;
    /**
     * Each toggle is a plain Switch reference. Nothing in this class reads or writes its checked
     * state.
     */
    @NonNull
    public final Switch swVideoHide;
    @NonNull
    public final Switch swVideoFloating;

    @NonNull
    public final Switch swVideoPhone;

    @NonNull
    public final Switch swVideoShakeBegin;

    @NonNull
    public final Switch swVideoShake;

    @NonNull
    public final Switch swCloseDialog;

    @NonNull
    public final Switch swLongFloat;

    @NonNull
    public final Switch swCustWater;
    @NonNull
    public final Switch swOffScreen;

    @NonNull
    public final Switch swNoiseReduction;

    @NonNull
    public final Switch swGifScreen;

    @NonNull
    public final Switch swDoubleclick;


    /**
     * The labels start here. Most are TextView, but tvCustFloat and tvCustWatermark further down
     * are declared as ImageView, so code must treat them as images despite the prefix.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final TextView passwordText;

    @NonNull
    public final TextView signatureText;

    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final TextView genderText;

    @NonNull
    public final TextView regionText;

    @NonNull
    public final TextView heightText;

    @NonNull
    public final TextView weightText;

    @NonNull
    public final TextView toolsVideoCountdown;

    @NonNull
    public final TextView occupationText;

    @NonNull
    public final TextView hobbyText;

    @NonNull
    public final TextView cacheSizeText;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView languageText;

    @NonNull
    public final TextView themeText;

    @NonNull
    public final TextView logoutText;

    @NonNull
    public final TextView clearText;

    @NonNull
    public final TextView feedbackText;

    @NonNull
    public final TextView aboutText;

    @NonNull
    public final TextView tvCancelAccount;

    @NonNull
    public final TextView updateText;

    /**
     * Declared as ImageView, so calling TextView text setters on this field would not compile.
     */
    @NonNull
    public final ImageView tvCustFloat;

    @NonNull
    public final ImageView tvCustWatermark;

    @NonNull
    public final TextView privacyText;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final TextView notifyText;

    @NonNull
    public final TextView soundText;

    @NonNull
    public final TextView vibrateText;

    @NonNull
    public final TextView pushText;

    @NonNull
    public final TextView tvVideoCountdown;

    @NonNull
    public final TextView autoPlayText;

    @NonNull
    public final TextView lockText;

    @NonNull
    public final TextView backupText;

    @NonNull
    public final TextView shakeText;

    @NonNull
    public final TextView hideText;

    @NonNull
    public final TextView tvVoiceType;


    @Bindable
    protected SettingActivity mSettingActivity;

    /**
     * Works the same way as mSettingActivity: getUserInfo reads it, and it is null until assigned.
     */
    @Bindable
    protected UserInfo mUserInfo;

    /**
     * Arguments arrive in a fixed order that a subclass must match exactly. Many parameters share
     * a type, so swapping two Switch or TextView arguments still compiles but binds each field to
     * the wrong view.
     */
    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     MyToolbar appToolbar, ConstraintLayout containerLayout, RelativeLayout headerLayout,
                                     ImageView avatarImage, ImageView ivCustFloatWatermarkVip, ImageView cacheIcon, ImageView clearIcon,
                                     ImageView sectionIcon, ImageView ivGifScreenVip, ImageView shareIcon, ImageView updateIcon,
                                     ImageView privacyIcon, ImageView helpIcon, ImageView languageIcon, ImageView themeIcon,
                                     ConstraintLayout accountLayout, ConstraintLayout passwordLayout,
                                     ConstraintLayout phoneLayout, ConstraintLayout emailLayout,
                                     RelativeLayout nicknameLayout, RelativeLayout signatureLayout,
                                     ConstraintLayout birthdayLayout, ConstraintLayout genderLayout,
                                     ConstraintLayout regionLayout, ConstraintLayout heightLayout,
                                     ConstraintLayout weightLayout, ConstraintLayout bloodTypeLayout,
                                     ConstraintLayout occupationLayout, ConstraintLayout hobbyLayout,
                                     RelativeLayout notifyLayout, RelativeLayout soundLayout, RelativeLayout vibrateLayout,
                                     Switch swVideoHide, Switch swVideoFloating, Switch swVideoPhone, Switch swVideoShakeBegin,
                                     Switch swVideoShake, Switch swCloseDialog, Switch swLongFloat, Switch swCustWater,
                                     Switch swOffScreen, Switch swNoiseReduction, Switch swGifScreen, Switch swDoubleclick,
                                     TextView titleText, TextView subtitleText, TextView nameText, TextView ageText,
                                     TextView phoneText, TextView emailText, TextView passwordText, TextView signatureText,
                                     TextView birthdayText, TextView genderText, TextView regionText, TextView heightText,
                                     TextView weightText, TextView toolsVideoCountdown, TextView occupationText, TextView hobbyText,
                                     TextView cacheSizeText, TextView versionText, TextView languageText, TextView themeText,
                                     TextView logoutText, TextView clearText, TextView feedbackText, TextView aboutText,
                                     TextView tvCancelAccount, TextView updateText, ImageView tvCustFloat, ImageView tvCustWatermark,
                                     TextView privacyText, TextView helpText, TextView notifyText, TextView soundText,
                                     TextView vibrateText, TextView pushText, TextView tvVideoCountdown, TextView autoPlayText,
                                     TextView lockText, TextView backupText, TextView shakeText, TextView hideText,
                                     TextView tvVoiceType) {
        // The ViewDataBinding superclass is initialized before any field is stored.
        // _localFieldCount tells it how many observable local fields the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        // These are plain one-to-one stores where each field takes the argument of the same name.
        // Adding a view therefore means adding a field, a parameter and a line here together.
        this.appToolbar = appToolbar;
        this.containerLayout = containerLayout;
        this.headerLayout = headerLayout;
        this.avatarImage = avatarImage;
        this.ivCustFloatWatermarkVip = ivCustFloatWatermarkVip;
        this.cacheIcon = cacheIcon;
        this.clearIcon = clearIcon;
        this.sectionIcon = sectionIcon;
        this.ivGifScreenVip = ivGifScreenVip;
        this.shareIcon = shareIcon;
        this.updateIcon = updateIcon;
        this.privacyIcon = privacyIcon;
        this.helpIcon = helpIcon;
        this.languageIcon = languageIcon;
        this.themeIcon = themeIcon;
        this.accountLayout = accountLayout;
        this.passwordLayout = passwordLayout;
        this.phoneLayout = phoneLayout;
        this.emailLayout = emailLayout;
        this.nicknameLayout = nicknameLayout;
        this.signatureLayout = signatureLayout;
        this.birthdayLayout = birthdayLayout;
        this.genderLayout = genderLayout;
        this.regionLayout = regionLayout;
        this.heightLayout = heightLayout;
        this.weightLayout = weightLayout;
        this.bloodTypeLayout = bloodTypeLayout;
        this.occupationLayout = occupationLayout;
        this.hobbyLayout = hobbyLayout;
        this.notifyLayout = notifyLayout;
        this.soundLayout = soundLayout;
        this.vibrateLayout = vibrateLayout;
        // The Switch fields are stored in the same order they appear in the parameter list, which
        // keeps this block easy to check against the signature.
        this.swVideoHide = swVideoHide;
        this.swVideoFloating = swVideoFloating;
        this.swVideoPhone = swVideoPhone;
        this.swVideoShakeBegin = swVideoShakeBegin;
        this.swVideoShake = swVideoShake;
        this.swCloseDialog = swCloseDialog;
        this.swLongFloat = swLongFloat;
        this.swCustWater = swCustWater;
        this.swOffScreen = swOffScreen;
        this.swNoiseReduction = swNoiseReduction;
        this.swGifScreen = swGifScreen;
        this.swDoubleclick = swDoubleclick;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
        this.ageText = ageText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.passwordText = passwordText;
        this.signatureText = signatureText;
        this.birthdayText = birthdayText;
        this.genderText = genderText;
        this.regionText = regionText;
        this.heightText = heightText;
        this.weightText = weightText;
        this.toolsVideoCountdown = toolsVideoCountdown;
        this.occupationText = occupationText;
        this.hobbyText = hobbyText;
        this.cacheSizeText = cacheSizeText;
        this.versionText = versionText;
        this.languageText = languageText;
        this.themeText = themeText;
        this.logoutText = logoutText;
        this.clearText = clearText;
        this.feedbackText = feedbackText;
        this.aboutText = aboutText;
        this.tvCancelAccount = tvCancelAccount;
        this.updateText = updateText;
        this.tvCustFloat = tvCustFloat;
        this.tvCustWatermark = tvCustWatermark;
        this.privacyText = privacyText;
        this.helpText = helpText;
        this.notifyText = notifyText;
        this.soundText = soundText;
        this.vibrateText = vibrateText;
        this.pushText = pushText;
        this.tvVideoCountdown = tvVideoCountdown;
        this.autoPlayText = autoPlayText;
        this.lockText = lockText;
        this.backupText = backupText;
        this.shakeText = shakeText;
        this.hideText = hideText;
        // After this last assignment the object holds every view, but no bindings have run yet,
        // because this constructor never requests a rebind.
        this.tvVoiceType = tvVoiceType;
    }

    /**
     * The concrete subclass decides how to store the activity and whether to notify observers. The
     * annotation allows null.
     */
    public abstract void setSettingActivity(@Nullable SettingActivity settingActivity);

    /**
     * Returns the last stored activity, or null if none has been set.
     */
    @Nullable
    public SettingActivity getSettingActivity() {
        return mSettingActivity;
    }

    /**
     * Like setSettingActivity, this accepts null, so binding code that reads the user info must
     * handle its absence.
     */
    public abstract void setUserInfo(@Nullable UserInfo userInfo);

    /**
     * Returns the stored UserInfo reference itself, or null if none has been set.
     */
    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

}
