package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

// Captures the convolution arguments and runs the library's worker for one index.
public final class ConvolveF64Vertical11Task implements IntConsumer {
    /**
     * Thirteen fields share the double type, so the compiler cannot catch two of them given in the
     * wrong order.
     */
    public final GrayF64 input; public final GrayF64 output; public final int startIndex; public final int stride; public final double[] kernel; public final double minValue; public final double maxValue; public final double lowerBound; public final double upperBound; public final double scaleX; public final double scaleY; public final double offsetX; public final double offsetY; public final double threshold; public final double weight; public final double extra; public final double[] table;
    /**
     * Kernel and table are stored by reference. The caller keeps them, and changes to them show up
     * on the next accept.
     */
    public ConvolveF64Vertical11Task(GrayF64 input, GrayF64 output, int startIndex, int stride, double[] kernel, double minValue, double maxValue, double lowerBound, double upperBound, double scaleX, double scaleY, double offsetX, double offsetY, double threshold, double weight, double extra, double[] table) { this.input = input; this.output = output; this.startIndex = startIndex; this.stride = stride; this.kernel = kernel; this.minValue = minValue; this.maxValue = maxValue; this.lowerBound = lowerBound; this.upperBound = upperBound; this.scaleX = scaleX; this.scaleY = scaleY; this.offsetX = offsetX; this.offsetY = offsetY; this.threshold = threshold; this.weight = weight; this.extra = extra; this.table = table; }
    /**
     * index is the only per-call value and always goes last, after table.
     */
    @Override public final void accept(int index) { ConvolveImageUnrolled_SB_MT_F64_F64.e45kmrh9fdne9pyj(this.input, this.output, this.startIndex, this.stride, this.kernel, this.minValue, this.maxValue, this.lowerBound, this.upperBound, this.scaleX, this.scaleY, this.offsetX, this.offsetY, this.threshold, this.weight, this.extra, this.table, index); }
}
