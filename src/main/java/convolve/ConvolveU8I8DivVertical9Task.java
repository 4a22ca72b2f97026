package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div;
import boofcv.struct.image.GrayI8;
import boofcv.struct.image.GrayU8;

import java.util.function.IntConsumer;

// Captures the convolution arguments and runs the library's worker for one index.
public final class ConvolveU8I8DivVertical9Task implements IntConsumer {
    /**
     * Unlike ConvolveU8I8DivVertical11Task, this class carries nine weights, k1 to k9, before
     * dataDst, halfDivisor and divisor.
     */
    public final GrayI8 dst; public final GrayU8 src; public final int radius; public final int width; public final byte[] dataSrc; public final int k1; public final int k2; public final int k3; public final int k4; public final int k5; public final int k6; public final int k7; public final int k8; public final int k9; public final byte[] dataDst; public final int halfDivisor; public final int divisor;
    /**
     * Fields are set in parameter order. With thirteen adjacent int parameters, a swapped pair
     * still compiles.
     */
    public ConvolveU8I8DivVertical9Task(GrayI8 dst, GrayU8 src, int radius, int width, byte[] dataSrc, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, byte[] dataDst, int halfDivisor, int divisor) { this.dst = dst; this.src = src; this.radius = radius; this.width = width; this.dataSrc = dataSrc; this.k1 = k1; this.k2 = k2; this.k3 = k3; this.k4 = k4; this.k5 = k5; this.k6 = k6; this.k7 = k7; this.k8 = k8; this.k9 = k9; this.dataDst = dataDst; this.halfDivisor = halfDivisor; this.divisor = divisor; }
    /**
     * y goes last, after divisor, so the worker always gets one more argument than there are
     * fields.
     */
    @Override public final void accept(int y) { ConvolveImageUnrolled_SB_MT_U8_I8_Div.drye172wjw$2hauil(this.dst, this.src, this.radius, this.width, this.dataSrc, this.k1, this.k2, this.k3, this.k4, this.k5, this.k6, this.k7, this.k8, this.k9, this.dataDst, this.halfDivisor, this.divisor, y); }
}
