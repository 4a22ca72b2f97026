package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F32_F32;
import boofcv.struct.image.GrayF32;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveF32Horizontal11Task
implements IntConsumer
{
    public final GrayF32 dst;
    public final int radius;
    public final GrayF32 src;
    public final int width;
    public final float[] dataSrc;
    /**
     * From here on, every scalar is a float. Each one is forwarded as a float with no rounding or
     * conversion.
     */
    public final float k1;
    public final float k2;
    public final float k3;
    public final float k4;
    public final float k5;
    public final float k6;
    public final float k7;
    public final float k8;
    public final float k9;
    public final float k10;
    public final float k11;
    /**
     * dataDst is a float array in this class. Like dataSrc, it is held by reference, so both see
     * any later change the caller makes.
     */
    public final float[] dataDst;

    /**
     * Only radius and width are int; every other scalar is float. An int passed into a float
     * position widens without error, so the types alone do not guard the argument order.
     */
    public ConvolveF32Horizontal11Task(
            GrayF32 dst,
            int radius,
            GrayF32 src,
            int width,
            float[] dataSrc,
            float k1,
            float k2,
            float k3,
            float k4,
            float k5,
            float k6,
            float k7,
            float k8,
            float k9,
            float k10,
            float k11,
            float[] dataDst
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
        this.k8 = k8;
        this.k9 = k9;
        this.k10 = k10;
        this.k11 = k11;
        this.dataDst = dataDst;
    }

    @Override
    public final void accept(int row)
    {
        // Keep this order identical to the constructor, since int values placed in a float slot
        // convert silently.
        ConvolveImageUnrolled_SB_MT_F32_F32.lbgr2g4w1yeg11u18(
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
            k8,
            k9,
            k10,
            k11,
            dataDst,
            row
        );
    }
}
