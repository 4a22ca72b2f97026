package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

/**
 * Calls the same class as ConvolveS32DivHorizontal5Task but a vertical method with eleven weights,
 * k1 to k11, and puts src before radius. The two tasks are not interchangeable.
 */
public final class ConvolveS32DivVertical11Task implements IntConsumer {

	// Local storage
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
	public final int k6;
	public final int k7;
	public final int k8;
	public final int k9;
	public final int k10;
	public final int k11;
	/**
	 * Stored by reference. halfDivisor and divisor are passed along unchanged, and nothing here
	 * checks them.
	 */
	public final int[] dataDst;
	public final int halfDivisor;
	public final int divisor;

	public ConvolveS32DivVertical11Task(GrayS32 dst, GrayS32 src, int radius, int width, int[] dataSrc, int k1,
										int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10,
										int k11, int[] dataDst, int halfDivisor, int divisor) {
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
		this.halfDivisor = halfDivisor;
		this.divisor = divisor;
	}

	/**
	 * y is the only per-call value.
	 */
	@Override
	public final void accept(int y) {
		ConvolveImageUnrolled_SB_MT_S32_S32_Div.e45kmrh9fdne9pyj(dst, src, radius, width, dataSrc,
									   k1, k2, k3, k4, k5,
									   k6, k7, k8, k9, k10, k11, dataDst, halfDivisor, divisor,
									   y);
	}
}
