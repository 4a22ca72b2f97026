package convolve;

/**
 * Forwards the captured convolution arguments, together with the index it is given,
 * to ConvolveImageUnrolled_SB_MT_S32_S32.
 */
public final class ConvolveS32Vertical7Task implements java.util.function.IntConsumer {
    public final boofcv.struct.image.GrayS32 input;
    public final boofcv.struct.image.GrayS32 kernelImage;
    public final int kernelWidth;
    public final int blockSize;
    public final int[] kernel;
    public final int scale;
    public final int offset;
    public final int min;
    public final int max;
    public final int shift;
    public final int round;
    public final int divisor;
    public final int[] bias;

    /**
     * The kernel and bias arrays are kept by reference, not copied.
     */
    public ConvolveS32Vertical7Task(boofcv.struct.image.GrayS32 input, boofcv.struct.image.GrayS32 kernelImage, int kernelWidth, int blockSize, int[] kernel, int scale, int offset, int min, int max, int shift, int round, int divisor, int[] bias) {
        this.input = input;
        this.kernelImage = kernelImage;
        this.kernelWidth = kernelWidth;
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
    }

    /**
     * Arguments go out in the order the constructor takes them. Most are int, so a swapped pair
     * still compiles and silently changes what the callee receives.
     */
    @Override public final void accept(int i) {
        boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32.drye172wjw$2hauil(input, kernelImage, kernelWidth, blockSize, kernel, scale, offset, min, max, shift, round, divisor, bias, i);
    }
}
