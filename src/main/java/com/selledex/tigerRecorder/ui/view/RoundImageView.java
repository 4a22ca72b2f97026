/*
 * An image view that clips its drawing to a rectangle whose four corners have separately sized
 * rounded curves. init reads one all-corner radius and four per-corner radii from XML attributes,
 * and any corner that comes out 0 takes the all-corner value. onLayout caches the view size, and
 * onDraw builds the clip path from that size and the radii before letting the image draw. The clip
 * is skipped when the view is too small for the radii.
 */
package com.selledex.tigerRecorder.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selledex.tigerRecorder.R;

public class RoundImageView extends AppCompatImageView {
    //圆角默认值
    private int defaultOffset=0;
    //圆角值偏移值
    private int defaultRadius;
    //左上圆角偏移值
    private int topLeftRadius;
    //右上圆角偏移值
    private int topRightRadius;
    //右下圆角偏移值
    private int bottomRightRadius;
    //左下圆角偏移值
    private int bottomLeftRadius;

    float viewWidth;
    float viewHeight;

    /**
     * Chains through the other two constructors, each of which also calls init, so init runs three
     * times here; each run reads the same attributes and overwrites the same fields.
     */
    public RoundImageView(Context context) {
        this(context,null);
        init(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init(context,attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
    private void init(Context context, AttributeSet attr){
        //Android 硬件加速需要关闭
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2){
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // With a null AttributeSet every lookup below falls back to its default of 0.
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.Custom_Round_Image_View);

        defaultRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_radius_all, defaultOffset);
        topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_top_radius, defaultOffset);
        topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_top_radius, defaultOffset);
        bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_bottom_radius, defaultOffset);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_bottom_radius, defaultOffset);
        // An explicit 0 cannot be told apart from an unset corner, so it also takes radius_all;
        // for example radius_all 20px and left_top_radius 8px give a top-left of 8 and 20 on the
        // other three corners.
        if(defaultOffset==topLeftRadius){
            topLeftRadius = defaultRadius;
        }
        if(defaultOffset==topRightRadius){
            topRightRadius = defaultRadius;
        }
        if(defaultOffset==bottomRightRadius){
            bottomRightRadius = defaultRadius;
        }
        if(defaultOffset==bottomLeftRadius){
            bottomLeftRadius = defaultRadius;
        }
        // Recycled only after all five values are read, since the TypedArray must not be used
        // afterwards.
        typedArray.recycle();


    }


    @Override
    protected void onDraw(Canvas canvas) {
        // w and h are the smallest size at which opposite corners do not overlap; top-left 20,
        // bottom-left 10, top-right 5 and bottom-right 15 give w = 20 + 15 = 35.
        int w = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        int h = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);

        // When the view is smaller than the combined radii, no clip is set and the image draws
        // with square corners.
        if (viewWidth >= w && viewHeight >= h) {
            Path path = new Path();
            path.moveTo(topLeftRadius, 0); // 左上圆角的偏移，则与顶部的交于点要跟着偏移
            path.lineTo(viewWidth - topRightRadius, 0); //右上角没有偏移情况下，顶部的中途坐标
            // Each corner is a quadratic curve whose control point is the true corner, which gives
            // a rounded shape close to, but not exactly, a circular arc.
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius); //右上角
            path.lineTo(viewWidth, viewHeight - bottomRightRadius); //右下角没有偏移情况下，右侧的中间坐标
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight); //右下角
            path.lineTo(bottomLeftRadius, viewHeight); //左下角没有偏移情况下，底部的中间坐标
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius); //左下角
            path.lineTo(0, topLeftRadius); //左上角没有偏移的情况下，左侧的中间坐标
            path.quadTo(0, 0, topLeftRadius, 0); //左上角
            // The clip must be set before super.onDraw so that the image drawing is confined to
            // the path.
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The size is cached for onDraw. Before the first layout both values are 0, so no clip is
        // applied unless every radius is 0.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
