package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Uses the same dst and src types as ConvolveS16I16DivHorizontal9Task, but takes seven weights, k1
 * to k7, instead of nine. Here divisor is the last fixed argument.
 */
public final class ConvolveS16I16DivHorizontal7Task implements IntConsumer {
    public final GrayI16 dst;
    public final int radius;
    public final GrayS16 src;
    public final int width;
    public final short[] dataSrc;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final int k6;
    public final int k7;
    /**
     * dataDst is a short[] kept by reference.
     */
    public final short[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    public ConvolveS16I16DivHorizontal7Task(
        GrayI16 dst,
        int radius,
        GrayS16 src,
        int width,
        short[] dataSrc,
        int k1,
        int k2,
        int k3,
        int k4,
        int k5,
        int k6,
        int k7,
        short[] dataDst,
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
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int y) {
        // Calls a different method of ConvolveImageUnrolled_SB_MT_S16_I16_Div than
        // ConvolveS16I16DivHorizontal9Task does. Its eleven int arguments are matched only by
        // position.
        ConvolveImageUnrolled_SB_MT_S16_I16_Div.q0ui4behz60a88rwi(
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
            this.dataDst,
            this.halfDivisor,
            this.divisor,
            y
        );
    }
}
