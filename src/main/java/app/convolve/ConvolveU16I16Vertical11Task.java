/*
 * Holds the arguments of one eleven-weight call into ConvolveImageUnrolled_SB_MT_U16_I16, a form
 * that takes no divisor, so that code taking an IntConsumer can run it for each index. The
 * constructor stores seventeen values in final fields. accept forwards them in the same order with
 * its int as the last argument.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

public final class ConvolveU16I16Vertical11Task implements IntConsumer {

    public final GrayI16 dst;
    public final GrayU16 src;
    public final int radius;
    public final int width;
    public final short[] dataSrc;
    /**
     * k1 to k11 are eleven separate ints forwarded in stored order. A swap between any two of them
     * still compiles and silently changes which weight reaches which position.
     */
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
    public final short[] dataDst;

    /**
     * Arrays are kept by reference and nothing is validated, so null values reach the routine
     * unchanged.
     */
    public ConvolveU16I16Vertical11Task(
            final GrayI16 dst,
            final GrayU16 src,
            final int radius,
            final int width,
            final short[] dataSrc,
            final int k1,
            final int k2,
            final int k3,
            final int k4,
            final int k5,
            final int k6,
            final int k7,
            final int k8,
            final int k9,
            final int k10,
            final int k11,
            final short[] dataDst
    ) {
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
        this.k8 = k8;
        this.k9 = k9;
        this.k10 = k10;
        this.k11 = k11;
        this.dataDst = dataDst;
    }

    @Override
    public final void accept(final int y) {
        ConvolveImageUnrolled_SB_MT_U16_I16.drye172wjw$2hauil(dst, src,
                radius, width, dataSrc, k1, k2, k3, k4, k5,
                k6, k7, k8, k9, k10, k11, dataDst, y);
    }

}
