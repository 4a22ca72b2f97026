package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

/**
 * Only startY and kernelWidth are int here. Every scalar from offsetX through scratch is stored
 * and passed as a double, whatever its name suggests.
 */
public final class ConvolveF64Horizontal11Task implements IntConsumer {
    public final GrayF64 input;
    public final int startY;
    public final GrayF64 output;
    public final int kernelWidth;
    public final double[] kernel;
    public final double offsetX;
    public final double endX;
    public final double endY;
    public final double stride;
    public final double kernelSize;
    public final double scale;
    public final double bias;
    public final double limit;
    public final double step;
    public final double border;
    public final double scratch;
    /**
     * This array and kernel are held by reference, so each call sees the same arrays.
     */
    public final double[] weights;

    public ConvolveF64Horizontal11Task(
        GrayF64 input,
        int startY,
        GrayF64 output,
        int kernelWidth,
        double[] kernel,
        double offsetX,
        double endX,
        double endY,
        double stride,
        double kernelSize,
        double scale,
        double bias,
        double limit,
        double step,
        double border,
        double scratch,
        double[] weights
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
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int value) {
        // This calls a different method of the same class than ConvolveF64Horizontal9Task does. It also
        // passes border and scratch as two extra doubles before weights, so the two tasks cannot
        // be swapped for each other.
        ConvolveImageUnrolled_SB_MT_F64_F64.v7u6f$hv5h3gvy6zpt(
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
            value
        );
    }
}
