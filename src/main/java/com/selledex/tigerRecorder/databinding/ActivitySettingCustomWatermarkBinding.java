/*
 * Exposes seventeen views of one layout as public final fields, so callers can reach each widget
 * without findViewById. Most are platform widgets, plus a SlidingTabLayout from the FlycoTabLayout
 * library, the app's own NoScrollViewPager and a plain View. A concrete subclass finds the views
 * and passes them all in one call to the protected constructor. That constructor hands the binding
 * component, root and observed-field count to ViewDataBinding, then assigns the fields in
 * parameter order.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingCustomWatermarkBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView addImageButton;

  @NonNull
  public final android.widget.TextView addTextButton;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.ImageView backFullscreen;

  @NonNull
  public final android.widget.LinearLayout btnViews;

  @NonNull
  public final android.widget.LinearLayout changeScreenLayout;

  @NonNull
  public final android.widget.TextView doneText;

  @NonNull
  public final android.widget.EditText editText;

  @NonNull
  public final android.widget.LinearLayout fullscreenLayout;

  @NonNull
  public final android.widget.ImageView onSureImage;

  @NonNull
  public final android.widget.RelativeLayout rlBackground;

  @NonNull
  public final android.widget.LinearLayout textInput;

  /**
   * Typed as SlidingTabLayout, so the view at this position in the layout must be that class, or
   * the cast in the subclass constructor throws ClassCastException.
   */
  @NonNull
  public final com.flyco.tablayout.SlidingTabLayout toolTabs;

  /**
   * Typed as the app's own NoScrollViewPager rather than a platform pager, so anything specific to
   * this pager comes from that class.
   */
  @NonNull
  public final com.selledex.tigerRecorder.ui.view.NoScrollViewPager toolVp;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View topView;

  @NonNull
  public final android.widget.ImageView turnFullscreen;

  /**
   * Children added to an AbsoluteLayout are placed by explicit x and y coordinates through
   * AbsoluteLayout.LayoutParams, not by relative rules.
   */
  @NonNull
  public final android.widget.AbsoluteLayout watermarkBackground;

  /**
   * Takes the seventeen views in the same order the fields are declared. If a subclass swaps two
   * arguments of the same type, such as the three TextViews or four ImageViews, the code still
   * compiles but wires the wrong widgets.
   */
  protected ActivitySettingCustomWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView addImageButton, android.widget.TextView addTextButton, android.widget.ImageView backButton, android.widget.ImageView backFullscreen, android.widget.LinearLayout btnViews, android.widget.LinearLayout changeScreenLayout, android.widget.TextView doneText, android.widget.EditText editText, android.widget.LinearLayout fullscreenLayout, android.widget.ImageView onSureImage, android.widget.RelativeLayout rlBackground, android.widget.LinearLayout textInput, com.flyco.tablayout.SlidingTabLayout toolTabs, com.selledex.tigerRecorder.ui.view.NoScrollViewPager toolVp, android.view.View topView, android.widget.ImageView turnFullscreen, android.widget.AbsoluteLayout watermarkBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImageButton = addImageButton;
    this.addTextButton = addTextButton;
    this.backButton = backButton;
    this.backFullscreen = backFullscreen;
    this.btnViews = btnViews;
    this.changeScreenLayout = changeScreenLayout;
    this.doneText = doneText;
    this.editText = editText;
    this.fullscreenLayout = fullscreenLayout;
    this.onSureImage = onSureImage;
    this.rlBackground = rlBackground;
    this.textInput = textInput;
    this.toolTabs = toolTabs;
    this.toolVp = toolVp;
    this.topView = topView;
    this.turnFullscreen = turnFullscreen;
    this.watermarkBackground = watermarkBackground;
  }
}
