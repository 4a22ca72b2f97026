/*
 * Declares the abstract binding for the login layout: eighteen final view references plus two
 * bindable variables, a LoginViewModel and a LoginActivity. A concrete subclass passes the views
 * into the constructor and implements the two abstract setters. The getters return whatever those
 * setters last stored. zp8kdz66jnt6laib2pns simply forwards to setActivity, so every path for
 * storing the activity goes through the subclass's implementation.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.ui.LoginActivity;
import com.selledex.tigerRecorder.view.EditTextWithClear;
import com.selledex.tigerRecorder.viewmodel.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAuth;

  /**
   * The phone-number field uses the project's EditTextWithClear type, so a subclass must cast its
   * view to that type rather than to a plain EditText.
   */
  @NonNull
  public final EditTextWithClear etNumber;

  @NonNull
  public final EditText etPleasePicture;

  @NonNull
  public final EditText etPleaseSms;

  @NonNull
  public final ImageView eyeIcon;

  @NonNull
  public final ImageView clearUsernameIcon;

  @NonNull
  public final ImageView weChatIcon;

  @NonNull
  public final ImageView qqIcon;

  @NonNull
  public final LinearLayout linearAgreement;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView tvPleaseSms;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvTitle;

  /**
   * v3 is typed as a plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View v3;

  @NonNull
  public final TextView tvOneKeyLogin;

  /**
   * The view model is null until setViewModel has stored one, and getViewModel returns that value
   * as is.
   */
  @Bindable
  protected LoginViewModel viewModel;

  @Bindable
  protected LoginActivity activity;

  /**
   * All eighteen views are taken positionally, and several share a type (seven ImageViews and four
   * TextViews), so arguments swapped in a subclass would still compile but bind the wrong views.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, CheckBox cbAuth, EditTextWithClear etNumber,
      EditText etPleasePicture, EditText etPleaseSms, ImageView eyeIcon, ImageView clearUsernameIcon,
      ImageView weChatIcon, ImageView qqIcon, LinearLayout linearAgreement,
      LinearLayout llOther, RelativeLayout rlCode, ImageView backIcon,
      TextView tvPleaseSms, TextView tvForgotPassword, TextView tvTitle, View v3,
      TextView tvOneKeyLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.cbAuth = cbAuth;
    this.etNumber = etNumber;
    this.etPleasePicture = etPleasePicture;
    this.etPleaseSms = etPleaseSms;
    this.eyeIcon = eyeIcon;
    this.clearUsernameIcon = clearUsernameIcon;
    this.weChatIcon = weChatIcon;
    this.qqIcon = qqIcon;
    this.linearAgreement = linearAgreement;
    this.llOther = llOther;
    this.rlCode = rlCode;
    this.backIcon = backIcon;
    this.tvPleaseSms = tvPleaseSms;
    this.tvForgotPassword = tvForgotPassword;
    this.tvTitle = tvTitle;
    this.v3 = v3;
    this.tvOneKeyLogin = tvOneKeyLogin;
  }

  /**
   * How the view model is kept and whether a rebind follows is left to the subclass; this class
   * only reads the field back.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
      return viewModel;
  }

  /**
   * The subclass decides what storing the activity triggers, and both getActivity and
   * zp8kdz66jnt6laib2pns depend on that implementation.
   */
  public abstract void setActivity(@Nullable LoginActivity activity);

  @Nullable
  public LoginActivity getActivity() {
      return activity;
  }

  /** Hands the screen to the binding, as setActivity does. */
  public void zp8kdz66jnt6laib2pns(@Nullable LoginActivity activity) {
    // Delegating instead of assigning the field directly keeps any rebind or flag logic of the
    // subclass's setter in effect.
    setActivity(activity);
  }
}
