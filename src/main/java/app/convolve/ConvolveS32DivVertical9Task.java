/*
 * Captures the arguments of one nine-weight call with a divisor into
 * ConvolveImageUnrolled_SB_MT_S32_S32_Div, so that code taking an IntConsumer can run it for each
 * index it hands out. All seventeen fields are final and set once by the constructor. accept only
 * reads them and adds its int as the eighteenth argument. Nothing is written after construction,
 * so repeated accept calls all see the same stored values.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveS32DivVertical9Task
implements IntConsumer
{
    public final GrayS32 dst;
    public final GrayS32 src;
    public final int radius;
    public final int width;
    public final int[] dataSrc;
    public final int k1;
    public final int k2;
    /**
     * k1 to k9 pass through as nine separate ints in stored order. The task neither checks nor
     * rescales them, so a weight of zero is forwarded like any other.
     */
    public final int k3;
    public final int k4;
    public final int k5;
    public final int k6;
    public final int k7;
    public final int k8;
    public final int k9;
    public final int[] dataDst;
    /**
     * halfDivisor is not derived from divisor here. Whatever pair the caller passes, such as 16
     * and 8, reaches the routine unchanged.
     */
    public final int halfDivisor;
    public final int divisor;

    /**
     * The dataSrc and dataDst arrays are kept by reference, not copied. Any change the caller makes
     * to them afterwards reaches every row still to be processed.
     */
    public ConvolveS32DivVertical9Task(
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
            int k6,
            int k7,
            int k8,
            int k9,
            int[] dataDst,
            int halfDivisor,
            int divisor
    )
    {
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
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    @Override
    public final void accept(int row)
    {
        ConvolveImageUnrolled_SB_MT_S32_S32_Div.v7u6f$hv5h3gvy6zpt(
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
            k6,
            k7,
            k8,
            k9,
            dataDst,
            halfDivisor,
            divisor,
            row
        );
    }
}
