package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Same shape as the float task but with int weights plus halfDivisor and divisor; every captured
 * value is passed by position, and the accept argument goes last.
 */
public final class ConvolveS16I16DivVertical11Task implements IntConsumer {

    public final GrayI16 dst;
    public final GrayS16 src;
    public final int radius;
    public final int width;
    public final short[] dataSrc;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final int k6;
    public final int k7;
    public final int k8;
    public final int k9;
    public final int k10;
    public final int k11;
    public final short[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    public ConvolveS16I16DivVertical11Task(GrayI16 dst, GrayS16 src, int radius, int width, short[] dataSrc, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10, int k11, short[] dataDst, int halfDivisor, int divisor) {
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
        this.k8 = k8;
        this.k9 = k9;
        this.k10 = k10;
        this.k11 = k11;
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }


    @Override
    public final void accept(int y) {
        // Eleven adjacent int weights are followed by halfDivisor and divisor, all ints, so a
        // swapped pair still compiles but changes what the callee receives.
        ConvolveImageUnrolled_SB_MT_S16_I16_Div.tmr6ik8dm19ldm0aywn(dst, src, radius, width, dataSrc, k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11, dataDst, halfDivisor, divisor, y);
    }
}
