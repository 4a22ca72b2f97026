package convolve;

/**
 * Forwards the captured convolution arguments, together with the index it is given,
 * to ConvolveImageUnrolled_SB_MT_U16_I16_Div.
 */
public final class ConvolveU16I16DivVertical11Task implements java.util.function.IntConsumer {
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
    public final int kernelB;
    public final int kernelC;
    public final short[] tableA;
    public final int tableStart;
    public final int tableEnd;

    /**
     * Fifteen parameters are int, so the compiler cannot catch a swapped pair; keep this order
     * matching the call in accept. tableStart and tableEnd are stored as given and are not checked
     * against tableA here.
     */
    public ConvolveU16I16DivVertical11Task(boofcv.struct.image.GrayI16 input, boofcv.struct.image.GrayU16 output, int kernelWidth, int blockSize, short[] kernel, int scale, int offset, int min, int max, int shift, int round, int divisor, int bias, int clip, int kernelB, int kernelC, short[] tableA, int tableStart, int tableEnd) {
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
        this.tableA = tableA;
        this.tableStart = tableStart;
        this.tableEnd = tableEnd;
    }

    /**
     * This is the same callee class as ConvolveU16I16DivVertical9Task but a different method. It also
     * receives tableA, tableStart and tableEnd just before the index.
     */
    @Override public final void accept(int i) {
        boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div.tmr6ik8dm19ldm0aywn(input, output, kernelWidth, blockSize, kernel, scale, offset, min, max, shift, round, divisor, bias, clip, kernelB, kernelC, tableA, tableStart, tableEnd, i);
    }
}
