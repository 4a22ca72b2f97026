package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Holds every argument but the last for one call into the S16_I16 unrolled convolution, so the
 * call can run once per int index.
 */
public final class ConvolveS16I16Horizontal11Task implements IntConsumer {

    public final GrayI16 input;
    public final int rowStart;
    public final GrayS16 output;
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
     * Swapping rowStart and output would not compile, since their types differ. Swapping any two
     * adjacent int parameters would compile and silently shift every value.
     */
    public ConvolveS16I16Horizontal11Task(
            final GrayI16 input,
            final int rowStart,
            final GrayS16 output,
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
        this.rowStart = rowStart;
        this.output = output;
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
     * Every call reuses the same kernel, lookup arrays and images. Nothing here copies or resets
     * them between calls.
     */
    @Override
    public final void accept(final int innerStart) {
        ConvolveImageUnrolled_SB_MT_S16_I16.tmr6ik8dm19ldm0aywn(input, rowStart,
                output, rowEnd, kernel, kernelSize, kernelWidth, kernelHeight, originX, originY,
                stride, width, height, channelOffset, channelStride, bias, lookup, innerStart);
    }

}
