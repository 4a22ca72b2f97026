package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveU16I16DivHorizontal7Task
implements IntConsumer
{
    /**
     * dst is GrayI16 and src is GrayU16. radius sits between them here, unlike in the vertical S32
     * tasks, so argument order differs from class to class.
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
    public final int k6;
    public final int k7;
    public final short[] dataDst;
    public final int halfDivisor;
    public final int divisor;

    /**
     * The dataSrc and dataDst arrays are stored by reference, so caller edits made after
     * construction reach every later row.
     */
    public ConvolveU16I16DivHorizontal7Task(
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
            int k6,
            int k7,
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
        this.k6 = k6;
        this.k7 = k7;
        this.dataDst = dataDst;
        this.halfDivisor = halfDivisor;
        this.divisor = divisor;
    }

    /**
     * Only the row changes between calls; each call forwards the same captured values. Final
     * fields make those values visible to whichever thread invokes this.
     */
    @Override
    public final void accept(int row)
    {
        // Many arguments are int, and a swap among them would still compile. Keep the order
        // exactly as the fields are declared.
        ConvolveImageUnrolled_SB_MT_U16_I16_Div.kbruu0fwm4lj3f38(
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
            k6,
            k7,
            dataDst,
            halfDivisor,
            divisor,
            row
        );
    }
}
