package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

/**
 * Captures every argument of one convolution call so the work can be handed out as an IntConsumer.
 * Only the int given to accept changes between calls.
 */
public final class ConvolveU16I16Vertical11Task implements IntConsumer {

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
    public final int height;
    public final int channelOffset;
    public final int channelStride;
    public final int bias;
    public final short[] lookup;

    /**
     * Arrays and images are stored by reference, not copied. Changes the caller makes to them
     * after construction are seen by every later accept.
     */
    public ConvolveU16I16Vertical11Task(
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
            final int height,
            final int channelOffset,
            final int channelStride,
            final int bias,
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
        this.height = height;
        this.channelOffset = channelOffset;
        this.channelStride = channelStride;
        this.bias = bias;
        this.lookup = lookup;
    }

    /**
     * The fields are forwarded in exactly the target's parameter order, with the accepted int
     * passed last.
     */
    @Override
    public final void accept(final int innerStart) {
        ConvolveImageUnrolled_SB_MT_U16_I16.drye172wjw$2hauil(input, output,
                rowStart, rowEnd, kernel, kernelSize, kernelWidth, kernelHeight, originX, originY,
                stride, width, height, channelOffset, channelStride, bias, lookup, innerStart);
    }

}
