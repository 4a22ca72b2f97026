package convolve;

/**
 * Forwards the captured convolution arguments, together with the index it is given,
 * to ConvolveImageUnrolled_SB_MT_U16_I16_Div.
 */
public final class ConvolveU16I16DivVertical11Task implements java.util.function.IntConsumer {
    public final boofcv.struct.image.GrayI16 dst;
    public final boofcv.struct.image.GrayU16 src;
    public final int radius;
    public final int width;
    public final short[] dataSrc;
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
    public final short[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    /**
     * Fifteen parameters are int, so the compiler cannot catch a swapped pair; keep this order
     * matching the call in accept. halfDivisor and divisor are stored as given and are not checked
     * here.
     */
    public ConvolveU16I16DivVertical11Task(boofcv.struct.image.GrayI16 dst, boofcv.struct.image.GrayU16 src, int radius, int width, short[] dataSrc, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10, int k11, short[] dataDst, int halfDivisor, int divisor) {
        this.dst = dst;
        this.src = src;
        this.radius = radius;
        this.width = width;
        this.dataSrc = dataSrc;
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
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    /**
     * This is the same callee class as ConvolveU16I16DivVertical9Task but a different method. It
     * takes two more weights, k10 and k11, before dataDst.
     */
    @Override public final void accept(int y) {
        boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div.tmr6ik8dm19ldm0aywn(dst, src, radius, width, dataSrc, k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11, dataDst, halfDivisor, divisor, y);
    }
}
