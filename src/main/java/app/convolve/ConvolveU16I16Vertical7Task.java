package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

/**
 * Binds one call into the U16_I16 unrolled class with no height, channel or bias values. Only the
 * int passed to accept varies.
 */
public final class ConvolveU16I16Vertical7Task implements IntConsumer {

    public final GrayI16 input;
    public final GrayU16 output;
    public final int rowStart;
    public final int rowEnd;
    public final short[] kernel;
    public final int kernelSize;
    public final int kernelWidth;
    public final int kernelHeight;
    public final int originX;
    public final int originY;
    public final int stride;
    public final int width;
    public final short[] lookup;

    /**
     * This uses the same class as ConvolveU16I16Vertical11Task but a different method and argument list, so
     * the two tasks are not interchangeable. Arrays are kept by reference.
     */
    public ConvolveU16I16Vertical7Task(
            final GrayI16 input,
            final GrayU16 output,
            final int rowStart,
            final int rowEnd,
            final short[] kernel,
            final int kernelSize,
            final int kernelWidth,
            final int kernelHeight,
            final int originX,
            final int originY,
            final int stride,
            final int width,
            final short[] lookup
    ) {
        this.input = input;
        this.output = output;
        this.rowStart = rowStart;
        this.rowEnd = rowEnd;
        this.kernel = kernel;
        this.kernelSize = kernelSize;
        this.kernelWidth = kernelWidth;
        this.kernelHeight = kernelHeight;
        this.originX = originX;
        this.originY = originY;
        this.stride = stride;
        this.width = width;
        this.lookup = lookup;
    }

    /**
     * The accepted int goes last.
     */
    @Override
    public final void accept(final int innerStart) {
        ConvolveImageUnrolled_SB_MT_U16_I16.tmr6ik8dm19ldm0aywn(input, output,
                rowStart, rowEnd, kernel, kernelSize, kernelWidth, kernelHeight, originX, originY,
                stride, width, lookup, innerStart);
    }

}
