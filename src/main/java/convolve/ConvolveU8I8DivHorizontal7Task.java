/*
 * Lets a single-band U8-to-I8 dividing convolution with seven int weights run as an IntConsumer.
 * The constructor stores its fifteen arguments in public final fields, and each accept call hands
 * them to one static library method. Here radius comes between dst and src, so the order differs
 * from the vertical tasks, which take src second.
 */
package convolve;

/**
 * Forwards the captured convolution arguments, together with the index it is given,
 * to ConvolveImageUnrolled_SB_MT_U8_I8_Div.
 */
public final class ConvolveU8I8DivHorizontal7Task implements java.util.function.IntConsumer {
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
    public final byte[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    /**
     * Both images and both arrays are byte-based. halfDivisor and divisor are stored without
     * checks, so a zero divisor, or an array that is not the data of src or dst, reaches the
     * callee as given.
     */
    public ConvolveU8I8DivHorizontal7Task(boofcv.struct.image.GrayI8 dst, int radius, boofcv.struct.image.GrayU8 src, int width, byte[] dataSrc, int k1, int k2, int k3, int k4, int k5, int k6, int k7, byte[] dataDst, int halfDivisor, int divisor) {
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
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    /**
     * Here dataDst comes after seven weights, where ConvolveU8I8DivHorizontal9Task takes nine. The
     * index is forwarded last.
     */
    @Override public final void accept(int y) {
        boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div.$u2578sr8pnkf$6oh(dst, radius, src, width, dataSrc, k1, k2, k3, k4, k5, k6, k7, dataDst, halfDivisor, divisor, y);
    }
}
