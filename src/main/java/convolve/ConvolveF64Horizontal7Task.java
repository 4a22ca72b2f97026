package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

/**
 * Holds seven scalar values and the dataDst array for the F64 unrolled routine, then runs that
 * routine for each row.
 */
public final class ConvolveF64Horizontal7Task implements IntConsumer {
    public final GrayF64 dst;
    /**
     * radius comes before src and width comes after it. The call keeps this exact order, and the
     * compiler would not catch a swap of the two ints.
     */
    public final int radius;
    public final GrayF64 src;
    public final int width;
    public final double[] srcData;
    public final double k1, k2, k3, k4, k5, k6, k7;
    public final double[] dataDst;

    public ConvolveF64Horizontal7Task(GrayF64 dst, int radius, GrayF64 src, int width,
                                      double[] srcData, double k1, double k2, double k3, double k4,
                                      double k5, double k6, double k7, double[] dataDst) {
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
        this.k6 = k6;
        this.k7 = k7;
        this.dataDst = dataDst;
    }

    @Override
    public final void accept(int y) {
        // dataDst is stored by reference, so later changes to that array show up in later calls.
        ConvolveImageUnrolled_SB_MT_F64_F64.$u2578sr8pnkf$6oh(
                dst, radius, src, width, srcData, k1, k2, k3, k4, k5, k6, k7, dataDst, y);
    }
}
