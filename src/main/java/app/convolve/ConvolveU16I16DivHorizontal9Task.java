package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

/**
 * Takes nine weights, k1 to k9, and a short[] dataDst. Its arguments follow the order of
 * $u2578sr8pnkf$6oh.
 */
public final class ConvolveU16I16DivHorizontal9Task implements IntConsumer {

	// Local storage
	public final GrayI16  dst;
	public final int      radius;
	public final GrayU16  src;
	public final int      width;
	public final short[]  dataSrc;
	public final int      k1;
	public final int      k2;
	public final int      k3;
	public final int      k4;
	public final int      k5;
	public final int      k6;
	public final int      k7;
	public final int      k8;
	public final int      k9;
	public final short[]  dataDst;
	public final int      halfDivisor;
	public final int      divisor;

	/**
	 * Many adjacent parameters are ints, such as k6, k7, k8 and k9. A swapped pair
	 * compiles without error, so callers must keep this order.
	 */
	public ConvolveU16I16DivHorizontal9Task(GrayI16 dst, int radius, GrayU16 src, int width, short[] dataSrc,
											int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9,
											short[] dataDst, int halfDivisor, int divisor) {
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

	@Override
	public final void accept(int y) {
		ConvolveImageUnrolled_SB_MT_U16_I16_Div.$u2578sr8pnkf$6oh(dst, radius, src, width,
																	 dataSrc, k1,	k2,
																	 k3, k4, k5, k6,
																	 k7, k8, k9, dataDst, halfDivisor,
																	 divisor, y);
	}
}
