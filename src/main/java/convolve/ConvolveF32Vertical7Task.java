package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F32_F32;
import boofcv.struct.image.GrayF32;

import java.util.function.IntConsumer;

/**
 * Holds every argument of the forwarded call except the last int, so one instance can serve
 * repeated accept calls that pass different ints.
 */
public final class ConvolveF32Vertical7Task implements IntConsumer {

    public final GrayF32 input;
    public final GrayF32 output;
    public final int startX;
    public final int startY;
    public final float[] kernel;
    public final float k0;
    public final float k1;
    public final float k2;
    public final float k3;
    public final float k4;
    public final float k5;
    public final float k6;
    public final float[] kernel2;

    public ConvolveF32Vertical7Task(GrayF32 input, GrayF32 output, int startX, int startY, float[] kernel, float k0, float k1, float k2, float k3, float k4, float k5, float k6, float[] kernel2) {
        this.input = input;
        this.output = output;
        this.startX = startX;
        this.startY = startY;
        // Both arrays are kept by reference, not copied, so later changes to them reach later
        // accept calls.
        this.kernel = kernel;
        this.k0 = k0;
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
        this.k4 = k4;
        this.k5 = k5;
        this.k6 = k6;
        this.kernel2 = kernel2;
    }


    @Override
    public final void accept(int value) {
        ConvolveImageUnrolled_SB_MT_F32_F32.wu0_wanxqwtoylht$kms(input, output, startX, startY, kernel, k0, k1, k2, k3, k4, k5, k6, kernel2, value);
    }
}
