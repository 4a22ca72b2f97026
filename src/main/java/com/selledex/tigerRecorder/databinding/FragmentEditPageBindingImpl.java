/*
 * Binds the edit page layout's views and attaches one shared click listener to the title text, the
 * card layout and every edit item view. The constructor resolves all forty view slots in a single
 * mapBindings pass, hands most of them to the superclass and clears their binding tags. It then
 * calls invalidateAll so that the first executeBindings pass applies the listener. Setters and
 * executeBindings share the mDirtyFlags bit set, which is read and written under the instance
 * lock. setOnClick marks bit 0x1, invalidateAll sets 0x2, and executeBindings rebinds when either
 * bit is present.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.R;

public class FragmentEditPageBindingImpl extends FragmentEditPageBinding  {

    /**
     * Null tells mapBindings that there are no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id go into slots 28 to 39. Slots 0 to 27 are not listed here, so
        // mapBindings fills them from the views' binding tags, and the constructor clears those
        // tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_toolbar, 28);
        sViewsWithIds.put(R.id.iv_edit_ad, 29);
        sViewsWithIds.put(R.id.constraintLayout6, 30);
        sViewsWithIds.put(R.id.video_edit_page, 31);
        sViewsWithIds.put(R.id.image_new, 32);
        sViewsWithIds.put(R.id.image_new_mv, 33);
        sViewsWithIds.put(R.id.constraintLayout7, 34);
        sViewsWithIds.put(R.id.special_effects_editing, 35);
        sViewsWithIds.put(R.id.constraintLayout10, 36);
        sViewsWithIds.put(R.id.special_beatiful_editing, 37);
        sViewsWithIds.put(R.id.constraintLayout9, 38);
        sViewsWithIds.put(R.id.textView20, 39);
    }
    /**
     * -1 sets every bit, so the binding counts as pending until the constructor's invalidateAll
     * replaces the value with 0x2. Bit 0x1 means the click listener changed, and bit 0x2 means
     * everything must be rebound.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Held by this class rather than the superclass. It is taken from slot 23 and gets the same
     * click listener as the edit items.
     */
    @NonNull
    private final android.widget.TextView titleText;

    /**
     * Allocates 40 slots, indices 0 to 39 with 39 the highest id-mapped slot, and lets mapBindings
     * walk the root view once to fill them.
     */
    public FragmentEditPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass constructor's parameter order exactly. A swapped index
     * causes a ClassCastException at inflation or leaves a field pointing at the wrong view. The 0
     * is the number of observable local fields, which is why onFieldChange never reports a change.
     */
    private FragmentEditPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.welbetec.customview.MyToolbar) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[31]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root LinearLayout. Its tag and the tags cleared below are removed once
        // mapping is done, so binding tags are not left on the views.
        this.mboundView0.setTag(null);
        this.titleText = (android.widget.TextView) bindings[23];
        this.titleText.setTag(null);
        this.editItemEleven.setTag(null);
        this.editCardLayout.setTag(null);
        this.editItemA.setTag(null);
        this.editItemB.setTag(null);
        this.editItemC.setTag(null);
        this.editItemD.setTag(null);
        this.editItemE.setTag(null);
        this.editItemF.setTag(null);
        this.editItemG.setTag(null);
        this.editItemH.setTag(null);
        this.editItemI.setTag(null);
        this.editItemJ.setTag(null);
        this.editItemK.setTag(null);
        this.editItemL.setTag(null);
        this.editItemM.setTag(null);
        this.editItemN.setTag(null);
        this.editItemO.setTag(null);
        this.editItemP.setTag(null);
        this.editItemQ.setTag(null);
        this.editItemR.setTag(null);
        this.editItemS.setTag(null);
        this.editItemT.setTag(null);
        this.editItemU.setTag(null);
        this.editItemV.setTag(null);
        this.editItemW.setTag(null);
        this.editItemX.setTag(null);
        // setRootTag records this binding on the root view. invalidateAll must come last because
        // the rebind it requests reads the fields assigned above.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags instead of OR-ing into them. 0x2 alone is enough because
     * executeBindings tests the mask 0x3, which covers both the full-rebind bit and the listener
     * bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag counts, including the -1 start value. The flags return to zero only when
     * executeBindings takes its snapshot.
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
     * Variable id 7 routes to setOnClick; any other id is ignored and reported as false. A
     * non-null value that is not an OnClickListener throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener, marks bit 0x1 under the lock, notifies property 7 and schedules a
     * rebind. The views receive the listener only when executeBindings runs. Null is accepted and
     * is passed unchanged to every view on the next pass.
     */
    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Always false, because with zero local fields nothing is registered that could call this.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter called while views are
        // being updated therefore sets a fresh bit and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener onClick = mOnClick;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so every view
        // gets the listener. After only setOnClick the flags are 0x1, and 0x1 & 0x3 = 0x1, which
        // takes the same path.
        if ((dirtyFlags & 0x3L) != 0) {
            // Every view goes through the same setQuickClickListener adapter with the one shared
            // listener, so any distinction between the clicked views is left to the listener.
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.titleText, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemEleven, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editCardLayout, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemA, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemB, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemC, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemD, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemE, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemF, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemG, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemH, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemI, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemJ, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemK, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemL, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemM, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemN, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemO, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemP, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemQ, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemR, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemS, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemT, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemU, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemV, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemW, onClick);
            com.selledex.tigerRecorder.view.binding.OnClickKt.setQuickClickListener(this.editItemX, onClick);
        }
    }

}
