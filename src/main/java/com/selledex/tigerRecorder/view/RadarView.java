/*
 * Draws an animated ripple effect: init reads styled attributes, adds rippleCount centered child
 * circles and builds one AnimatorSet in which each circle grows from scale 1 to maxScale while
 * fading from opaque to transparent, on a loop. Circle starts are staggered by
 * duration/rippleCount so the rings spread evenly over one cycle. start makes the children visible
 * and runs the set, stop ends it, and the running flag makes repeated calls to either do nothing.
 */
package com.selledex.tigerRecorder.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.selledex.tigerRecorder.R;

import java.util.ArrayList;

public class RadarView extends RelativeLayout {
    private boolean running = false;
    private int style;
    private Paint paint;
    private float maxRadius;
    private float maxScale;
    private float strokeWidth;
    private int duration;
    private int color;
    private int delay;
    private int rippleCount;
    private RelativeLayout.LayoutParams layoutParams;
    private ArrayList<Animator> animators;
    private AnimatorSet animatorSet;
    private ArrayList<RippleView> ripples = new ArrayList<>();

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RadarView(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attrs){
        // Skips all setup in the layout editor preview; outside it, attributes are required.
        if (isInEditMode()){
            return;
        }

        if (attrs == null){
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RadarView);
        float density = context.getResources().getDisplayMetrics().density;

        color = typedArray.getColor(R.styleable.RadarView_radarColor,getResources().getColor(R.color.app_theme_color));
        // Defaults are in pixels: with density 2 the stroke defaults to 4.5 px and the radius on
        // the next line to 128.5 px, and the added 0.5 rounds them when they are cast to int
        // below.
        strokeWidth = typedArray.getDimension(R.styleable.RadarView_radarStrokeWidth,2 * density + 0.5f);
        maxRadius = typedArray.getDimension(R.styleable.RadarView_radarMaxRadius,64 * density + 0.5f);
        duration = typedArray.getInt(R.styleable.RadarView_radarDuration,6000);
        rippleCount = typedArray.getInt(R.styleable.RadarView_radarRippleCount,6);
        maxScale = typedArray.getFloat(R.styleable.RadarView_radarScale,6.0f);
        style = typedArray.getInt(R.styleable.RadarView_radarStyle,0);
        typedArray.recycle();

        // Stagger between ripple starts in ms: the defaults give 6000/6 = 1000, so ripple i starts
        // i*1000 ms after start. rippleCount must be non-zero, or this integer division throws.
        delay = duration/rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);
        if (style == 0){
            // A filled circle needs no inset, so zeroing the width keeps it at full radius in
            // RippleView.onDraw and shrinks the shared layout box.
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(color);

        // Every ripple shares one square box of side 2*(maxRadius+strokeWidth): with the density-2
        // defaults that is 257 px when filled or 266 px when stroked, centered in this layout.
        layoutParams = new RelativeLayout.LayoutParams((int)(2 * (maxRadius + strokeWidth)),(int)(2 * (maxRadius + strokeWidth)));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<>();

        for (int i = 0; i < rippleCount; i ++){
            RippleView rippleView = new RippleView(getContext());
            addView(rippleView,layoutParams);
            ripples.add(rippleView);

            // ObjectAnimator calls setScaleX, setScaleY and setAlpha by property name; a view
            // scales about its center by default, so each ripple grows in place.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView,"ScaleX",1,maxScale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // Only the first pass is delayed; after that each animator restarts straight away, so
            // the offsets between ripples stay fixed.
            scaleXAnimator.setStartDelay(i * delay);
            animators.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView,"ScaleY",1.0f,maxScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delay);
            animators.add(scaleYAnimator);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView,"Alpha",1,0);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delay);
            animators.add(alphaAnimator);
        }

        // Grouping all animators lets start and stop act on every ripple at once; the set's
        // duration is applied to each child animator.
        animatorSet.playTogether(animators);
    }

    public boolean isRunning(){
        return this.running;
    }

    public void stop(){
        if (isRunning()){
            animatorSet.end();
            running = false;
        }
    }

    public void start(){
        if (!isRunning()){
            // Ripples are created invisible, so nothing shows before the first start.
            for (RippleView ripple : ripples){
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    private class RippleView extends View {

        public RippleView(Context context) {
            super(context);
            setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The integer division truncates: a 257 px box gives radius 128, and the circle is
            // inset by strokeWidth so a stroked ring stays inside its bounds.
            float radius = Math.min(getWidth(),getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        }
    }
}
