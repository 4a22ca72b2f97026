package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div;
import boofcv.struct.image.GrayI8;
import boofcv.struct.image.GrayU8;

import java.util.function.IntConsumer;

// Captures the convolution arguments and runs the library's worker for one index.
public final class ConvolveU8I8DivVertical9Task implements IntConsumer {
    /**
     * Unlike ConvolveU8I8DivVertical11Task, this class carries no from or to, and table comes before extra
     * and count.
     */
    public final GrayI8 input; public final GrayU8 output; public final int startIndex; public final int stride; public final byte[] kernel; public final int kernelWidth; public final int kernelHeight; public final int kernelScale; public final int divisor; public final int offsetX; public final int offsetY; public final int rowStep; public final int colStep; public final int padding; public final byte[] table; public final int extra; public final int count;
    /**
     * Fields are set in parameter order. With thirteen adjacent int parameters, a swapped pair
     * still compiles.
     */
    public ConvolveU8I8DivVertical9Task(GrayI8 input, GrayU8 output, int startIndex, int stride, byte[] kernel, int kernelWidth, int kernelHeight, int kernelScale, int divisor, int offsetX, int offsetY, int rowStep, int colStep, int padding, byte[] table, int extra, int count) { this.input = input; this.output = output; this.startIndex = startIndex; this.stride = stride; this.kernel = kernel; this.kernelWidth = kernelWidth; this.kernelHeight = kernelHeight; this.kernelScale = kernelScale; this.divisor = divisor; this.offsetX = offsetX; this.offsetY = offsetY; this.rowStep = rowStep; this.colStep = colStep; this.padding = padding; this.table = table; this.extra = extra; this.count = count; }
    /**
     * index goes last, after count, so the worker always gets one more argument than there are
     * fields.
     */
    @Override public final void accept(int index) { ConvolveImageUnrolled_SB_MT_U8_I8_Div.drye172wjw$2hauil(this.input, this.output, this.startIndex, this.stride, this.kernel, this.kernelWidth, this.kernelHeight, this.kernelScale, this.divisor, this.offsetX, this.offsetY, this.rowStep, this.colStep, this.padding, this.table, this.extra, this.count, index); }
}
