package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

// Captures the convolution arguments and runs the library's worker for one index.
public final class ConvolveF64Vertical11Task implements IntConsumer {
    /**
     * Eleven fields share the double type, so the compiler cannot catch two of them given in the
     * wrong order.
     */
    public final GrayF64 dst; public final GrayF64 src; public final int radius; public final int width; public final double[] dataSrc; public final double k1; public final double k2; public final double k3; public final double k4; public final double k5; public final double k6; public final double k7; public final double k8; public final double k9; public final double k10; public final double k11; public final double[] dataDst;
    /**
     * dataSrc and dataDst are stored by reference. The caller keeps them, and changes to them show
     * up on the next accept.
     */
    public ConvolveF64Vertical11Task(GrayF64 dst, GrayF64 src, int radius, int width, double[] dataSrc, double k1, double k2, double k3, double k4, double k5, double k6, double k7, double k8, double k9, double k10, double k11, double[] dataDst) { this.dst = dst; this.src = src; this.radius = radius; this.width = width; this.dataSrc = dataSrc; this.k1 = k1; this.k2 = k2; this.k3 = k3; this.k4 = k4; this.k5 = k5; this.k6 = k6; this.k7 = k7; this.k8 = k8; this.k9 = k9; this.k10 = k10; this.k11 = k11; this.dataDst = dataDst; }
    /**
     * y is the only per-call value and always goes last, after dataDst.
     */
    @Override public final void accept(int y) { ConvolveImageUnrolled_SB_MT_F64_F64.e45kmrh9fdne9pyj(this.dst, this.src, this.radius, this.width, this.dataSrc, this.k1, this.k2, this.k3, this.k4, this.k5, this.k6, this.k7, this.k8, this.k9, this.k10, this.k11, this.dataDst, y); }
}
