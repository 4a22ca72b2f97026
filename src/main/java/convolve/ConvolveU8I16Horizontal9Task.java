package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU8;

import java.util.function.IntConsumer;

/**
 * Has the same shape as ConvolveU8I16Horizontal11Task but with nine scalar values, k1 through k9,
 * and it calls a different method of that class.
 */
public final class ConvolveU8I16Horizontal9Task implements IntConsumer {
    public final GrayI16 dst;
    public final int radius;
    public final GrayU8 src;
    public final int width;
    public final byte[] srcData;
    public final int k1, k2, k3, k4, k5, k6, k7, k8, k9;
    public final short[] dataDst;

    public ConvolveU8I16Horizontal9Task(GrayI16 dst, int radius, GrayU8 src, int width, byte[] srcData,
                                        int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8,
                                        int k9, short[] dataDst) {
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
        this.k8 = k8;
        this.k9 = k9;
        this.dataDst = dataDst;
    }

    @Override
    public final void accept(int y) {
        // This method name also appears in ConvolveF32Vertical11Task, but here it belongs to the
        // U8/I16 class, so it is a different method.
        ConvolveImageUnrolled_SB_MT_U8_I16.e45kmrh9fdne9pyj(
                dst, radius, src, width, srcData, k1, k2, k3, k4, k5, k6, k7, k8, k9, dataDst, y);
    }
}
