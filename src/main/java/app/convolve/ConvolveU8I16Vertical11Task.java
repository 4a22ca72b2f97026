/*
 * Binds the arguments of one eleven-weight call into ConvolveImageUnrolled_SB_MT_U8_I16, pairing a
 * GrayI16 output and its short[] outputData with a GrayU8 input and its byte[] inputData. The
 * constructor fills seventeen final fields once, and accept reads them on every call, so each
 * index uses the same images, arrays and weights.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU8;

import java.util.function.IntConsumer;

/** Convolution work for one index of a parallel loop; forwards the captured arguments. */
public final class ConvolveU8I16Vertical11Task implements IntConsumer {
    public final GrayI16 output;
    public final GrayU8 input;
    public final int radius;
    public final int width;
    /**
     * inputData and outputData are the caller's arrays, not copies. Writes made to them after
     * construction are seen by later accept calls.
     */
    public final byte[] inputData;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final int k6;
    public final int k7;
    public final int k8;
    public final int k9;
    public final int k10;
    public final int k11;
    public final short[] outputData;

    /**
     * No argument is checked, so null images or arrays are stored as given and only reach the
     * routine when accept runs.
     */
    public ConvolveU8I16Vertical11Task(GrayI16 output, GrayU8 input, int radius, int width, byte[] inputData, int k1,
            int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10, int k11, short[] outputData) {
        this.output = output;
        this.input = input;
        this.radius = radius;
        this.width = width;
        this.inputData = inputData;
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
        this.k4 = k4;
        this.k5 = k5;
        this.k6 = k6;
        this.k7 = k7;
        this.k8 = k8;
        this.k9 = k9;
        this.k10 = k10;
        this.k11 = k11;
        this.outputData = outputData;
    }

    @Override
    public final void accept(int y) {
        // Argument order must match the target parameter list. Only the loop index y is added, as
        // the last argument.
        ConvolveImageUnrolled_SB_MT_U8_I16.v7u6f$hv5h3gvy6zpt(output, input, radius, width, inputData, k1, k2, k3,
                k4, k5, k6, k7, k8, k9, k10, k11, outputData, y);
    }
}
