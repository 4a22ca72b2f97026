package com.selledex.tigerRecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the views of the picture list screen. Every field is final and set once in the
 * constructor, so none changes for the life of the binding.
 */
public abstract class FragmentPictureListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView nullListImage;
    @NonNull
    public final RecyclerView pictureRecycler;
    @NonNull
    public final RelativeLayout nullListLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView noScreenshotText;
    @NonNull
    public final TextView nullListText;

    /**
     * Arguments are positional and three of them are TextViews. Swapping two of those still
     * compiles but binds the wrong views.
     */
    protected FragmentPictureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView nullListImage, RecyclerView pictureRecycler, RelativeLayout nullListLayout,
                                         SwipeRefreshLayout swipeRefreshLayout, TextView titleText, TextView noScreenshotText,
                                         TextView nullListText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nullListImage = nullListImage;
        this.pictureRecycler = pictureRecycler;
        this.nullListLayout = nullListLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleText = titleText;
        this.noScreenshotText = noScreenshotText;
        this.nullListText = nullListText;
    }
}
