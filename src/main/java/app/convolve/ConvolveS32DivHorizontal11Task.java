package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

/**
 * Holds every argument of one convolution call except the loop index, so it can be handed out as
 * an IntConsumer. No field changes after construction, so one instance can serve any number of
 * indices.
 */
public final class ConvolveS32DivHorizontal11Task implements IntConsumer {
    public final GrayS32 input;
    public final int startY;
    public final GrayS32 output;
    public final int kernelWidth;
    public final int[] kernel;
    public final int offsetX;
    public final int endX;
    public final int endY;
    public final int stride;
    public final int kernelSize;
    public final int scale;
    public final int bias;
    public final int limit;
    public final int step;
    public final int border;
    public final int scratch;
    /**
     * The constructor keeps the caller's arrays here and in kernel without copying them. Any later
     * change to either array is seen by every call made after it.
     */
    public final int[] weights;
    public final int rows;
    public final int cols;

    public ConvolveS32DivHorizontal11Task(
        GrayS32 input,
        int startY,
        GrayS32 output,
        int kernelWidth,
        int[] kernel,
        int offsetX,
        int endX,
        int endY,
        int stride,
        int kernelSize,
        int scale,
        int bias,
        int limit,
        int step,
        int border,
        int scratch,
        int[] weights,
        int rows,
        int cols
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
        this.scratch = scratch;
        this.weights = weights;
        this.rows = rows;
        this.cols = cols;
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int value) {
        // The arguments must stay in the callee's parameter order. Most of them are int, so
        // swapping two of them still compiles.
        ConvolveImageUnrolled_SB_MT_S32_S32_Div.arg4uxywsupxtc1hmj(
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
            this.scratch,
            this.weights,
            this.rows,
            this.cols,
            value
        );
    }
}
