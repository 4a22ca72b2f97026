/*
 * Keeps the arguments for a seven-weight BoofCV row routine and replays them for each index passed
 * to accept. The fields are set once in the constructor and never change, but the two arrays stay
 * shared with the caller.
 */
package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F32_F32;
import boofcv.struct.image.GrayF32;

import java.util.function.IntConsumer;

public final class ConvolveF32Vertical7Task implements IntConsumer {

    public final GrayF32 dst;
    public final GrayF32 src;
    public final int radius;
    public final int width;
    public final float[] dataSrc;
    public final float k1;
    public final float k2;
    public final float k3;
    public final float k4;
    public final float k5;
    public final float k6;
    public final float k7;
    public final float[] dataDst;

    public ConvolveF32Vertical7Task(GrayF32 dst, GrayF32 src, int radius, int width, float[] dataSrc, float k1, float k2, float k3, float k4, float k5, float k6, float k7, float[] dataDst) {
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


    @Override
    public final void accept(int y) {
        // The arguments go in field order: dst, src, radius, width, dataSrc, k1 to k7 and dataDst,
        // then y last.
        ConvolveImageUnrolled_SB_MT_F32_F32.wu0_wanxqwtoylht$kms(dst, src, radius, width, dataSrc, k1, k2, k3, k4, k5, k6, k7, dataDst, y);
    }
}
