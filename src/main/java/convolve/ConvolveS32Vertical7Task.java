/*
 * Lets a single-band S32 convolution with seven int weights and no divisor run as an IntConsumer.
 * Its state is fixed at construction in public final fields, so every accept call reuses the same
 * images and arrays and differs only in y.
 */
package convolve;

/**
 * Forwards the captured convolution arguments, together with the index it is given,
 * to ConvolveImageUnrolled_SB_MT_S32_S32.
 */
public final class ConvolveS32Vertical7Task implements java.util.function.IntConsumer {
    public final boofcv.struct.image.GrayS32 dst;
    public final boofcv.struct.image.GrayS32 src;
    public final int radius;
    public final int width;
    public final int[] dataSrc;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final int k6;
    public final int k7;
    public final int[] dataDst;

    /**
     * The dataSrc and dataDst arrays are kept by reference, not copied.
     */
    public ConvolveS32Vertical7Task(boofcv.struct.image.GrayS32 dst, boofcv.struct.image.GrayS32 src, int radius, int width, int[] dataSrc, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int[] dataDst) {
        this.dst = dst;
        this.src = src;
        this.radius = radius;
        this.width = width;
        this.dataSrc = dataSrc;
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
        this.k4 = k4;
        this.k5 = k5;
        this.k6 = k6;
        this.k7 = k7;
        this.dataDst = dataDst;
    }

    @Override public final void accept(int y) {
        // Every argument keeps the constructor's order. dst and src share a type, and so do the k
        // values, so swapping either pair would still compile.
        boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32.drye172wjw$2hauil(dst, src, radius, width, dataSrc, k1, k2, k3, k4, k5, k6, k7, dataDst, y);
    }
}
