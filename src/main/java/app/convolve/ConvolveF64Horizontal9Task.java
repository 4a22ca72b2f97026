package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

/**
 * Same shape as ConvolveF64Horizontal11Task but without k10 and k11. It is bound to a different
 * routine of the same class.
 */
public final class ConvolveF64Horizontal9Task implements IntConsumer {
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
    /**
     * dataDst and dataSrc are shared references. accept never writes a field, so one instance can
     * be used for every index.
     */
    public final double[] dataDst;

    public ConvolveF64Horizontal9Task(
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
        this.dataDst = dataDst;
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int y) {
        // Fifteen fixed arguments come first, then the index. Except for radius and width the
        // scalars are double, so their order is checked only by position.
        ConvolveImageUnrolled_SB_MT_F64_F64.tmr6ik8dm19ldm0aywn(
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
