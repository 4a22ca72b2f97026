/*
 * Captures the arguments of one BoofCV convolution from a GrayU8 input to a GrayI8 output that
 * takes the five int values k1 to k5. It replays them for each y passed to accept by calling a
 * static method of ConvolveImageUnrolled_SB_MT_U8_I8_Div. Unlike in the horizontal tasks, both
 * images come first here and radius follows the input.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div;
import boofcv.struct.image.GrayI8;
import boofcv.struct.image.GrayU8;

import java.util.function.IntConsumer;

/** Convolution work for one index of a parallel loop; forwards the captured arguments. */
public final class ConvolveU8I8DivVertical5Task implements IntConsumer {
    public final GrayI8 output;
    public final GrayU8 input;
    public final int radius;
    public final int width;
    public final byte[] inputData;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final byte[] outputData;
    public final int halfDivisor;
    public final int divisor;

    public ConvolveU8I8DivVertical5Task(GrayI8 output, GrayU8 input, int radius, int width, byte[] inputData, int k1,
            int k2, int k3, int k4, int k5, byte[] outputData, int halfDivisor, int divisor) {
        // Fields hold the arguments as given, with no checks. inputData and outputData are the
        // caller's arrays, not copies.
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
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    @Override
    public final void accept(int y) {
        // Arguments go out in the constructor's order, with the loop index y added last.
        ConvolveImageUnrolled_SB_MT_U8_I8_Div.arg4uxywsupxtc1hmj(output, input, radius, width, inputData, k1, k2,
                k3, k4, k5, outputData, halfDivisor, divisor, y);
    }
}
