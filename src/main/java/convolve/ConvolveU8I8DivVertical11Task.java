package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div;
import boofcv.struct.image.GrayI8;
import boofcv.struct.image.GrayU8;

import java.util.function.IntConsumer;

// Captures the convolution arguments and runs the library's worker for one index.
public final class ConvolveU8I8DivVertical11Task implements IntConsumer {
    /**
     * Every field is final, so the arguments the worker sees are fixed at construction. Kernel and
     * table are kept by reference, so later writes to those arrays still reach it.
     */
    public final GrayI8 input; public final GrayU8 output; public final int startIndex; public final int stride; public final byte[] kernel; public final int kernelWidth; public final int kernelHeight; public final int kernelScale; public final int divisor; public final int offsetX; public final int offsetY; public final int rowStep; public final int colStep; public final int padding; public final int count; public final int extra; public final byte[] table; public final int from; public final int to;
    /**
     * Many int parameters sit side by side, so a swapped pair still compiles. Keep this order
     * matched to the worker's.
     */
    public ConvolveU8I8DivVertical11Task(GrayI8 input, GrayU8 output, int startIndex, int stride, byte[] kernel, int kernelWidth, int kernelHeight, int kernelScale, int divisor, int offsetX, int offsetY, int rowStep, int colStep, int padding, int count, int extra, byte[] table, int from, int to) { this.input = input; this.output = output; this.startIndex = startIndex; this.stride = stride; this.kernel = kernel; this.kernelWidth = kernelWidth; this.kernelHeight = kernelHeight; this.kernelScale = kernelScale; this.divisor = divisor; this.offsetX = offsetX; this.offsetY = offsetY; this.rowStep = rowStep; this.colStep = colStep; this.padding = padding; this.count = count; this.extra = extra; this.table = table; this.from = from; this.to = to; }
    /**
     * Only index changes per call; from and to stay the same for the whole instance.
     */
    @Override public final void accept(int index) { ConvolveImageUnrolled_SB_MT_U8_I8_Div.nq6hg4k$pf8e98oc(this.input, this.output, this.startIndex, this.stride, this.kernel, this.kernelWidth, this.kernelHeight, this.kernelScale, this.divisor, this.offsetX, this.offsetY, this.rowStep, this.colStep, this.padding, this.count, this.extra, this.table, this.from, this.to, index); }
}
