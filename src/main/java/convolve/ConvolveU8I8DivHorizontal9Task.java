package convolve;

/**
 * Forwards the captured convolution arguments, together with the index it is given,
 * to ConvolveImageUnrolled_SB_MT_U8_I8_Div.
 */
public final class ConvolveU8I8DivHorizontal9Task implements java.util.function.IntConsumer {
    public final boofcv.struct.image.GrayI8 dst;
    public final int radius;
    public final boofcv.struct.image.GrayU8 src;
    public final int width;
    public final byte[] dataSrc;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final int k6;
    public final int k7;
    public final int k8;
    public final int k9;
    public final byte[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    /**
     * Nothing is validated or copied here, and a null is stored as is and handed on by accept.
     * Keep the parameter order aligned with the call.
     */
    public ConvolveU8I8DivHorizontal9Task(boofcv.struct.image.GrayI8 dst, int radius, boofcv.struct.image.GrayU8 src, int width, byte[] dataSrc, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, byte[] dataDst, int halfDivisor, int divisor) {
        this.dst = dst;
        this.radius = radius;
        this.src = src;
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
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    /**
     * This is the same callee class as ConvolveU8I8DivHorizontal7Task but a different method. It
     * takes nine weights, then dataDst, halfDivisor and divisor, with the index last and unchanged.
     */
    @Override public final void accept(int y) { boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div.v7u6f$hv5h3gvy6zpt(dst, radius, src, width, dataSrc, k1, k2, k3, k4, k5, k6, k7, k8, k9, dataDst, halfDivisor, divisor, y); }
}
