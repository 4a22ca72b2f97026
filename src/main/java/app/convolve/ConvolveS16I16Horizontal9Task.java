package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Binds one S16_I16 unrolled call that, compared with ConvolveS16I16Horizontal11Task, carries no
 * channelStride or bias. The accepted int is the only per-call value.
 */
public final class ConvolveS16I16Horizontal9Task implements IntConsumer {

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
    public final short[] lookup;

    /**
     * Eleven int parameters sit side by side, so a call with two of them swapped still compiles.
     * Check the order against the forwarded call, not the field names.
     */
    public ConvolveS16I16Horizontal9Task(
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
        this.lookup = lookup;
    }

    /**
     * The kernel, lookup and images are shared by every call on this instance.
     */
    @Override
    public final void accept(final int innerStart) {
        ConvolveImageUnrolled_SB_MT_S16_I16.v7u6f$hv5h3gvy6zpt(input, rowStart,
                output, rowEnd, kernel, kernelSize, kernelWidth, kernelHeight, originX, originY,
                stride, width, height, channelOffset, lookup, innerStart);
    }

}
