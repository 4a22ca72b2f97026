package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

/**
 * Holds the arguments for an F64 routine that takes five scalar values, and runs it once for each
 * start value.
 */
public final class ConvolveF64Horizontal5Task implements IntConsumer {
    public final GrayF64 src;
    public final int srcStart;
    public final GrayF64 dst;
    public final int dstStart;
    public final double[] srcData;
    public final double k0, k1, k2, k3, k4;
    public final double[] kernel;

    /**
     * The parameter order here is src, srcStart, dst, dstStart, while ConvolveF64Horizontal7Task arranges
     * the same four differently.
     */
    public ConvolveF64Horizontal5Task(GrayF64 src, int srcStart, GrayF64 dst, int dstStart, double[] srcData,
                                 double k0, double k1, double k2, double k3, double k4,
                                 double[] kernel) {
        this.src = src;
        this.srcStart = srcStart;
        this.dst = dst;
        this.dstStart = dstStart;
        this.srcData = srcData;
        this.k0 = k0;
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
        this.k4 = k4;
        this.kernel = kernel;
    }

    @Override
    public final void accept(int start) {
        // srcData and kernel are stored by reference, and nothing here copies them.
        ConvolveImageUnrolled_SB_MT_F64_F64.q0ui4behz60a88rwi(
                src, srcStart, dst, dstStart, srcData, k0, k1, k2, k3, k4, kernel, start);
    }
}
