/*
 * Stores the arguments of a range-based ConvolveImageStandard_SB_MT call that takes a GrayU8
 * input, a GrayI8 output, their byte[] arrays and a Kernel2D_S32 with a divisor. accept forwards
 * the eleven fields unchanged, then the workspace cast to DogArray_I32, then start and end.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageStandard_SB_MT;
import boofcv.struct.convolve.Kernel2D_S32;
import boofcv.struct.image.GrayI8;
import boofcv.struct.image.GrayU8;

import org.ddogleg.struct.DogArray_I32;

import pabeles.concurrency.IntRangeObjectConsumer;

/** Convolution work for one range of a parallel loop; forwards the captured arguments. */
public final class ConvolveStandardU8I8DivTask implements IntRangeObjectConsumer {
    public final GrayU8 input;
    public final int offsetL;
    public final int width;
    public final int offsetR;
    public final Kernel2D_S32 kernel;
    /**
     * inputData and outputData are both byte[], so swapping them compiles. The constructor order
     * decides which array lands in which parameter position.
     */
    public final byte[] inputData;
    public final int[] kernelData;
    public final GrayI8 output;
    public final byte[] outputData;
    public final int halfDivisor;
    public final int divisor;

    public ConvolveStandardU8I8DivTask(GrayU8 input, int offsetL, int width, int offsetR, Kernel2D_S32 kernel,
            byte[] inputData, int[] kernelData, GrayI8 output, byte[] outputData, int halfDivisor, int divisor) {
        this.input = input;
        this.offsetL = offsetL;
        this.width = width;
        this.offsetR = offsetR;
        this.kernel = kernel;
        this.inputData = inputData;
        this.kernelData = kernelData;
        this.output = output;
        this.outputData = outputData;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    @Override
    public final void accept(Object workspace, int start, int end) {
        // A workspace of any other type fails the cast with ClassCastException before the routine
        // runs. A null workspace is passed on as null.
        ConvolveImageStandard_SB_MT.k(input, offsetL, width, offsetR, kernel, inputData, kernelData, output,
                outputData, halfDivisor, divisor, (DogArray_I32) workspace,
                start, end);
    }
}
