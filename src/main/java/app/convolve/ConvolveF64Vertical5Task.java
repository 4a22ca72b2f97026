package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

/** Convolution work for one index of a parallel loop; forwards the captured arguments. */
public final class ConvolveF64Vertical5Task implements IntConsumer {
    /**
     * Final fields are read only in accept, so a single instance can be invoked for every loop
     * index. The arrays are not copied.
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
    public final double[] outputData;

    public ConvolveF64Vertical5Task(GrayF64 output, GrayF64 input, int radius, int width, double[] inputData,
            double k1, double k2, double k3, double k4, double k5, double[] outputData) {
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
        this.outputData = outputData;
    }

    @Override
    public final void accept(int y) {
        // k1 to k5 are forwarded in sequence, and the loop index y goes last.
        ConvolveImageUnrolled_SB_MT_F64_F64.nq6hg4k$pf8e98oc(output, input, radius, width, inputData, k1, k2, k3,
                k4, k5, outputData, y);
    }
}
