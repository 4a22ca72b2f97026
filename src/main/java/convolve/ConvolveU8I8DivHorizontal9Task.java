package convolve;

/**
 * Forwards the captured convolution arguments, together with the index it is given,
 * to ConvolveImageUnrolled_SB_MT_U8_I8_Div.
 */
public final class ConvolveU8I8DivHorizontal9Task implements java.util.function.IntConsumer {
    public final boofcv.struct.image.GrayI8 input;
    public final int kernelWidth;
    public final boofcv.struct.image.GrayU8 output;
    public final int blockSize;
    public final byte[] kernel;
    public final int scale;
    public final int offset;
    public final int min;
    public final int max;
    public final int shift;
    public final int round;
    public final int divisor;
    public final int bias;
    public final int clip;
    public final byte[] kernelB;
    public final int kernelC;
    public final int kernelD;

    /**
     * Nothing is validated or copied here, and a null is stored as is and handed on by accept.
     * Keep the parameter order aligned with the call.
     */
    public ConvolveU8I8DivHorizontal9Task(boofcv.struct.image.GrayI8 input, int kernelWidth, boofcv.struct.image.GrayU8 output, int blockSize, byte[] kernel, int scale, int offset, int min, int max, int shift, int round, int divisor, int bias, int clip, byte[] kernelB, int kernelC, int kernelD) {
        this.input = input;
        this.kernelWidth = kernelWidth;
        this.output = output;
        this.blockSize = blockSize;
        this.kernel = kernel;
        this.scale = scale;
        this.offset = offset;
        this.min = min;
        this.max = max;
        this.shift = shift;
        this.round = round;
        this.divisor = divisor;
        this.bias = bias;
        this.clip = clip;
        this.kernelB = kernelB;
        this.kernelC = kernelC;
        this.kernelD = kernelD;
    }

    /**
     * This is the same callee class as ConvolveU8I8DivHorizontal7Task but a different method. It takes
     * kernelB as an array plus kernelC and kernelD, with the index last and unchanged.
     */
    @Override public final void accept(int i) { boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div.v7u6f$hv5h3gvy6zpt(input, kernelWidth, output, blockSize, kernel, scale, offset, min, max, shift, round, divisor, bias, clip, kernelB, kernelC, kernelD, i); }
}
