package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

/**
 * Binds the fixed arguments of one divide-variant convolution call. Only the int passed to accept
 * changes per call.
 */
public final class ConvolveU16I16DivVertical5Task implements IntConsumer {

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
    public final short[] lookup;
    public final int width;
    public final int height;

    /**
     * Unlike ConvolveU16I16Vertical11Task, this takes no stride, channel or bias values and puts lookup
     * before width and height. The same values cannot be passed positionally to both.
     */
    public ConvolveU16I16DivVertical5Task(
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
            final short[] lookup,
            final int width,
            final int height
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
        this.lookup = lookup;
        this.width = width;
        this.height = height;
    }

    /**
     * The accepted int is appended after height.
     */
    @Override
    public final void accept(final int innerStart) {
        ConvolveImageUnrolled_SB_MT_U16_I16_Div.nq6hg4k$pf8e98oc(input, output,
                rowStart, rowEnd, kernel, kernelSize, kernelWidth, kernelHeight, originX, originY,
                lookup, width, height, innerStart);
    }

}
