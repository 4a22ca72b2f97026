package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageStandard_SB_MT;
import boofcv.struct.convolve.Kernel2D_S32;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import org.ddogleg.struct.DogArray_I32;

import pabeles.concurrency.IntRangeObjectConsumer;

/**
 * Adapts one standard convolution call to a range consumer. Each call covers start to end and
 * brings its own workspace object.
 */
public final class ConvolveStandardS16I16DivTask implements IntRangeObjectConsumer {

    public final GrayS16 input;
    public final int rowStart;
    public final int rowEnd;
    public final int kernelRadius;
    public final Kernel2D_S32 kernel;
    public final short[] scratch;
    public final int[] offsets;
    public final GrayI16 output;
    public final short[] buffer;
    public final int channelOffset;
    public final int stride;

    /**
     * Input is GrayS16 and output GrayI16, the reverse of the unrolled tasks' image types.
     * Scratch, offsets and buffer are stored by reference and shared by all calls.
     */
    public ConvolveStandardS16I16DivTask(
            final GrayS16 input,
            final int rowStart,
            final int rowEnd,
            final int kernelRadius,
            final Kernel2D_S32 kernel,
            final short[] scratch,
            final int[] offsets,
            final GrayI16 output,
            final short[] buffer,
            final int channelOffset,
            final int stride
    ) {
        this.input = input;
        this.rowStart = rowStart;
        this.rowEnd = rowEnd;
        this.kernelRadius = kernelRadius;
        this.kernel = kernel;
        this.scratch = scratch;
        this.offsets = offsets;
        this.output = output;
        this.buffer = buffer;
        this.channelOffset = channelOffset;
        this.stride = stride;
    }

    /**
     * The workspace must be a DogArray_I32. Any other object makes the cast throw
     * ClassCastException.
     */
    @Override
    public final void accept(final Object workspace, final int start, final int end) {
        ConvolveImageStandard_SB_MT.o(input, rowStart, rowEnd,
                kernelRadius, kernel, scratch, offsets, output,
                buffer, channelOffset, stride, (DogArray_I32) workspace, start, end);
    }

}
