package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Uses the same input and output types as ConvolveS16I16DivHorizontal9Task, but there is no weights field. Here
 * border is the last fixed argument.
 */
public final class ConvolveS16I16DivHorizontal7Task implements IntConsumer {
    public final GrayI16 input;
    public final int startY;
    public final GrayS16 output;
    public final int kernelWidth;
    public final short[] kernel;
    public final int offsetX;
    public final int endX;
    public final int endY;
    public final int stride;
    public final int kernelSize;
    public final int scale;
    public final int bias;
    /**
     * In this task limit is a short[] kept by reference, not an int as in the sibling tasks.
     */
    public final short[] limit;
    public final int step;
    public final int border;

    public ConvolveS16I16DivHorizontal7Task(
        GrayI16 input,
        int startY,
        GrayS16 output,
        int kernelWidth,
        short[] kernel,
        int offsetX,
        int endX,
        int endY,
        int stride,
        int kernelSize,
        int scale,
        int bias,
        short[] limit,
        int step,
        int border
    ) {
        this.input = input;
        this.startY = startY;
        this.output = output;
        this.kernelWidth = kernelWidth;
        this.kernel = kernel;
        this.offsetX = offsetX;
        this.endX = endX;
        this.endY = endY;
        this.stride = stride;
        this.kernelSize = kernelSize;
        this.scale = scale;
        this.bias = bias;
        this.limit = limit;
        this.step = step;
        this.border = border;
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int value) {
        // Calls a different method of ConvolveImageUnrolled_SB_MT_S16_I16_Div than
        // ConvolveS16I16DivHorizontal9Task does. Its eleven int arguments are matched only by position.
        ConvolveImageUnrolled_SB_MT_S16_I16_Div.q0ui4behz60a88rwi(
            this.input,
            this.startY,
            this.output,
            this.kernelWidth,
            this.kernel,
            this.offsetX,
            this.endX,
            this.endY,
            this.stride,
            this.kernelSize,
            this.scale,
            this.bias,
            this.limit,
            this.step,
            this.border,
            value
        );
    }
}
