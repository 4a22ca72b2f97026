/*
 * Declares the view references and the single bindable click listener for the main screen's
 * layout, and leaves the binding logic to a subclass. The subclass maps the inflated views and
 * passes each one to the constructor, which stores it in a final public field. `setClickListener`
 * is abstract, so the subclass decides how a new listener is stored. `getClickListener` simply
 * returns whatever was last placed in `mClickListener`.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welbetec.framekt.view.WindowInsetsFrameLayout;

/**
 * Every view field is final and set once in the constructor, so callers reach the views directly
 * without `findViewById`.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentLayout;
  @NonNull
  public final RelativeLayout dialogNotify;
  @NonNull
  public final ImageView homeVipIcon;
  @NonNull
  public final ImageView editIcon;
  @NonNull
  public final ImageView myIcon;
  @NonNull
  public final ImageView notifyCancelIcon;
  @NonNull
  public final ImageView recordIcon;
  @NonNull
  public final ImageView resourceIcon;
  @NonNull
  public final LinearLayout llBottom;
  @NonNull
  public final LinearLayout editLayout;
  @NonNull
  public final LinearLayout myLayout;
  @NonNull
  public final LinearLayout recordLayout;
  @NonNull
  public final LinearLayout resourceLayout;
  @NonNull
  public final WindowInsetsFrameLayout mainFrameLayout;
  @NonNull
  public final RelativeLayout rlDelete;
  @NonNull
  public final LinearLayout toastMoney;
  @NonNull
  public final ImageView toastMoneyCloseIcon;
  @NonNull
  public final TextView editLabel;
  @NonNull
  public final TextView myLabel;
  @NonNull
  public final TextView notifyInfoText;
  @NonNull
  public final TextView notifyOpenText;
  @NonNull
  public final TextView notifyTitleText;
  @NonNull
  public final TextView recordLabel;
  @NonNull
  public final TextView resourceLabel;
  @NonNull
  public final View viewBottom;
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * `_localFieldCount` is the number of observable fields the subclass will watch and is passed on
   * to `ViewDataBinding`. The view arguments follow the order of the fields above.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentLayout, RelativeLayout dialogNotify, ImageView homeVipIcon,
      ImageView editIcon, ImageView myIcon, ImageView notifyCancelIcon, ImageView recordIcon,
      ImageView resourceIcon, LinearLayout llBottom, LinearLayout editLayout,
      LinearLayout myLayout, LinearLayout recordLayout, LinearLayout resourceLayout,
      WindowInsetsFrameLayout mainFrameLayout, RelativeLayout rlDelete,
      LinearLayout toastMoney, ImageView toastMoneyCloseIcon, TextView editLabel,
      TextView myLabel, TextView notifyInfoText, TextView notifyOpenText, TextView notifyTitleText,
      TextView recordLabel, TextView resourceLabel, View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.dialogNotify = dialogNotify;
    this.homeVipIcon = homeVipIcon;
    this.editIcon = editIcon;
    this.myIcon = myIcon;
    this.notifyCancelIcon = notifyCancelIcon;
    this.recordIcon = recordIcon;
    this.resourceIcon = resourceIcon;
    this.llBottom = llBottom;
    this.editLayout = editLayout;
    this.myLayout = myLayout;
    this.recordLayout = recordLayout;
    this.resourceLayout = resourceLayout;
    this.mainFrameLayout = mainFrameLayout;
    this.rlDelete = rlDelete;
    this.toastMoney = toastMoney;
    this.toastMoneyCloseIcon = toastMoneyCloseIcon;
    this.editLabel = editLabel;
    this.myLabel = myLabel;
    this.notifyInfoText = notifyInfoText;
    this.notifyOpenText = notifyOpenText;
    this.notifyTitleText = notifyTitleText;
    this.recordLabel = recordLabel;
    this.resourceLabel = resourceLabel;
    this.viewBottom = viewBottom;
  }

  /**
   * `getClickListener` sees a value only if the implementation stores it in `mClickListener`.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
      return mClickListener;
  }
}
