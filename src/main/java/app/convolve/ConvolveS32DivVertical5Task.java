/*
 * Holds the arguments for one call to a static five-weight routine of
 * ConvolveImageUnrolled_SB_MT_S32_S32_Div with a divisor, so that code taking an IntConsumer can
 * run it for each index. The constructor stores every value once. accept then forwards all
 * thirteen fields in constructor order, with its own int added at the end.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveS32DivVertical5Task
implements IntConsumer
{
    /**
     * dst and src have the same type, GrayS32, so swapping them still compiles. Their order
     * decides which image the routine receives in which position.
     */
    public final GrayS32 dst;
    public final GrayS32 src;
    public final int radius;
    public final int width;
    public final int[] dataSrc;
    public final int k1;
    public final int k2;
    public final int k3;
    public final int k4;
    public final int k5;
    public final int[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    /**
     * src comes before radius. dataSrc and dataDst are stored by reference, not copied.
     */
    public ConvolveS32DivVertical5Task(
            GrayS32 dst,
            GrayS32 src,
            int radius,
            int width,
            int[] dataSrc,
            int k1,
            int k2,
            int k3,
            int k4,
            int k5,
            int[] dataDst,
            int halfDivisor,
            int divisor
    )
    {
        // No checks are made here. A null image or array, or a zero divisor, is stored as given
        // and reaches the routine on every accept call.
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
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    @Override
    public final void accept(int row)
    {
        ConvolveImageUnrolled_SB_MT_S32_S32_Div.g5k21wim$0z0p6u_(
            dst,
            src,
            radius,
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
