package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

/**
 * Holds the arguments for an F64 routine that takes five scalar values, and runs it once for each
 * row.
 */
public final class ConvolveF64Horizontal5Task implements IntConsumer {
    public final GrayF64 dst;
    public final int radius;
    public final GrayF64 src;
    public final int width;
    public final double[] srcData;
    public final double k1, k2, k3, k4, k5;
    public final double[] dataDst;

    /**
     * The parameter order here is dst, radius, src, width, as the horizontal routine takes them.
     */
    public ConvolveF64Horizontal5Task(GrayF64 dst, int radius, GrayF64 src, int width, double[] srcData,
                                      double k1, double k2, double k3, double k4, double k5,
                                      double[] dataDst) {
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
        this.dataDst = dataDst;
    }

    @Override
    public final void accept(int y) {
        // srcData and dataDst are stored by reference, and nothing here copies them.
        ConvolveImageUnrolled_SB_MT_F64_F64.q0ui4behz60a88rwi(
                dst, radius, src, width, srcData, k1, k2, k3, k4, k5, dataDst, y);
    }
}
