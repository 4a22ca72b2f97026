package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

/**
 * Only radius and width are int here. Every scalar from k1 through k11 is stored and passed as a
 * double.
 */
public final class ConvolveF64Horizontal11Task implements IntConsumer {
    public final GrayF64 dst;
    public final int radius;
    public final GrayF64 src;
    public final int width;
    public final double[] dataSrc;
    public final double k1;
    public final double k2;
    public final double k3;
    public final double k4;
    public final double k5;
    public final double k6;
    public final double k7;
    public final double k8;
    public final double k9;
    public final double k10;
    public final double k11;
    /**
     * This array and dataSrc are held by reference, so each call sees the same arrays.
     */
    public final double[] dataDst;

    public ConvolveF64Horizontal11Task(
        GrayF64 dst,
        int radius,
        GrayF64 src,
        int width,
        double[] dataSrc,
        double k1,
        double k2,
        double k3,
        double k4,
        double k5,
        double k6,
        double k7,
        double k8,
        double k9,
        double k10,
        double k11,
        double[] dataDst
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
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int y) {
        // This calls a different method of the same class than ConvolveF64Horizontal9Task does. It
        // also passes k10 and k11 as two extra doubles before dataDst, so the two tasks cannot be
        // swapped for each other.
        ConvolveImageUnrolled_SB_MT_F64_F64.v7u6f$hv5h3gvy6zpt(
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
            y
        );
    }
}
