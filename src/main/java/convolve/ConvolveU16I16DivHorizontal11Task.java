package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

/**
 * Holds the arguments for the U16/I16 Div routine. Each accept call reuses the same images,
 * radius, width, scalar values and arrays.
 */
public final class ConvolveU16I16DivHorizontal11Task implements IntConsumer {
    public final GrayI16 dst;
    public final int radius;
    public final GrayU16 src;
    public final int width;
    public final short[] srcData;
    public final int k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11;
    public final short[] dataDst;
    /**
     * halfDivisor and divisor come last, after dataDst, and are passed on unchanged. The
     * constructor does not check them, so a divisor of zero reaches the routine as it is.
     */
    public final int halfDivisor, divisor;

    public ConvolveU16I16DivHorizontal11Task(GrayI16 dst, int radius, GrayU16 src, int width, short[] srcData,
                                             int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9,
                                             int k10, int k11, short[] dataDst, int halfDivisor, int divisor) {
        this.dst = dst;
        this.radius = radius;
        this.src = src;
        this.width = width;
        this.srcData = srcData;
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

    @Override
    public final void accept(int y) {
        // y is added after divisor, and all other arguments keep the constructor's order.
        ConvolveImageUnrolled_SB_MT_U16_I16_Div.lbgr2g4w1yeg11u18(dst, radius, src, width, srcData, k1, k2, k3,
                k4, k5, k6, k7, k8, k9, k10, k11, dataDst, halfDivisor, divisor, y);
    }
}
