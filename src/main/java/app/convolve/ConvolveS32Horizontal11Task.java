package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

/** Convolution work for one index of a parallel loop; forwards the captured arguments. */
public final class ConvolveS32Horizontal11Task implements IntConsumer {
    /**
     * Final fields are read only in accept, so one instance can serve every loop index. The arrays
     * are kept by reference, not copied.
     */
    public final GrayS32 output;
    public final int radius;
    public final GrayS32 input;
    public final int width;
    public final int[] inputData;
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
    public final int[] outputData;

    /**
     * radius comes before input here, unlike in ConvolveU8I16Vertical11Task. Swapping them will
     * not compile, because int and GrayS32 differ.
     */
    public ConvolveS32Horizontal11Task(GrayS32 output, int radius, GrayS32 input, int width, int[] inputData, int k1,
            int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10, int k11, int[] outputData) {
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
    }

    @Override
    public final void accept(int y) {
        // The constructor's order is kept in the forwarded call, with y appended last.
        ConvolveImageUnrolled_SB_MT_S32_S32.kbruu0fwm4lj3f38(output, radius, input, width, inputData, k1, k2, k3,
                k4, k5, k6, k7, k8, k9, k10, k11, outputData, y);
    }
}
