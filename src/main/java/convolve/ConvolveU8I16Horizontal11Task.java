package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU8;

import java.util.function.IntConsumer;

/**
 * Holds the arguments for one U8/I16 unrolled routine so it can run as an IntConsumer, once for
 * each row it is given.
 */
public final class ConvolveU8I16Horizontal11Task implements IntConsumer {
    public final GrayI16 dst;
    public final int radius;
    public final GrayU8 src;
    public final int width;
    public final byte[] srcData;
    /**
     * The eleven scalar values are passed by position, so k1 through k11 must keep this order in
     * both the constructor and the call.
     */
    public final int k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11;
    public final short[] dataDst;

    public ConvolveU8I16Horizontal11Task(GrayI16 dst, int radius, GrayU8 src, int width, byte[] srcData, int k1,
                                         int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10,
                                         int k11, short[] dataDst) {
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
        this.k10 = k10;
        this.k11 = k11;
        this.dataDst = dataDst;
    }

    @Override
    public final void accept(int y) {
        // Only y changes between calls. If calls run on several threads, they all share the same
        // dst, src, srcData and dataDst objects.
        ConvolveImageUnrolled_SB_MT_U8_I16.lbgr2g4w1yeg11u18(
                dst, radius, src, width, srcData, k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11, dataDst, y);
    }
}
