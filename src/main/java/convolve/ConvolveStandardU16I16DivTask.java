package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageStandard_SB_MT;
import boofcv.struct.convolve.Kernel2D_S32;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import org.ddogleg.struct.DogArray_I32;

import pabeles.concurrency.IntRangeObjectConsumer;

// Captures the convolution arguments and runs the library's worker over a range with a work array.
public final class ConvolveStandardU16I16DivTask implements IntRangeObjectConsumer {
    /**
     * leftOffsets and lookup are short[] while rightOffsets is int[]. Changing any of these types
     * changes which method the call to m must resolve to.
     */
    public final GrayU16 input; public final int startIndex; public final int stride; public final int width; public final Kernel2D_S32 kernel; public final short[] leftOffsets; public final int[] rightOffsets; public final GrayI16 output; public final short[] lookup; public final int count; public final int step;
    public ConvolveStandardU16I16DivTask(GrayU16 input, int startIndex, int stride, int width, Kernel2D_S32 kernel, short[] leftOffsets, int[] rightOffsets, GrayI16 output, short[] lookup, int count, int step) { this.input = input; this.startIndex = startIndex; this.stride = stride; this.width = width; this.kernel = kernel; this.leftOffsets = leftOffsets; this.rightOffsets = rightOffsets; this.output = output; this.lookup = lookup; this.count = count; this.step = step; }
    /**
     * The cast to DogArray_I32 fails with ClassCastException for any other object; null passes
     * through.
     */
    @Override public final void accept(Object candidateArray, int from, int to) { ConvolveImageStandard_SB_MT.m(this.input, this.startIndex, this.stride, this.width, this.kernel, this.leftOffsets, this.rightOffsets, this.output, this.lookup, this.count, this.step, (DogArray_I32) candidateArray, from, to); }
}
