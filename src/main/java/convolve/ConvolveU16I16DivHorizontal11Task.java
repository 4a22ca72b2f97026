package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

/**
 * Holds the arguments for the U16/I16 Div routine. Each accept call reuses the same images,
 * offsets, scalar values and kernel.
 */
public final class ConvolveU16I16DivHorizontal11Task implements IntConsumer {
    public final GrayI16 src;
    public final int srcStart;
    public final GrayU16 dst;
    public final int dstStart;
    public final short[] srcData;
    public final int k0, k1, k2, k3, k4, k5, k6, k7, k8, k9, k10;
    public final short[] kernel;
    /**
     * divisor and bias come last, after kernel, and are passed on unchanged. The constructor does
     * not check them, so a divisor of zero reaches the routine as it is.
     */
    public final int divisor, bias;

    public ConvolveU16I16DivHorizontal11Task(GrayI16 src, int srcStart, GrayU16 dst, int dstStart, short[] srcData, int k0,
                                   int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10,
                                   short[] kernel, int divisor, int bias) {
        this.src = src;
        this.srcStart = srcStart;
        this.dst = dst;
        this.dstStart = dstStart;
        this.srcData = srcData;
        this.k0 = k0;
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
        this.kernel = kernel;
        this.divisor = divisor;
        this.bias = bias;
    }

    @Override
    public final void accept(int start) {
        // start is added after bias, and all other arguments keep the constructor's order.
        ConvolveImageUnrolled_SB_MT_U16_I16_Div.lbgr2g4w1yeg11u18(src, srcStart, dst, dstStart, srcData, k0, k1, k2,
                k3, k4, k5, k6, k7, k8, k9, k10, kernel, divisor, bias, start);
    }
}
