/*
 * Holds the nine views of the custom-float settings layout that
 * ActivitySettingCustomFloatBindingImpl fills in; it has no variables or binding logic of its own.
 * Every field is final and non-null and is set once by the constructor.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySettingCustomFloatBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnUse;

  @NonNull
  public final ImageView cbChoose;

  @NonNull
  public final LinearLayout llDefault;

  @NonNull
  public final ImageView logoDefault;

  @NonNull
  public final LinearLayout onback;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView select;

  @NonNull
  public final TextView tvCust;

  /**
   * Takes the views in a fixed parameter order, which the subclass's casts must follow;
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected ActivitySettingCustomFloatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDelete, Button btnUse, ImageView cbChoose, LinearLayout llDefault,
      ImageView logoDefault, LinearLayout onback, RecyclerView recyclerView, TextView select,
      TextView tvCust) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnUse = btnUse;
    this.cbChoose = cbChoose;
    this.llDefault = llDefault;
    this.logoDefault = logoDefault;
    this.onback = onback;
    this.recyclerView = recyclerView;
    this.select = select;
    this.tvCust = tvCust;
  }
}
