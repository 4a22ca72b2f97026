package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

/**
 * Like the S32 divide task but with seven weights before kernel2 and two ints after it; their
 * positions must match the callee's parameter list.
 */
public final class ConvolveS32DivHorizontal7Task implements IntConsumer {

    public final GrayS32 input;
    public final int startX;
    public final GrayS32 output;
    public final int startY;
    public final int[] kernel;
    public final int k0;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final int k6;
    public final int[] kernel2;
    public final int k7;
    public final int k8;

    public ConvolveS32DivHorizontal7Task(GrayS32 input, int startX, GrayS32 output, int startY, int[] kernel, int k0, int k1, int k2, int k3, int k4, int k5, int k6, int[] kernel2, int k7, int k8) {
        this.input = input;
        this.startX = startX;
        this.output = output;
        this.startY = startY;
        this.kernel = kernel;
        this.k0 = k0;
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
        this.k4 = k4;
        this.k5 = k5;
        this.k6 = k6;
        this.kernel2 = kernel2;
        this.k7 = k7;
        this.k8 = k8;
    }


    @Override
    public final void accept(int value) {
        // The accept argument is appended last; every other value comes from final fields, so
        // repeated calls differ only in that int.
        ConvolveImageUnrolled_SB_MT_S32_S32_Div.nq6hg4k$pf8e98oc(input, startX, output, startY, kernel, k0, k1, k2, k3, k4, k5, k6, kernel2, k7, k8, value);
    }
}
