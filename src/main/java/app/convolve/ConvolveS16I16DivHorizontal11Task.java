/*
 * Packages the arguments of ConvolveImageUnrolled_SB_MT_S16_I16_Div.g5k21wim$0z0p6u_ so that a
 * loop which supplies only an int index can run it. The constructor stores a GrayS16 input, a
 * GrayI16 output, their short arrays, eleven int weights and two int divisor values. On each call,
 * accept forwards all of them, followed by the index. Nothing is copied or checked, and no field
 * changes after construction, so one instance serves every index.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/** Convolution work for one index of a parallel loop; forwards the captured arguments. */
public final class ConvolveS16I16DivHorizontal11Task implements IntConsumer {
    public final GrayI16 output;
    public final int radius;
    public final GrayS16 input;
    public final int width;
    public final short[] inputData;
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
    public final short[] outputData;
    public final int halfDivisor;
    public final int divisor;

    /**
     * Apart from the images and arrays, every parameter is int. Swapping radius, width, any
     * weight, halfDivisor or divisor still compiles, and the value is passed on silently in its
     * new place.
     */
    public ConvolveS16I16DivHorizontal11Task(GrayI16 output, int radius, GrayS16 input, int width, short[] inputData, int k1,
            int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10, int k11, short[] outputData,
            int halfDivisor, int divisor) {
        this.output = output;
        this.radius = radius;
        this.input = input;
        this.width = width;
        this.inputData = inputData;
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
        this.outputData = outputData;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    @Override
    public final void accept(int y) {
        // halfDivisor and divisor are forwarded unchanged after outputData, and nothing here
        // rejects a zero divisor. The index y is the last argument.
        ConvolveImageUnrolled_SB_MT_S16_I16_Div.g5k21wim$0z0p6u_(output, radius, input, width, inputData, k1, k2,
                k3, k4, k5, k6, k7, k8, k9, k10, k11, outputData, halfDivisor, divisor, y);
    }
}
