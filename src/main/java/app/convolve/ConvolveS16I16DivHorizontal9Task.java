package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Binds a GrayI16 destination and a GrayS16 source. Unlike ConvolveU16I16Horizontal9Task, it also
 * carries halfDivisor and divisor, which come after dataDst in the call.
 */
public final class ConvolveS16I16DivHorizontal9Task implements IntConsumer {
    public final GrayI16 dst;
    public final int radius;
    public final GrayS16 src;
    public final int width;
    /**
     * dataSrc and dataDst are short arrays kept by reference, with no copy made. Changing them
     * after construction changes what later calls read.
     */
    public final short[] dataSrc;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final int k6;
    public final int k7;
    public final int k8;
    public final int k9;
    public final short[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    public ConvolveS16I16DivHorizontal9Task(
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
        int k8,
        int k9,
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
        this.k8 = k8;
        this.k9 = k9;
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int y) {
        // Thirteen of the arguments are int, so reordering them would still compile. Keep this
        // exact order, with the loop index last.
        ConvolveImageUnrolled_SB_MT_S16_I16_Div.$u2578sr8pnkf$6oh(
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
            this.dataDst,
            this.halfDivisor,
            this.divisor,
            y
        );
    }
}
