/*
 * Stand-in for the AE-template engine's keyframe (engine, not rebuilt; names as its callers use
 * them): wu0_wanxqwtoylht$kms start value, lbgr2g4w1yeg11u18 start frame,
 * kbruu0fwm4lj3f38 end frame.
 */
package com.do_.do_.try_;

public class do_<T> {

    public T wu0_wanxqwtoylht$kms;
    public float lbgr2g4w1yeg11u18;
    public Float kbruu0fwm4lj3f38;

    public do_(T startValue, float startFrame, Float endFrame) {
        this.wu0_wanxqwtoylht$kms = startValue;
        this.lbgr2g4w1yeg11u18 = startFrame;
        this.kbruu0fwm4lj3f38 = endFrame;
    }
}
