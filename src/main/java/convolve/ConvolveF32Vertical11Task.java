package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F32_F32;
import boofcv.struct.image.GrayF32;

import java.util.function.IntConsumer;

/**
 * Holds a fixed set of arguments for the F32 unrolled routine and runs it again for each row.
 */
public final class ConvolveF32Vertical11Task implements IntConsumer {
    public final GrayF32 dst;
    public final GrayF32 src;
    /**
     * radius and width are both int, so swapping them would still compile.
     */
    public final int radius;
    public final int width;
    public final float[] srcData;
    public final float k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11;
    public final float[] dataDst;

    public ConvolveF32Vertical11Task(GrayF32 dst, GrayF32 src, int radius, int width, float[] srcData, float k1, float k2, float k3, float k4, float k5, float k6, float k7, float k8, float k9, float k10, float k11, float[] dataDst) {
        this.dst = dst;
        this.src = src;
        this.radius = radius;
        this.width = width;
        this.srcData = srcData;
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

    @Override
    public final void accept(int y) {
        // The arguments follow the field order above, with y added last.
        ConvolveImageUnrolled_SB_MT_F32_F32.e45kmrh9fdne9pyj(
                dst, src, radius, width, srcData, k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11, dataDst, y);
    }
}
