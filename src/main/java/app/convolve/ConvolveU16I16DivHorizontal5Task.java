package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveU16I16DivHorizontal5Task
implements IntConsumer
{
    /**
     * This variant holds five weights, k1 to k5. halfDivisor and divisor follow dataDst, in the
     * order this library routine takes them.
     */
    public final GrayI16 dst;
    public final int radius;
    public final GrayU16 src;
    public final int width;
    public final short[] dataSrc;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final short[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    /**
     * The dataSrc and dataDst arrays are shared with the caller, not copied.
     */
    public ConvolveU16I16DivHorizontal5Task(
            GrayI16 dst,
            int radius,
            GrayU16 src,
            int width,
            short[] dataSrc,
            int k1,
            int k2,
            int k3,
            int k4,
            int k5,
            short[] dataDst,
            int halfDivisor,
            int divisor
    )
    {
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
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    @Override
    public final void accept(int row)
    {
        // radius sits between dst and src here. The int arguments must stay in this order,
        // because a swap would still compile.
        ConvolveImageUnrolled_SB_MT_U16_I16_Div.zp8kdz66jnt6laib2pns(
            dst,
            radius,
            src,
            width,
            dataSrc,
            k1,
            k2,
            k3,
            k4,
            k5,
            dataDst,
            halfDivisor,
            divisor,
            row
        );
    }
}
