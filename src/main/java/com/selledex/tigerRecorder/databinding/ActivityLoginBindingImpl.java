/*
 * Keeps three login text inputs and a `LoginViewModel` in step in both directions, and hooks the
 * login screen's clickable views to three handlers on `LoginActivity`. Setters, observable-field
 * callbacks and `invalidateAll` only set bits in `mDirtyFlags` and ask for a rebind.
 * `executeBindings` later takes and clears those bits under the object lock, then touches just the
 * views whose masks match. Edits travel the other way through the three inverse listeners, which
 * write the view text straight into the model's `ObservableField`s. The model's fields are watched
 * under local field ids 0, 1 and 2, and `updateRegistration` and `onFieldChange` must agree on
 * those ids.
 */
package com.selledex.tigerRecorder.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Binds three `LoginViewModel` text fields two-way to three `EditText`s and routes clicks to
 * `LoginActivity`. The pairing is accountField with `etNumber`, passwordField with
 * `etPleasePicture`, and smsNumber with `etPleaseSms`, as the inverse listeners and
 * `executeBindings` both show.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    /**
     * Null because the layout pulls in no included layouts for `mapBindings` to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, keyed by id and mapped to their slot in the
     * `bindings` array. Slots 13 to 17 come from here; the other slots come from the layout's
     * binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.rl_code, 13);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.linear_agreement, 14);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.cb_auth, 15);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.ll_other, 16);
        sViewsWithIds.put(com.selledex.tigerRecorder.R.id.v3, 17);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each listener object is created the first time `executeBindings` needs it and is reused on
     * later passes, with only its target activity swapped.
     */
    private com.selledex.tigerRecorder.databinding.ActivityLoginBindingImpl.OnClickListenerImpl clickListenerImpl;
    private com.selledex.tigerRecorder.databinding.ActivityLoginBindingImpl.OnClickListenerImpl1 verifyListenerImpl;
    private com.selledex.tigerRecorder.databinding.ActivityLoginBindingImpl.OnClickListenerImpl2 loginListenerImpl;
    /**
     * Copies the text of `etNumber` back into accountField. If the view model or the field is
     * null, the typed text is dropped and nothing is thrown.
     */
    private androidx.databinding.InverseBindingListener firstInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mViewModel.getPhone_number()
            //         is mViewModel.getPhone_number().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNumber);
            // localize variables for thread safety
            // mViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // mViewModel.getPhone_number()
            androidx.databinding.ObservableField<java.lang.String> viewModelAccountField = null;
            // mViewModel.getPhone_number() != null
            boolean viewModelAccountFieldJavaLangObjectNull = false;
            // mViewModel
            com.selledex.tigerRecorder.viewmodel.LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelAccountField = viewModel.getPhone_number();

                viewModelAccountFieldJavaLangObjectNull = (viewModelAccountField) != (null);
                if (viewModelAccountFieldJavaLangObjectNull) {




                    // Setting the field fires its change callback, so `onFieldOneChanged` sets
                    // flag 0x2 and a rebind follows. The adapter's `setText` then finds matching
                    // contents in `etNumber` and leaves the view as it is, which ends the round
                    // trip.
                    viewModelAccountField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of `etPleasePicture` back into passwordField. It is a no-op while the view
     * model or the field is null.
     */
    private androidx.databinding.InverseBindingListener secondInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mViewModel.getPicture_number()
            //         is mViewModel.getPicture_number().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPleasePicture);
            // localize variables for thread safety
            // mViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // mViewModel.getPicture_number()
            androidx.databinding.ObservableField<java.lang.String> viewModelPasswordField = null;
            // mViewModel
            com.selledex.tigerRecorder.viewmodel.LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;
            // mViewModel.getPicture_number() != null
            boolean viewModelPasswordFieldJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPasswordField = viewModel.getPicture_number();

                viewModelPasswordFieldJavaLangObjectNull = (viewModelPasswordField) != (null);
                if (viewModelPasswordFieldJavaLangObjectNull) {




                    // As with the account input, this write comes back as flag 0x4 through
                    // `onFieldTwoChanged`.
                    viewModelPasswordField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of `etPleaseSms` back into smsNumber. It is a no-op while the view model
     * or the field is null.
     */
    private androidx.databinding.InverseBindingListener thirdInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mViewModel.getSms_number()
            //         is mViewModel.getSms_number().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPleaseSms);
            // localize variables for thread safety
            // mViewModel
            com.selledex.tigerRecorder.viewmodel.LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;
            // mViewModel.getSms_number() != null
            boolean viewModelSmsNumberJavaLangObjectNull = false;
            // mViewModel.getSms_number()
            androidx.databinding.ObservableField<java.lang.String> viewModelSmsNumber = null;
            // mViewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSmsNumber = viewModel.getSms_number();

                viewModelSmsNumberJavaLangObjectNull = (viewModelSmsNumber) != (null);
                if (viewModelSmsNumberJavaLangObjectNull) {




                    // This write comes back as flag 0x1 through `onFieldZeroChanged`, the
                    // smsNumber slot.
                    viewModelSmsNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Holds one bit per entry in the flag mapping at the end of the class. Starting at -1 sets
     * every bit, but the constructor's `invalidateAll` replaces that with 0x20 before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * `mapBindings` walks the inflated `root` and fills a 19-slot array, with slot 0 holding the
     * root `LinearLayout`. The private constructor then hands those views out by index.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 3 is the count of observable local fields, matching ids 0 to 2 in `onFieldChange`.
        // Slots 13 to 17 are the id-only views from `sViewsWithIds`.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[7]
                , (android.widget.CheckBox) bindings[15]
                , (com.selledex.tigerRecorder.view.EditTextWithClear) bindings[2]
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[17]
                , (android.widget.TextView) bindings[18]
                );
        // Each view located through a binding tag has that tag cleared, which leaves `View.getTag`
        // free for other uses. The id-only views are not touched.
        this.btnLogin.setTag(null);
        this.etNumber.setTag(null);
        this.etPleasePicture.setTag(null);
        this.etPleaseSms.setTag(null);
        this.eyeIcon.setTag(null);
        this.clearUsernameIcon.setTag(null);
        this.weChatIcon.setTag(null);
        this.qqIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.backIcon.setTag(null);
        this.tvPleaseSms.setTag(null);
        this.tvForgotPassword.setTag(null);
        this.tvTitle.setTag(null);
        this.tvOneKeyLogin.setTag(null);
        // Ties this binding object to the root view, so the binding can be looked up from that
        // view later.
        setRootTag(root);
        // Schedules the first full pass; until that pass runs, `hasPendingBindings` reports true.
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than ORing it in. That bit lies inside every mask `executeBindings`
     * tests, so one pass rereads and re-registers all three fields, rebuilds the click listeners
     * and reinstalls the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any flag is set, whether it came from a setter, a field callback or
     * `invalidateAll`.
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
     * 6 and 4 are the ids that `setViewModel` and `setActivity` pass to `notifyPropertyChanged`.
     * Any other id returns false, so the caller learns this layout has no such variable and the
     * value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((com.selledex.tigerRecorder.viewmodel.LoginViewModel) variable);
        }
        else if (4 == variableId) {
            setActivity((com.selledex.tigerRecorder.ui.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x8, which all three field masks (0x29, 0x2a and 0x2c) include but 0x30 and 0x20
     * do not. A new view model therefore makes the next pass reread and re-register the three
     * fields, while the click listeners and text watchers stay in place.
     */
    @Override
    public void setViewModel(@Nullable com.selledex.tigerRecorder.viewmodel.LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Flag 0x10 is caught only by mask 0x30, so a new activity rebuilds the click listeners and
     * nothing else.
     */
    @Override
    public void setActivity(@Nullable com.selledex.tigerRecorder.ui.LoginActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. `localFieldId` is the first argument
     * that was given to `updateRegistration`: 0 is smsNumber, 1 is accountField and 2 is
     * passwordField. Returning true marks the binding dirty; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldZeroChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onFieldOneChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onFieldTwoChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to `BR._all`, the id an `ObservableField` reports when its value is set. Any
     * other id returns false and leaves the flags alone.
     */
    private boolean onFieldZeroChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSmsNumber, int fieldId) {
        if (fieldId == com.selledex.tigerRecorder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as `onFieldZeroChanged`, setting bit 0x2 for accountField.
     */
    private boolean onFieldOneChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelAccountField, int fieldId) {
        if (fieldId == com.selledex.tigerRecorder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again, setting bit 0x4 for passwordField.
     */
    private boolean onFieldTwoChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordField, int fieldId) {
        if (fieldId == com.selledex.tigerRecorder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass. The bits are read and zeroed inside the lock before any view work, so
     * a change that arrives during the pass sets fresh bits and leads to another pass instead of
     * being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSmsNumberGet = null;
        com.selledex.tigerRecorder.viewmodel.LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;
        java.lang.String viewModelAccountFieldGet = null;
        com.selledex.tigerRecorder.ui.LoginActivity activity = this.activity;
        androidx.databinding.ObservableField<java.lang.String> viewModelAccountField = null;
        java.lang.String viewModelPasswordFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSmsNumber = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordField = null;
        com.selledex.tigerRecorder.databinding.ActivityLoginBindingImpl.OnClickListenerImpl clickListenerImpl2 = null;
        com.selledex.tigerRecorder.databinding.ActivityLoginBindingImpl.OnClickListenerImpl1 verifyListenerImpl2 = null;
        com.selledex.tigerRecorder.databinding.ActivityLoginBindingImpl.OnClickListenerImpl2 loginListenerImpl2 = null;

        // 0x2f covers the three fields, the view model and the full-refresh bit, which is
        // everything except the activity. A pass caused only by `setActivity` therefore skips all
        // model reads.
        if ((dirtyFlags & 0x2fL) != 0) {


            // Mask 0x29 covers smsNumber, the view model or a full refresh. For example, after
            // `setViewModel` the flags are 0x8, and 0x8 & 0x29 is 0x8, so this block runs, as do
            // the next two.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smsNumber
                        viewModelSmsNumber = viewModel.getSms_number();
                    }
                    // Runs even when the view model is null. Registering null under id 0 removes
                    // the callback from any earlier smsNumber field, so a replaced model no longer
                    // drives `etPleaseSms`.
                    updateRegistration(0, viewModelSmsNumber);


                    if (viewModelSmsNumber != null) {
                        // read viewModel.smsNumber.get()
                        viewModelSmsNumberGet = viewModelSmsNumber.get();
                    }
            }
            // Mask 0x2a covers accountField, the view model or a full refresh. A lone smsNumber
            // change (0x1) skips this block and leaves `etNumber` untouched.
            if ((dirtyFlags & 0x2aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.accountField
                        viewModelAccountField = viewModel.getPhone_number();
                    }
                    updateRegistration(1, viewModelAccountField);


                    if (viewModelAccountField != null) {
                        // read viewModel.accountField.get()
                        viewModelAccountFieldGet = viewModelAccountField.get();
                    }
            }
            // Mask 0x2c picks out passwordField, together with the same two shared bits.
            if ((dirtyFlags & 0x2cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.passwordField
                        viewModelPasswordField = viewModel.getPicture_number();
                    }
                    updateRegistration(2, viewModelPasswordField);


                    if (viewModelPasswordField != null) {
                        // read viewModel.passwordField.get()
                        viewModelPasswordFieldGet = viewModelPasswordField.get();
                    }
            }
        }

        // 0x30 is the activity bit plus the full-refresh bit. With a null activity the three
        // locals stay null, and those nulls are what the next block hands to every clickable view.
        if ((dirtyFlags & 0x30L) != 0) {

                if (activity != null) {
                    // read com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(loginButton, activity::onLoginClick)
                    loginListenerImpl = (loginListenerImpl == null) ? new com.selledex.tigerRecorder.databinding.ActivityLoginBindingImpl.OnClickListenerImpl2() : loginListenerImpl;
                    // `setActivity` returns the listener itself here, since the activity was just
                    // checked to be non-null.
                    loginListenerImpl2 = loginListenerImpl.setActivity(activity);
                    // read com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(eyeIcon, activity::onVerifyClick)
                    verifyListenerImpl = (verifyListenerImpl == null) ? new com.selledex.tigerRecorder.databinding.ActivityLoginBindingImpl.OnClickListenerImpl1() : verifyListenerImpl;
                    verifyListenerImpl2 = verifyListenerImpl.setActivity(activity);
                    // read com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(tvForgotPassword, activity::onClick)
                    clickListenerImpl = (clickListenerImpl == null) ? new com.selledex.tigerRecorder.databinding.ActivityLoginBindingImpl.OnClickListenerImpl() : clickListenerImpl;
                    clickListenerImpl2 = clickListenerImpl.setActivity(activity);
                }
        }
        // Applies the listeners in a second block with the same mask, after all three have been
        // built.
        if ((dirtyFlags & 0x30L) != 0) {

            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.btnLogin, loginListenerImpl2);
            // One `onVerifyClick` listener serves six views: the eye, clear, verify and qq icons,
            // the back icon and `tvPleaseSms`.
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.eyeIcon, verifyListenerImpl2);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.clearUsernameIcon, verifyListenerImpl2);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.weChatIcon, verifyListenerImpl2);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.qqIcon, verifyListenerImpl2);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.backIcon, verifyListenerImpl2);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.tvPleaseSms, verifyListenerImpl2);
            // `tvOneKeyLogin` also gets the `onVerifyClick` listener.
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.tvOneKeyLogin, verifyListenerImpl2);
            // `tvForgotPassword` and `tvTitle` both go to the activity's `onClick`, which is
            // passed the clicked view.
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.tvForgotPassword, clickListenerImpl2);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.tvTitle, clickListenerImpl2);
        }
        // Pushes the model text into `etNumber`. A null from a missing view model or field is
        // passed through unchanged.
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNumber, viewModelAccountFieldGet);
        }
        // Only the full-refresh bit installs the watchers. The inverse listeners are fixed fields
        // that read `viewModel` on each edit, so after `setViewModel` (0x8) this block is skipped
        // and the existing watchers feed the new model.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPleasePicture, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPleaseSms, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, thirdInputListener);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPleasePicture, viewModelPasswordFieldGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPleaseSms, viewModelSmsNumberGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that clicks are forwarded to; it is replaced by `setActivity` on each pass
         * that rebuilds listeners.
         */
        private com.selledex.tigerRecorder.ui.LoginActivity value;
        /**
         * Returns null instead of `this` when given null, so a caller that binds the return value
         * installs no listener aimed at a missing activity.
         */
        public OnClickListenerImpl setActivity(com.selledex.tigerRecorder.ui.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // Calls the activity's handler first, then reports the click to the Sensors Data
            // auto-track helper. `value` is non-null here because a listener is handed out only
            // after a non-null `setActivity`.
            this.value.onClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern as `OnClickListenerImpl`, forwarding to `onVerifyClick`.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.selledex.tigerRecorder.ui.LoginActivity value;
        public OnClickListenerImpl1 setActivity(com.selledex.tigerRecorder.ui.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            this.value.onVerifyClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding to `onLoginClick`; only the login button uses it.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.selledex.tigerRecorder.ui.LoginActivity value;
        public OnClickListenerImpl2 setActivity(com.selledex.tigerRecorder.ui.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            this.value.onLoginClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.smsNumber
        flag 1 (0x2L): viewModel.accountField
        flag 2 (0x4L): viewModel.passwordField
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): activity
        flag 5 (0x20L): null
    flag mapping end*/
}
