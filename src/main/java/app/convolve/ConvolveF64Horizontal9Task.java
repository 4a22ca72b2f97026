package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F64_F64;
import boofcv.struct.image.GrayF64;

import java.util.function.IntConsumer;

/**
 * Same shape as ConvolveF64Horizontal11Task but without border and scratch. It is bound to a different routine
 * of the same class.
 */
public final class ConvolveF64Horizontal9Task implements IntConsumer {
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
    /**
     * weights and kernel are shared references. accept never writes a field, so one instance can
     * be used for every index.
     */
    public final double[] weights;

    public ConvolveF64Horizontal9Task(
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
        this.weights = weights;
    }

    // Runs the convolution body for a single loop index.
    @Override
    public final void accept(int value) {
        // Fifteen fixed arguments come first, then the index. Except for startY and kernelWidth
        // the scalars are double, so their order is checked only by position.
        ConvolveImageUnrolled_SB_MT_F64_F64.tmr6ik8dm19ldm0aywn(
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
