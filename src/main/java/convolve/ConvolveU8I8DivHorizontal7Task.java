package convolve;

/**
 * Forwards the captured convolution arguments, together with the index it is given,
 * to ConvolveImageUnrolled_SB_MT_U8_I8_Div.
 */
public final class ConvolveU8I8DivHorizontal7Task implements java.util.function.IntConsumer {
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
    public final byte[] bias;
    public final int clip;
    public final int kernelB;

    /**
     * Fields are final and set once, so one instance can serve any number of accept calls. The
     * arrays are shared, not copied.
     */
    public ConvolveU8I8DivHorizontal7Task(boofcv.struct.image.GrayI8 input, int kernelWidth, boofcv.struct.image.GrayU8 output, int blockSize, byte[] kernel, int scale, int offset, int min, int max, int shift, int round, int divisor, byte[] bias, int clip, int kernelB) {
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
    }

    /**
     * Here bias is a byte array and kernelB an int, the reverse of ConvolveU8I8DivHorizontal9Task. The
     * index is forwarded last.
     */
    @Override public final void accept(int i) {
        boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div.$u2578sr8pnkf$6oh(input, kernelWidth, output, blockSize, kernel, scale, offset, min, max, shift, round, divisor, bias, clip, kernelB, i);
    }
}
