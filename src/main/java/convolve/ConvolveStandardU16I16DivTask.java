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
     * dataSrc and dataDst are short[] while dataKernel is int[]. Changing any of these types
     * changes which method the call to m must resolve to.
     */
    public final GrayU16 input; public final int offsetL; public final int width; public final int offsetR; public final Kernel2D_S32 kernel; public final short[] dataSrc; public final int[] dataKernel; public final GrayI16 output; public final short[] dataDst; public final int halfDivisor; public final int divisor;
    public ConvolveStandardU16I16DivTask(GrayU16 input, int offsetL, int width, int offsetR, Kernel2D_S32 kernel, short[] dataSrc, int[] dataKernel, GrayI16 output, short[] dataDst, int halfDivisor, int divisor) { this.input = input; this.offsetL = offsetL; this.width = width; this.offsetR = offsetR; this.kernel = kernel; this.dataSrc = dataSrc; this.dataKernel = dataKernel; this.output = output; this.dataDst = dataDst; this.halfDivisor = halfDivisor; this.divisor = divisor; }
    /**
     * The cast to DogArray_I32 fails with ClassCastException for any other object; null passes
     * through.
     */
    @Override public final void accept(Object work, int from, int to) { ConvolveImageStandard_SB_MT.m(this.input, this.offsetL, this.width, this.offsetR, this.kernel, this.dataSrc, this.dataKernel, this.output, this.dataDst, this.halfDivisor, this.divisor, (DogArray_I32) work, from, to); }
}
