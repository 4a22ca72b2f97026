/*
 * Holds the arguments for ConvolveImageUnrolled_SB_MT_S32_S32_Div.arg4uxywsupxtc1hmj and replays
 * them for each int index passed to accept. Source and destination are both GrayS32 with int[]
 * data. The eleven weights, radius, width, halfDivisor and divisor are all int. The constructor
 * only assigns fields and accept only reads them before making the call, so nothing is computed
 * here and one instance can be reused for every index.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

public final class ConvolveS32DivHorizontal11Task implements IntConsumer {
    public final GrayS32 dst;
    public final int radius;
    public final GrayS32 src;
    public final int width;
    public final int[] dataSrc;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final int k6;
    public final int k7;
    public final int k8;
    public final int k9;
    public final int k10;
    public final int k11;
    /**
     * The constructor keeps the caller's arrays here and in dataSrc without copying them. Any later
     * change to either array is seen by every call made after it.
     */
    public final int[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    /**
     * The order is dst, radius, src, width, dataSrc, k1 to k11, dataDst, halfDivisor, divisor. It
     * must match the call in accept position for position, because the int parameters are told
     * apart only by their place.
     */
    public ConvolveS32DivHorizontal11Task(
        GrayS32 dst,
        int radius,
        GrayS32 src,
        int width,
        int[] dataSrc,
        int k1,
        int k2,
        int k3,
        int k4,
        int k5,
        int k6,
        int k7,
        int k8,
        int k9,
        int k10,
        int k11,
        int[] dataDst,
        int halfDivisor,
        int divisor
    ) {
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
        this.k10 = k10;
        this.k11 = k11;
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int y) {
        // The index y goes last, after divisor, and it is the only argument that differs from one
        // call to the next.
        ConvolveImageUnrolled_SB_MT_S32_S32_Div.arg4uxywsupxtc1hmj(
            this.dst,
            this.radius,
            this.src,
            this.width,
            this.dataSrc,
            this.k1,
            this.k2,
            this.k3,
            this.k4,
            this.k5,
            this.k6,
            this.k7,
            this.k8,
            this.k9,
            this.k10,
            this.k11,
            this.dataDst,
            this.halfDivisor,
            this.divisor,
            y
        );
    }
}
