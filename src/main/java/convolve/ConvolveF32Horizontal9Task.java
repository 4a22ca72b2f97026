package convolve;

/**
 * Forwards the captured convolution arguments, together with the index it is given,
 * to ConvolveImageUnrolled_SB_MT_F32_F32.
 */
public final class ConvolveF32Horizontal9Task implements java.util.function.IntConsumer {
    public final boofcv.struct.image.GrayF32 input;
    public final int kernelWidth;
    public final boofcv.struct.image.GrayF32 output;
    public final int blockSize;
    public final float[] kernel;
    public final float scale;
    public final float offset;
    public final float min;
    public final float max;
    public final float shift;
    public final float round;
    public final float divisor;
    public final float bias;
    public final float clip;
    public final float[] kernelB;

    /**
     * Only references are stored, so later changes the caller makes to the arrays or images are
     * seen by accept. Many parameters are float, so a swapped pair still compiles.
     */
    public ConvolveF32Horizontal9Task(boofcv.struct.image.GrayF32 input, int kernelWidth, boofcv.struct.image.GrayF32 output, int blockSize, float[] kernel, float scale, float offset, float min, float max, float shift, float round, float divisor, float bias, float clip, float[] kernelB) {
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
     * The index is passed through unchanged as the last argument. Every call reuses the same
     * captured images and arrays.
     */
    @Override public final void accept(int i) {
        boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F32_F32.drye172wjw$2hauil(input, kernelWidth, output, blockSize, kernel, scale, offset, min, max, shift, round, divisor, bias, clip, kernelB, i);
    }
}
