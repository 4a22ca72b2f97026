package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div;
import boofcv.struct.image.GrayI8;
import boofcv.struct.image.GrayU8;

import java.util.function.IntConsumer;

/**
 * Holds the fixed arguments of one divide-variant convolution call behind an IntConsumer. Accept
 * supplies only the final int.
 */
public final class ConvolveU8I8DivHorizontal5Task implements IntConsumer {

    public final GrayI8 input;
    public final int rowStart;
    public final GrayU8 output;
    public final int rowEnd;
    public final byte[] kernel;
    public final int kernelSize;
    public final int kernelWidth;
    public final int kernelHeight;
    public final int originX;
    public final int originY;
    public final byte[] lookup;
    public final int width;
    public final int height;

    /**
     * rowStart sits between input and output here, unlike in some sibling tasks. Callers and the
     * forwarded call both depend on this order. Arrays are kept by reference.
     */
    public ConvolveU8I8DivHorizontal5Task(
            final GrayI8 input,
            final int rowStart,
            final GrayU8 output,
            final int rowEnd,
            final byte[] kernel,
            final int kernelSize,
            final int kernelWidth,
            final int kernelHeight,
            final int originX,
            final int originY,
            final byte[] lookup,
            final int width,
            final int height
    ) {
        this.input = input;
        this.rowStart = rowStart;
        this.output = output;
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
     * Forwards each field unchanged in declared order, then the accepted int.
     */
    @Override
    public final void accept(final int innerStart) {
        ConvolveImageUnrolled_SB_MT_U8_I8_Div.wu0_wanxqwtoylht$kms(input, rowStart,
                output, rowEnd, kernel, kernelSize, kernelWidth, kernelHeight, originX, originY,
                lookup, width, height, innerStart);
    }

}
