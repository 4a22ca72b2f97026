/*
 * Holds six float colour adjustments of a clip as public fields; copy returns a new instance with
 * the same values, so later edits to either one leave the other as it was.
 */
package com.dalrivio.publik.utils;

/**
 * Colour adjustments of a clip, each -1..1 (0 = unchanged), except sharpen and vignette, 0..1.
 */
public class IMediaParamImp {
    public float brightness;
    public float contrast;
    public float saturation;
    public float sharpen;
    public float whiteBalance;
    public float vignette;

    public IMediaParamImp copy() {
        IMediaParamImp p = new IMediaParamImp();
        p.brightness = brightness;
        p.contrast = contrast;
        p.saturation = saturation;
        p.sharpen = sharpen;
        p.whiteBalance = whiteBalance;
        p.vignette = vignette;
        return p;
    }
}
