/*
 * Packs the arguments for a range-based call into ConvolveImageStandard_SB_MT that takes a
 * Kernel2D_S32, a divisor and a workspace. Code using the IntRangeObjectConsumer interface calls
 * accept with a workspace object and a start and end bound. Those three values are passed after
 * the eleven stored fields.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageStandard_SB_MT;
import boofcv.struct.convolve.Kernel2D_S32;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import org.ddogleg.struct.DogArray_I32;

import pabeles.concurrency.IntRangeObjectConsumer;

public final class ConvolveStandardS16I16DivTask implements IntRangeObjectConsumer {

    public final GrayS16 input;
    /**
     * offsetL, width and offsetR are three adjacent ints, so the compiler cannot catch a swap
     * among them. They must keep the order in which the constructor receives them.
     */
    public final int offsetL;
    public final int width;
    public final int offsetR;
    public final Kernel2D_S32 kernel;
    public final short[] dataSrc;
    public final int[] dataKernel;
    public final GrayI16 output;
    public final short[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    /**
     * Input is GrayS16 and output GrayI16, as in the S16_I16 unrolled tasks.
     * dataSrc, dataKernel and dataDst are stored by reference and shared by all calls.
     */
    public ConvolveStandardS16I16DivTask(
            final GrayS16 input,
            final int offsetL,
            final int width,
            final int offsetR,
            final Kernel2D_S32 kernel,
            final short[] dataSrc,
            final int[] dataKernel,
            final GrayI16 output,
            final short[] dataDst,
            final int halfDivisor,
            final int divisor
    ) {
        this.input = input;
        this.offsetL = offsetL;
        this.width = width;
        this.offsetR = offsetR;
        this.kernel = kernel;
        this.dataSrc = dataSrc;
        this.dataKernel = dataKernel;
        this.output = output;
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    @Override
    public final void accept(final Object workspace, final int start, final int end) {
        // The cast runs before the call. A workspace that is not a DogArray_I32 throws
        // ClassCastException, while a null workspace passes the cast and is handed on as null.
        ConvolveImageStandard_SB_MT.o(input, offsetL, width,
                offsetR, kernel, dataSrc, dataKernel, output,
                dataDst, halfDivisor, divisor, (DogArray_I32) workspace, start, end);
    }

}
