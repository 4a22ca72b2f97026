package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Holds the arguments for the S16/I16 Div routine, which runs once for each row.
 */
public final class ConvolveS16I16DivHorizontal5Task implements IntConsumer {
    public final GrayI16 dst;
    public final int radius;
    public final GrayS16 src;
    public final int width;
    public final short[] srcData;
    public final int k1, k2, k3, k4, k5;
    /**
     * dataDst sits between k5 and halfDivisor in both the constructor and the call, so halfDivisor
     * and divisor come after the array instead of with the other ints.
     */
    public final short[] dataDst;
    public final int halfDivisor, divisor;

    public ConvolveS16I16DivHorizontal5Task(GrayI16 dst, int radius, GrayS16 src, int width, short[] srcData,
                                            int k1, int k2, int k3, int k4, int k5, short[] dataDst,
                                            int halfDivisor, int divisor) {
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
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    @Override
    public final void accept(int y) {
        // y is the only value that changes from one call to the next.
        ConvolveImageUnrolled_SB_MT_S16_I16_Div.drye172wjw$2hauil(
                dst, radius, src, width, srcData, k1, k2, k3, k4, k5, dataDst, halfDivisor, divisor, y);
    }
}
