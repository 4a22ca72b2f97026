/*
 * Lets a single-band S32 convolution that uses a Kernel2D_S32 and a divisor run as an
 * IntRangeObjectConsumer, which takes a work object and a from and to bound on each call. The
 * eleven constructor values are stored in public final fields and forwarded unchanged, followed by
 * the work object and the two bounds.
 */
package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageStandard_SB_MT;
import boofcv.struct.convolve.Kernel2D_S32;
import boofcv.struct.image.GrayS32;

import org.ddogleg.struct.DogArray_I32;

import pabeles.concurrency.IntRangeObjectConsumer;

// Captures the convolution arguments and runs the library's worker over a range with a work array.
public final class ConvolveStandardS32DivTask implements IntRangeObjectConsumer {
    public final GrayS32 input; public final int offsetL; public final int width; public final int offsetR; public final Kernel2D_S32 kernel; public final int[] dataSrc; public final int[] dataKernel; public final GrayS32 output; public final int[] dataDst; public final int halfDivisor; public final int divisor;
    public ConvolveStandardS32DivTask(GrayS32 input, int offsetL, int width, int offsetR, Kernel2D_S32 kernel, int[] dataSrc, int[] dataKernel, GrayS32 output, int[] dataDst, int halfDivisor, int divisor) { this.input = input; this.offsetL = offsetL; this.width = width; this.offsetR = offsetR; this.kernel = kernel; this.dataSrc = dataSrc; this.dataKernel = dataKernel; this.output = output; this.dataDst = dataDst; this.halfDivisor = halfDivisor; this.divisor = divisor; }
    /**
     * work is cast to DogArray_I32, so a caller that supplies any other type gets a
     * ClassCastException before the library method runs. from and to are forwarded without any
     * check.
     */
    @Override public final void accept(Object work, int from, int to) { ConvolveImageStandard_SB_MT.p(this.input, this.offsetL, this.width, this.offsetR, this.kernel, this.dataSrc, this.dataKernel, this.output, this.dataDst, this.halfDivisor, this.divisor, (DogArray_I32) work, from, to); }
}
