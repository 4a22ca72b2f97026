package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

/**
 * Binds one call into the U16_I16 unrolled class with seven weights, k1 to k7. Only the int passed
 * to accept varies.
 */
public final class ConvolveU16I16Vertical7Task implements IntConsumer {

    public final GrayI16 dst;
    public final GrayU16 src;
    public final int radius;
    public final int width;
    public final short[] dataSrc;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final int k6;
    public final int k7;
    public final short[] dataDst;

    /**
     * This uses the same class as ConvolveU16I16Vertical11Task but a different method and argument
     * list, so the two tasks are not interchangeable. Arrays are kept by reference.
     */
    public ConvolveU16I16Vertical7Task(
            final GrayI16 dst,
            final GrayU16 src,
            final int radius,
            final int width,
            final short[] dataSrc,
            final int k1,
            final int k2,
            final int k3,
            final int k4,
            final int k5,
            final int k6,
            final int k7,
            final short[] dataDst
    ) {
        this.dst = dst;
        this.src = src;
        this.radius = radius;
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
    }

    /**
     * The accepted int goes last.
     */
    @Override
    public final void accept(final int y) {
        ConvolveImageUnrolled_SB_MT_U16_I16.tmr6ik8dm19ldm0aywn(dst, src,
                radius, width, dataSrc, k1, k2, k3, k4, k5,
                k6, k7, dataDst, y);
    }

}
