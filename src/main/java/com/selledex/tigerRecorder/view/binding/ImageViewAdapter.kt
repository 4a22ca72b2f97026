/*
 * A data-binding adapter that loads a URL into an ImageView with Glide, cropped to a circle.
 */
package com.selledex.tigerRecorder.view.binding

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * By default both attributes must be set in the layout before this adapter applies.
 */
@BindingAdapter(value = ["srcCircle","error"])
fun setSrcCircle(imageView: ImageView, url: String?,error:Drawable?) {
    Glide.with(imageView.context).load(url).error(error).apply(RequestOptions.circleCropTransform()).into(imageView)
}
