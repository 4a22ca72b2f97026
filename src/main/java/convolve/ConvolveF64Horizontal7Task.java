package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

/**
 * Holds seven scalar values and the kernel array for the F64 unrolled routine, then runs that
 * routine for each start value.
 */
public final class ConvolveF64Horizontal7Task implements IntConsumer {
    public final GrayF64 src;
    /**
     * dstStart comes before dst and srcStart comes after it. The call keeps this exact order, and
     * the compiler would not catch a swap of the two int offsets.
     */
    public final int dstStart;
    public final GrayF64 dst;
    public final int srcStart;
    public final double[] srcData;
    public final double k0, k1, k2, k3, k4, k5, k6;
    public final double[] kernel;

    public ConvolveF64Horizontal7Task(GrayF64 src, int dstStart, GrayF64 dst, int srcStart, double[] srcData,
                           double k0, double k1, double k2, double k3, double k4, double k5, double k6,
                           double[] kernel) {
        this.src = src;
        this.dstStart = dstStart;
        this.dst = dst;
        this.srcStart = srcStart;
        this.srcData = srcData;
        this.k0 = k0;
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
        this.k4 = k4;
        this.k5 = k5;
        this.k6 = k6;
        this.kernel = kernel;
    }

    @Override
    public final void accept(int start) {
        // kernel is stored by reference, so later changes to that array show up in later calls.
        ConvolveImageUnrolled_SB_MT_F64_F64.$u2578sr8pnkf$6oh(
                src, dstStart, dst, srcStart, srcData, k0, k1, k2, k3, k4, k5, k6, kernel, start);
    }
}
