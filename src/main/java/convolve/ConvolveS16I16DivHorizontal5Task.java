package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Holds the arguments for the S16/I16 Div routine, which runs once for each start value.
 */
public final class ConvolveS16I16DivHorizontal5Task implements IntConsumer {
    public final GrayI16 src;
    public final int srcStart;
    public final GrayS16 dst;
    public final int dstStart;
    public final short[] srcData;
    public final int k0, k1, k2, k3, k4;
    /**
     * kernel sits between k4 and k5 in both the constructor and the call, so k5 and k6 come after
     * the array instead of with the other ints.
     */
    public final short[] kernel;
    public final int k5, k6;

    public ConvolveS16I16DivHorizontal5Task(GrayI16 src, int srcStart, GrayS16 dst, int dstStart, short[] srcData, int k0,
                                   int k1, int k2, int k3, int k4, short[] kernel, int k5, int k6) {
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
        this.kernel = kernel;
        this.k5 = k5;
        this.k6 = k6;
    }

    @Override
    public final void accept(int start) {
        // start is the only value that changes from one call to the next.
        ConvolveImageUnrolled_SB_MT_S16_I16_Div.drye172wjw$2hauil(
                src, srcStart, dst, dstStart, srcData, k0, k1, k2, k3, k4, kernel, k5, k6, start);
    }
}
