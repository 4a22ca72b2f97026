package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

/** Convolution work for one index of a parallel loop; forwards the captured arguments. */
public final class ConvolveF64Vertical7Task implements IntConsumer {
    /**
     * Final fields are read only in accept, so one instance may run for every loop index at once.
     * Both arrays are stored by reference.
     */
    public final GrayF64 output;
    public final GrayF64 input;
    public final int radius;
    public final int width;
    public final double[] inputData;
    public final double k1;
    public final double k2;
    public final double k3;
    public final double k4;
    public final double k5;
    public final double k6;
    public final double k7;
    public final double[] outputData;

    public ConvolveF64Vertical7Task(GrayF64 output, GrayF64 input, int radius, int width, double[] inputData, double k1,
            double k2, double k3, double k4, double k5, double k6, double k7, double[] outputData) {
        this.output = output;
        this.input = input;
        this.radius = radius;
        this.width = width;
        this.inputData = inputData;
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
        this.k4 = k4;
        this.k5 = k5;
        this.k6 = k6;
        this.k7 = k7;
        this.outputData = outputData;
    }

    @Override
    public final void accept(int y) {
        // Argument order follows the target's parameter list, with k1 to k7 in sequence and the
        // index y last.
        ConvolveImageUnrolled_SB_MT_F64_F64.lbgr2g4w1yeg11u18(output, input, radius, width, inputData, k1, k2, k3,
                k4, k5, k6, k7, outputData, y);
    }
}
