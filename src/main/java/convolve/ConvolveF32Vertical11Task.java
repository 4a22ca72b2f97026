package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F32_F32;
import boofcv.struct.image.GrayF32;

import java.util.function.IntConsumer;

/**
 * Holds a fixed set of arguments for the F32 unrolled routine and runs it again for each start
 * value.
 */
public final class ConvolveF32Vertical11Task implements IntConsumer {
    public final GrayF32 src;
    public final GrayF32 dst;
    /**
     * Here dstStart comes before srcStart, unlike most sibling tasks. Both are int, so swapping
     * them would still compile.
     */
    public final int dstStart;
    public final int srcStart;
    public final float[] srcData;
    public final float k0, k1, k2, k3, k4, k5, k6, k7, k8, k9, k10;
    public final float[] kernel;

    public ConvolveF32Vertical11Task(GrayF32 src, GrayF32 dst, int dstStart, int srcStart, float[] srcData, float k0, float k1, float k2, float k3, float k4, float k5, float k6, float k7, float k8, float k9, float k10, float[] kernel) {
        this.src = src;
        this.dst = dst;
        this.dstStart = dstStart;
        this.srcStart = srcStart;
        this.srcData = srcData;
        this.k0 = k0;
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
        this.kernel = kernel;
    }

    @Override
    public final void accept(int start) {
        // The arguments follow the field order above, with start added last.
        ConvolveImageUnrolled_SB_MT_F32_F32.e45kmrh9fdne9pyj(
                src, dst, dstStart, srcStart, srcData, k0, k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, kernel, start);
    }
}
