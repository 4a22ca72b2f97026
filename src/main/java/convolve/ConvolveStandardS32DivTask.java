package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageStandard_SB_MT;
import boofcv.struct.convolve.Kernel2D_S32;
import boofcv.struct.image.GrayS32;

import org.ddogleg.struct.DogArray_I32;

import pabeles.concurrency.IntRangeObjectConsumer;

// Captures the convolution arguments and runs the library's worker over a range with a work array.
public final class ConvolveStandardS32DivTask implements IntRangeObjectConsumer {
    /**
     * Images and arrays are held by reference, not copied, so the worker reads their contents at
     * call time.
     */
    public final GrayS32 input; public final int startIndex; public final int stride; public final int width; public final Kernel2D_S32 kernel; public final int[] leftOffsets; public final int[] rightOffsets; public final GrayS32 output; public final int[] lookup; public final int count; public final int step;
    public ConvolveStandardS32DivTask(GrayS32 input, int startIndex, int stride, int width, Kernel2D_S32 kernel, int[] leftOffsets, int[] rightOffsets, GrayS32 output, int[] lookup, int count, int step) { this.input = input; this.startIndex = startIndex; this.stride = stride; this.width = width; this.kernel = kernel; this.leftOffsets = leftOffsets; this.rightOffsets = rightOffsets; this.output = output; this.lookup = lookup; this.count = count; this.step = step; }
    /**
     * The work array must be a DogArray_I32. Any other type throws ClassCastException before the
     * worker runs, while null passes the cast. from and to come per call, not from fields.
     */
    @Override public final void accept(Object candidateArray, int from, int to) { ConvolveImageStandard_SB_MT.p(this.input, this.startIndex, this.stride, this.width, this.kernel, this.leftOffsets, this.rightOffsets, this.output, this.lookup, this.count, this.step, (DogArray_I32) candidateArray, from, to); }
}
