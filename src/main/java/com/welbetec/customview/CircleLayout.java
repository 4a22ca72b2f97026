/*
 * Arranges the visible children on a half circle of fixed radius and fades and slides each one
 * into place. onMeasure gives every child the parent's own measure specs, and onLayout places each
 * visible child. In onLayout, visible children are gathered into a shared list, spaced evenly by
 * angle, positioned, and then handed to animateButton through a ButtonView that holds the child
 * and its animation offsets. The reverse flag mirrors the arc horizontally.
 */
package com.welbetec.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

public class CircleLayout extends ViewGroup {
    /**
     * Radius in pixels, from the radium attribute, measured from the arc center to each child's
     * center.
     */
    private int radius = 250;
    /**
     * Angle in degrees for the first child. It is added to every child's own angle before taking
     * sine and cosine.
     */
    private double startAngle = 90;
    /**
     * When true, the arc center moves from three quarters of the width to one quarter, and x
     * offsets are mirrored, so the arc opens the other way.
     */
    public boolean reverse = false;



    public CircleLayout(Context context) {
        this(context, null);
    }


    /**
     * Runs a 250 ms slide from fromX/fromY to toX/toY, together with a fade from transparent to
     * opaque. AnimationSet(true) makes both parts share one interpolator.
     */
    private void animateButton(ButtonView animatableView) {
        TranslateAnimation translateAnimation = new TranslateAnimation(animatableView.fromX, animatableView.toX, animatableView.fromY, animatableView.toY); // 初始化位置
        translateAnimation.setDuration(250);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(250);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animatableView.childView.startAnimation(animationSet);
    }

    /**
     * Scratch list that onLayout refills on every pass. It must be empty when onLayout starts.
     */
    List<Integer> visibleChildIndexes = new ArrayList<>();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        // Example: with a width of 800 the center sits at x 600, or at x 200 when reverse is set.
        int centerX = (getWidth() / 4) * 3;
        if (reverse){
            centerX = getWidth() / 4;
        }
        int centerY = getHeight() / 2;

        for (int i = 0 ;i < count; i ++){
            View childAt = getChildAt(i);
            // Invisible and gone children are skipped, so they take no slot on the arc.
            if (childAt.getVisibility() == VISIBLE){
                visibleChildIndexes.add(i);
            }
        }
        // 可见子视图沿半圆均匀分布
        double angleDelay = 180.0  / (visibleChildIndexes.size() - 1);
        for (int i = 0; i < visibleChildIndexes.size(); i++) {
            Integer integer = visibleChildIndexes.get(i);
            View childAt = getChildAt(integer);
            double angle = angleDelay * i;


            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();

            // Example with radius 250, startAngle 90 and three visible children: angleDelay is 90,
            // so the children sit at 90, 180 and 270 degrees. That gives offsets (0,250), (-250,0)
            // and (0,-250): top, left of center and bottom.
            int offsetH =(int) ((radius) * Math.cos(Math.toRadians(angle + startAngle)));
            int offsetW = (int) ((radius) * Math.sin(Math.toRadians(angle + startAngle)));

            int x = centerX + offsetH;
            if (reverse){
                x = centerX - offsetH;
            }
            int y = centerY - offsetW;
            // Centers the child on (x, y) using the size it was given in onMeasure.
            childAt.layout(x - measuredWidth / 2, y - measuredHeight / 2, x + measuredWidth / 2, y + measuredHeight / 2);

            ButtonView animatableView;
            if (reverse){
                // With no scroll, each child starts halfway between the arc center and its final
                // spot and slides outward. For example, the left child with offsetH -250 starts
                // 125 px to the right.
                animatableView = new ButtonView(childAt, getScrollX() + offsetH /2 , getScrollY() + offsetW/2, childAt.getScrollX(), getScrollY());
            }else{
                animatableView = new ButtonView(childAt, getScrollX() - offsetH /2, getScrollY() + offsetW/2, childAt.getScrollX(), getScrollY());
            }
            animateButton(animatableView);
        }
        // Emptying the list here stops indexes from building up across layout passes.
        visibleChildIndexes.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));


    }

    public CircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the radius and start angle, falling back to 250 px and 90 degrees. The array is
        // recycled once both are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleLayout, defStyleAttr,
                defStyleAttr);
        radius = (int) a.getDimension(R.styleable.CircleLayout_radium, 250);
        startAngle = a.getFloat(R.styleable.CircleLayout_changeCorner, 90);
        a.recycle();
    }

    /**
     * Holds a child together with the translation deltas handed to its TranslateAnimation.
     */
    class ButtonView{
        View childView;
        int fromX;
        int fromY;
        int toX;
        int toY;

        public ButtonView(View childView,int fromX ,int fromY, int toX, int toY) {
            this.childView = childView;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

}
