package convolve;

/**
 * Forwards the captured convolution arguments, together with the index it is given,
 * to ConvolveImageUnrolled_SB_MT_U16_I16_Div.
 */
public final class ConvolveU16I16DivVertical9Task implements java.util.function.IntConsumer {
    public final boofcv.struct.image.GrayI16 input;
    public final boofcv.struct.image.GrayU16 output;
    public final int kernelWidth;
    public final int blockSize;
    public final short[] kernel;
    public final int scale;
    public final int offset;
    public final int min;
    public final int max;
    public final int shift;
    public final int round;
    public final int divisor;
    public final int bias;
    public final int clip;
    public final short[] kernelB;
    public final int kernelC;
    public final int kernelD;

    /**
     * Thirteen parameters are int, so reordering them still compiles; this order must match the
     * call in accept. Arrays are kept by reference.
     */
    public ConvolveU16I16DivVertical9Task(boofcv.struct.image.GrayI16 input, boofcv.struct.image.GrayU16 output, int kernelWidth, int blockSize, short[] kernel, int scale, int offset, int min, int max, int shift, int round, int divisor, int bias, int clip, short[] kernelB, int kernelC, int kernelD) {
        this.input = input;
        this.output = output;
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
        this.clip = clip;
        this.kernelB = kernelB;
        this.kernelC = kernelC;
        this.kernelD = kernelD;
    }

    /**
     * Unlike ConvolveU16I16DivVertical11Task, kernelB here is a short array and no table arguments are
     * passed. The index goes last, unchanged.
     */
    @Override public final void accept(int i) {
        boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div.g5k21wim$0z0p6u_(input, output, kernelWidth, blockSize, kernel, scale, offset, min, max, shift, round, divisor, bias, clip, kernelB, kernelC, kernelD, i);
    }
}
