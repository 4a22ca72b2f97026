/*
 * Holds the arguments of one BoofCV convolution from a GrayU8 into a GrayI8 that takes the five
 * int values k1 to k5, and runs it for a single y when used as an IntConsumer. The constructor
 * copies each parameter into a public final field. accept reads those fields without changing them
 * and hands them, with y last, to a static method of ConvolveImageUnrolled_SB_MT_U8_I8_Div, so
 * repeated calls differ only in y.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div;
import boofcv.struct.image.GrayI8;
import boofcv.struct.image.GrayU8;

import java.util.function.IntConsumer;

public final class ConvolveU8I8DivHorizontal5Task implements IntConsumer {

    public final GrayI8 dst;
    public final int radius;
    public final GrayU8 src;
    public final int width;
    public final byte[] dataSrc;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final byte[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    /**
     * radius sits between dst and src here, unlike in some sibling tasks. Callers and the
     * forwarded call both depend on this order. Arrays are kept by reference.
     */
    public ConvolveU8I8DivHorizontal5Task(
            final GrayI8 dst,
            final int radius,
            final GrayU8 src,
            final int width,
            final byte[] dataSrc,
            final int k1,
            final int k2,
            final int k3,
            final int k4,
            final int k5,
            final byte[] dataDst,
            final int halfDivisor,
            final int divisor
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
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    @Override
    public final void accept(final int y) {
        // k1 to k5, halfDivisor and divisor are all int, so the compiler cannot catch two of them
        // swapped in this call.
        ConvolveImageUnrolled_SB_MT_U8_I8_Div.wu0_wanxqwtoylht$kms(dst, radius,
                src, width, dataSrc, k1, k2, k3, k4, k5,
                dataDst, halfDivisor, divisor, y);
    }

}
