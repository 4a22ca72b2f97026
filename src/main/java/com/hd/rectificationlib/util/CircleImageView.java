/*
 * Shows an image from a URL in this view, loaded by Glide and cropped to a circle.
 */
package com.hd.rectificationlib.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * 圆形头像，可直接加载网络图片
 */
public class CircleImageView extends AppCompatImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        // Whatever drawable the view holds before the call stays as the placeholder until Glide's
        // load completes.
        Glide.with(this).load(url).placeholder(getDrawable()).circleCrop().into(this);
    }
}
