package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

/**
 * Here radius comes before src, unlike in the vertical tasks; the constructor and the forwarded
 * call both follow this order and must stay aligned.
 */
public final class ConvolveS32DivHorizontal9Task implements IntConsumer {

    public final GrayS32 dst;
    public final int radius;
    public final GrayS32 src;
    public final int width;
    public final int[] dataSrc;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final int k6;
    public final int k7;
    public final int k8;
    public final int k9;
    public final int[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    public ConvolveS32DivHorizontal9Task(GrayS32 dst, int radius, GrayS32 src, int width, int[] dataSrc, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int[] dataDst, int halfDivisor, int divisor) {
        this.dst = dst;
        this.radius = radius;
        this.src = src;
        this.width = width;
        this.dataSrc = dataSrc;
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
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }


    @Override
    public final void accept(int y) {
        // radius, width, the k values, halfDivisor and divisor are all ints, so a misordered
        // argument compiles; keep this list matching the callee's parameters.
        ConvolveImageUnrolled_SB_MT_S32_S32_Div.$u2578sr8pnkf$6oh(dst, radius, src, width, dataSrc, k1, k2, k3, k4, k5, k6, k7, k8, k9, dataDst, halfDivisor, divisor, y);
    }
}
