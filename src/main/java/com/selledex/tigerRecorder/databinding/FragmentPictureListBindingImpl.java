/*
 * Builds the picture-list binding from an inflated root: mapBindings fills a seven-slot array with
 * slot 0 as the root and slots 1 to 6 looked up by view id, and the private constructor casts
 * those slots into the base class fields. Because the layout declares no variables, the dirty-flag
 * cycle only records that a rebind is pending, and executeBindings simply clears it.
 */
package com.selledex.tigerRecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selledex.tigerRecorder.R;

public class FragmentPictureListBindingImpl extends FragmentPictureListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Each value is the slot in the mapBindings array where that view is stored; slot 0 is
        // kept for the root, so the numbers start at 1 and end at 6, one below the slot count of
        // 7.
        viewIdMap.put(R.id.textView, 1);
        viewIdMap.put(R.id.recycler_picture, 2);
        viewIdMap.put(R.id.rl_null_list, 3);
        viewIdMap.put(R.id.iv_null_list, 4);
        viewIdMap.put(R.id.tv_no_screenshot, 5);
        viewIdMap.put(R.id.tv_null_list, 6);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll runs
     * in the constructor.
     */
    private long dirtyFlags = -1;

    public FragmentPictureListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private FragmentPictureListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (RecyclerView) bindings[2]
                , (RelativeLayout) bindings[3]
                , (SwipeRefreshLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        // The root is the SwipeRefreshLayout in slot 0; its tag is cleared before setRootTag
        // attaches this binding to it.
        this.swipeRefreshPicture.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
