package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

/**
 * Binds a GrayI16 destination and a GrayU16 source to one static routine. Every argument except
 * the loop index is fixed at construction.
 */
public final class ConvolveU16I16Horizontal9Task implements IntConsumer {
    public final GrayI16 dst;
    public final int radius;
    public final GrayU16 src;
    public final int width;
    /**
     * dataSrc and dataDst are the caller's own arrays, not copies. A change made while indices are
     * still running reaches every call after it.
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

    public ConvolveU16I16Horizontal9Task(
        GrayI16 dst,
        int radius,
        GrayU16 src,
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
        short[] dataDst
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
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int y) {
        // The fifteen fixed arguments go in field order and the loop index goes last. Eleven of
        // them are int, so the compiler will not catch a reordering among them.
        ConvolveImageUnrolled_SB_MT_U16_I16.g5k21wim$0z0p6u_(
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
            y
        );
    }
}
