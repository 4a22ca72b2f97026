package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Same shape as the float task but with int weights plus divisor and offset; every captured value
 * is passed by position, and the accept argument goes last.
 */
public final class ConvolveS16I16DivVertical11Task implements IntConsumer {

    public final GrayI16 input;
    public final GrayS16 output;
    public final int startX;
    public final int startY;
    public final short[] kernel;
    public final int k0;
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
    public final short[] kernel2;
    public final int divisor;
    public final int offset;

    public ConvolveS16I16DivVertical11Task(GrayI16 input, GrayS16 output, int startX, int startY, short[] kernel, int k0, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10, short[] kernel2, int divisor, int offset) {
        this.input = input;
        this.output = output;
        this.startX = startX;
        this.startY = startY;
        this.kernel = kernel;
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
        this.kernel2 = kernel2;
        this.divisor = divisor;
        this.offset = offset;
    }


    @Override
    public final void accept(int value) {
        // Eleven adjacent int weights are followed by divisor and offset, all ints, so a swapped
        // pair still compiles but changes what the callee receives.
        ConvolveImageUnrolled_SB_MT_S16_I16_Div.tmr6ik8dm19ldm0aywn(input, output, startX, startY, kernel, k0, k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, kernel2, divisor, offset, value);
    }
}
