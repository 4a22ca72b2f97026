/*
 * Gives the edit-page fragment typed access to its toolbar, four constraint containers, three
 * images and a large set of text views, and carries a bindable click listener. setOnClick is
 * abstract, so the implementing class decides how mOnClick is stored and applied. getOnClick reads
 * back whatever was stored. The constructor takes the views in the same order as the fields and
 * only assigns them.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentEditPageBinding extends ViewDataBinding {
  @NonNull
  public final com.welbetec.customview.MyToolbar appToolbar;

  /**
   * ConstraintLayout containers; the number suffixes are kept as they stand.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout10;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout6;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout7;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout9;

  /**
   * Image views. Like every view field here they are final, and they are annotated non-null once
   * the binding is built.
   */
  @NonNull
  public final android.widget.ImageView imageNew;

  @NonNull
  public final android.widget.ImageView imageNewMv;

  @NonNull
  public final android.widget.ImageView ivEditAd;

  /**
   * Text views of the page; this class only holds them, and any click or text handling happens
   * elsewhere.
   */
  @NonNull
  public final android.widget.TextView specialBeatifulEditing;

  @NonNull
  public final android.widget.TextView specialEffectsEditing;

  @NonNull
  public final android.widget.TextView textView20;

  @NonNull
  public final android.widget.TextView editCardLayout;

  /**
   * The lettered text views run from editItemA to editItemX, with editItemEleven placed between E
   * and F. The constructor parameters follow this same order, so a new view must be added to the
   * fields, the parameters and the subclass's super call in matching positions.
   */
  @NonNull
  public final android.widget.TextView editItemA;

  @NonNull
  public final android.widget.TextView editItemB;

  @NonNull
  public final android.widget.TextView editItemC;

  @NonNull
  public final android.widget.TextView editItemD;

  @NonNull
  public final android.widget.TextView editItemE;

  @NonNull
  public final android.widget.TextView editItemEleven;

  @NonNull
  public final android.widget.TextView editItemF;

  @NonNull
  public final android.widget.TextView editItemG;

  @NonNull
  public final android.widget.TextView editItemH;

  @NonNull
  public final android.widget.TextView editItemI;

  @NonNull
  public final android.widget.TextView editItemJ;

  @NonNull
  public final android.widget.TextView editItemK;

  @NonNull
  public final android.widget.TextView editItemL;

  @NonNull
  public final android.widget.TextView editItemM;

  @NonNull
  public final android.widget.TextView editItemN;

  @NonNull
  public final android.widget.TextView editItemO;

  @NonNull
  public final android.widget.TextView editItemP;

  @NonNull
  public final android.widget.TextView editItemQ;

  @NonNull
  public final android.widget.TextView editItemR;

  @NonNull
  public final android.widget.TextView editItemS;

  @NonNull
  public final android.widget.TextView editItemT;

  @NonNull
  public final android.widget.TextView editItemU;

  @NonNull
  public final android.widget.TextView editItemV;

  @NonNull
  public final android.widget.TextView editItemW;

  @NonNull
  public final android.widget.TextView editItemX;

  /**
   * Passed as the last constructor parameter.
   */
  @NonNull
  public final android.widget.TextView videoEditPage;

  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * Assigns all 38 views one to one and passes them on as given, without checking or changing any
   * of them.
   */
  protected FragmentEditPageBinding(Object _bindingComponent, View _root, int _localFieldCount, com.welbetec.customview.MyToolbar appToolbar, androidx.constraintlayout.widget.ConstraintLayout constraintLayout10, androidx.constraintlayout.widget.ConstraintLayout constraintLayout6, androidx.constraintlayout.widget.ConstraintLayout constraintLayout7, androidx.constraintlayout.widget.ConstraintLayout constraintLayout9, android.widget.ImageView imageNew, android.widget.ImageView imageNewMv, android.widget.ImageView ivEditAd, android.widget.TextView specialBeatifulEditing, android.widget.TextView specialEffectsEditing, android.widget.TextView textView20, android.widget.TextView editCardLayout, android.widget.TextView editItemA, android.widget.TextView editItemB, android.widget.TextView editItemC, android.widget.TextView editItemD, android.widget.TextView editItemE, android.widget.TextView editItemEleven, android.widget.TextView editItemF, android.widget.TextView editItemG, android.widget.TextView editItemH, android.widget.TextView editItemI, android.widget.TextView editItemJ, android.widget.TextView editItemK, android.widget.TextView editItemL, android.widget.TextView editItemM, android.widget.TextView editItemN, android.widget.TextView editItemO, android.widget.TextView editItemP, android.widget.TextView editItemQ, android.widget.TextView editItemR, android.widget.TextView editItemS, android.widget.TextView editItemT, android.widget.TextView editItemU, android.widget.TextView editItemV, android.widget.TextView editItemW, android.widget.TextView editItemX, android.widget.TextView videoEditPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appToolbar = appToolbar;
    this.constraintLayout10 = constraintLayout10;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout7 = constraintLayout7;
    this.constraintLayout9 = constraintLayout9;
    this.imageNew = imageNew;
    this.imageNewMv = imageNewMv;
    this.ivEditAd = ivEditAd;
    this.specialBeatifulEditing = specialBeatifulEditing;
    this.specialEffectsEditing = specialEffectsEditing;
    this.textView20 = textView20;
    this.editCardLayout = editCardLayout;
    this.editItemA = editItemA;
    this.editItemB = editItemB;
    this.editItemC = editItemC;
    this.editItemD = editItemD;
    this.editItemE = editItemE;
    this.editItemEleven = editItemEleven;
    this.editItemF = editItemF;
    this.editItemG = editItemG;
    this.editItemH = editItemH;
    this.editItemI = editItemI;
    this.editItemJ = editItemJ;
    this.editItemK = editItemK;
    this.editItemL = editItemL;
    this.editItemM = editItemM;
    this.editItemN = editItemN;
    this.editItemO = editItemO;
    this.editItemP = editItemP;
    this.editItemQ = editItemQ;
    this.editItemR = editItemR;
    this.editItemS = editItemS;
    this.editItemT = editItemT;
    this.editItemU = editItemU;
    this.editItemV = editItemV;
    this.editItemW = editItemW;
    this.editItemX = editItemX;
    this.videoEditPage = videoEditPage;
  }

  /**
   * Abstract: the implementing class keeps and applies the listener, and the annotation allows
   * null.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }
}
