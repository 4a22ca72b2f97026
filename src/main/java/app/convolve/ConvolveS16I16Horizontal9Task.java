package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Binds one S16_I16 unrolled call that, compared with ConvolveS16I16Horizontal11Task, carries no
 * k10 or k11. The accepted int is the only per-call value.
 */
public final class ConvolveS16I16Horizontal9Task implements IntConsumer {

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
    public final int k8;
    public final int k9;
    public final short[] dataDst;

    /**
     * Eleven int parameters sit side by side, so a call with two of them swapped still compiles.
     * Check the order against the forwarded call.
     */
    public ConvolveS16I16Horizontal9Task(
            final GrayI16 dst,
            final int radius,
            final GrayS16 src,
            final int width,
            final short[] dataSrc,
            final int k1,
            final int k2,
            final int k3,
            final int k4,
            final int k5,
            final int k6,
            final int k7,
            final int k8,
            final int k9,
            final short[] dataDst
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

    /**
     * The dataSrc and dataDst arrays and the images are shared by every call on this instance.
     */
    @Override
    public final void accept(final int y) {
        ConvolveImageUnrolled_SB_MT_S16_I16.v7u6f$hv5h3gvy6zpt(dst, radius,
                src, width, dataSrc, k1, k2, k3, k4, k5,
                k6, k7, k8, k9, dataDst, y);
    }

}
