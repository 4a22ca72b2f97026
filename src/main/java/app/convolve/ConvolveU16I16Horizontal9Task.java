package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

/**
 * Binds a GrayI16 input and a GrayU16 output to one static routine. Every argument except the loop
 * index is fixed at construction.
 */
public final class ConvolveU16I16Horizontal9Task implements IntConsumer {
    public final GrayI16 input;
    public final int startY;
    public final GrayU16 output;
    public final int kernelWidth;
    /**
     * kernel and weights are the caller's own arrays, not copies. A change made while indices are
     * still running reaches every call after it.
     */
    public final short[] kernel;
    public final int offsetX;
    public final int endX;
    public final int endY;
    public final int stride;
    public final int kernelSize;
    public final int scale;
    public final int bias;
    public final int limit;
    public final int step;
    public final short[] weights;

    public ConvolveU16I16Horizontal9Task(
        GrayI16 input,
        int startY,
        GrayU16 output,
        int kernelWidth,
        short[] kernel,
        int offsetX,
        int endX,
        int endY,
        int stride,
        int kernelSize,
        int scale,
        int bias,
        int limit,
        int step,
        short[] weights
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
        this.weights = weights;
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int value) {
        // The fifteen fixed arguments go in field order and the loop index goes last. Eleven of
        // them are int, so the compiler will not catch a reordering among them.
        ConvolveImageUnrolled_SB_MT_U16_I16.g5k21wim$0z0p6u_(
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
            this.weights,
            value
        );
    }
}
