/*
 * Wraps one ValueAnimator. setValueAnimator builds it and routes its callbacks to whichever
 * listeners are set, and startAnimator runs it. The listeners are read when a callback fires, so
 * they can be set before or after setValueAnimator.
 */
package com.sr.uisdk.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * A float value animator with a progress callback and an end callback.
 */
public class AnimUtil {
    private ValueAnimator animator;
    private UpdateListener updateListener;
    private EndListener endListener;

    public void setValueAnimator(float from, float to, long duration) {
        // Each call creates a new animator that replaces the field; the earlier one isn't stopped
        // here.
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            if (updateListener != null) {
                updateListener.progress((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.endUpdate(animation);
                }
            }
        });
    }

    /**
     * Holds a single listener; a later call replaces it.
     */
    public void addUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    public void addEndListener(EndListener listener) {
        endListener = listener;
    }

    public void startAnimator() {
        // Does nothing until setValueAnimator has been called.
        if (animator != null) {
            animator.start();
        }
    }

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }
}
