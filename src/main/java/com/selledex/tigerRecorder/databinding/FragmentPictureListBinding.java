/*
 * Holds typed references to the seven views of the picture-list layout so callers can reach them
 * without lookups; every field is final and set once by the constructor from the arguments a
 * subclass passes. The layout declares no binding variables, so apart from these view references
 * only the base class's rebind machinery is inherited.
 */
package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentPictureListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView nullListImage;
    @NonNull
    public final RecyclerView recyclerPicture;
    @NonNull
    public final RelativeLayout rlNullList;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshPicture;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView noScreenshotText;
    @NonNull
    public final TextView tvNullList;

    /**
     * The subclass supplies each view already cast to its type; the three leading arguments go
     * straight to ViewDataBinding, and the rest are stored unchanged in the order given.
     */
    protected FragmentPictureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView nullListImage, RecyclerView recyclerPicture, RelativeLayout rlNullList,
                                         SwipeRefreshLayout swipeRefreshPicture, TextView textView, TextView noScreenshotText,
                                         TextView tvNullList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nullListImage = nullListImage;
        this.recyclerPicture = recyclerPicture;
        this.rlNullList = rlNullList;
        this.swipeRefreshPicture = swipeRefreshPicture;
        this.textView = textView;
        this.noScreenshotText = noScreenshotText;
        this.tvNullList = tvNullList;
    }
}
