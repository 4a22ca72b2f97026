/*
 * Captures the arguments of one eleven-weight call into ConvolveImageUnrolled_SB_MT_S32_S32, a
 * variant that takes no divisor, so that code taking an IntConsumer can run it for each index. The
 * constructor copies its seventeen parameters into final fields, and accept forwards them
 * unchanged with its int as the final argument. Unlike the divisor tasks, this one stores no
 * halfDivisor or divisor, so dataDst is the last captured value.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveS32Vertical11Task
implements IntConsumer
{
    public final GrayS32 dst;
    public final GrayS32 src;
    public final int radius;
    public final int width;
    /**
     * dataSrc and dataDst are kept as references to the caller's arrays. Writes to them after
     * construction are seen by later accept calls.
     */
    public final int[] dataSrc;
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
    public final int[] dataDst;

    /**
     * No validation happens here. Null images, null arrays and any radius or width values are
     * stored as given and first reach the library routine when accept runs.
     */
    public ConvolveS32Vertical11Task(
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
            int k10,
            int k11,
            int[] dataDst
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
        this.k10 = k10;
        this.k11 = k11;
        this.dataDst = dataDst;
    }

    @Override
    public final void accept(int row)
    {
        // Eleven int arguments sit between the two arrays, so the compiler does not catch a swap
        // among them. Keep this order matching the constructor.
        ConvolveImageUnrolled_SB_MT_S32_S32.x5o537n_bgsrnk8ei(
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
            k10,
            k11,
            dataDst,
            row
        );
    }
}
