/*
 * Binds the fixed arguments of one BoofCV row routine into an IntConsumer, so any caller that
 * hands out integer indices can run that routine once per index. The constructor stores each value
 * as given, and accept adds only y. Both arrays are kept by reference, so the routine works on the
 * caller's own buffers.
 */
package convolve;

/**
 * Forwards the captured convolution arguments, together with the index it is given,
 * to ConvolveImageUnrolled_SB_MT_F32_F32.
 */
public final class ConvolveF32Horizontal9Task implements java.util.function.IntConsumer {
    /**
     * The order is dst, radius, src, width, while the vertical tasks take src before radius; the
     * ints and the nine floats still compile if two of them are swapped.
     */
    public final boofcv.struct.image.GrayF32 dst;
    public final int radius;
    public final boofcv.struct.image.GrayF32 src;
    public final int width;
    public final float[] dataSrc;
    public final float k1;
    public final float k2;
    public final float k3;
    public final float k4;
    public final float k5;
    public final float k6;
    public final float k7;
    public final float k8;
    public final float k9;
    public final float[] dataDst;

    public ConvolveF32Horizontal9Task(boofcv.struct.image.GrayF32 dst, int radius, boofcv.struct.image.GrayF32 src, int width, float[] dataSrc, float k1, float k2, float k3, float k4, float k5, float k6, float k7, float k8, float k9, float[] dataDst) {
        this.dst = dst;
        this.radius = radius;
        this.src = src;
        this.width = width;
        this.dataSrc = dataSrc;
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
        this.k4 = k4;
        this.k5 = k5;
        this.k6 = k6;
        this.k7 = k7;
        this.k8 = k8;
        this.k9 = k9;
        this.dataDst = dataDst;
    }

    /**
     * Every call passes the same captured values, with y appended after dataDst.
     */
    @Override public final void accept(int y) {
        boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F32_F32.drye172wjw$2hauil(dst, radius, src, width, dataSrc, k1, k2, k3, k4, k5, k6, k7, k8, k9, dataDst, y);
    }
}
