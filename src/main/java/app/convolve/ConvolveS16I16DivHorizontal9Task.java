package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Binds a GrayI16 input and a GrayS16 output. Unlike ConvolveU16I16Horizontal9Task, it also carries border
 * and unit, which come after weights in the call.
 */
public final class ConvolveS16I16DivHorizontal9Task implements IntConsumer {
    public final GrayI16 input;
    public final int startY;
    public final GrayS16 output;
    public final int kernelWidth;
    /**
     * kernel and weights are short arrays kept by reference, with no copy made. Changing them
     * after construction changes what later calls read.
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
    public final int border;
    public final int unit;

    public ConvolveS16I16DivHorizontal9Task(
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
        int limit,
        int step,
        short[] weights,
        int border,
        int unit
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
        this.border = border;
        this.unit = unit;
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int value) {
        // Thirteen of the arguments are int, so reordering them would still compile. Keep this
        // exact order, with the loop index last.
        ConvolveImageUnrolled_SB_MT_S16_I16_Div.$u2578sr8pnkf$6oh(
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
            this.border,
            this.unit,
            value
        );
    }
}
