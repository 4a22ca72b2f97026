/*
 * Captures a five-weight call with a divisor into ConvolveImageUnrolled_SB_MT_U16_I16_Div, taking
 * a GrayI16 dst, a GrayU16 src and their short[] arrays, so that code taking an IntConsumer can
 * run it for each index. Every field is fixed by the constructor, and accept only reads them.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

public final class ConvolveU16I16DivVertical5Task implements IntConsumer {

    public final GrayI16 dst;
    public final GrayU16 src;
    public final int radius;
    public final int width;
    /**
     * dataSrc and dataDst are both short[] arrays held by reference. Later writes by the caller to
     * either one are visible to the next accept call.
     */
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
     * Unlike ConvolveU16I16Vertical11Task, this takes five weights instead of eleven and puts
     * halfDivisor and divisor after dataDst. The same values cannot be passed positionally to both.
     */
    public ConvolveU16I16DivVertical5Task(
            final GrayI16 dst,
            final GrayU16 src,
            final int radius,
            final int width,
            final short[] dataSrc,
            final int k1,
            final int k2,
            final int k3,
            final int k4,
            final int k5,
            final short[] dataDst,
            final int halfDivisor,
            final int divisor
    ) {
        // Nothing is checked here, so a zero divisor or a null array is stored and passed on to
        // every routine call as given.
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

    /**
     * The accepted int is appended after divisor.
     */
    @Override
    public final void accept(final int y) {
        ConvolveImageUnrolled_SB_MT_U16_I16_Div.nq6hg4k$pf8e98oc(dst, src,
                radius, width, dataSrc, k1, k2, k3, k4, k5,
                dataDst, halfDivisor, divisor, y);
    }

}
