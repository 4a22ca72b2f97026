/*
 * Binds a five-weight call to ConvolveImageUnrolled_SB_MT_S32_S32_Div.lbgr2g4w1yeg11u18 for
 * GrayS32 images. Every argument is stored at construction and forwarded with each index passed to
 * accept.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

public final class ConvolveS32DivHorizontal5Task implements IntConsumer {

	// Local storage
	public final GrayS32 dst;
	public final int     radius;
	public final GrayS32 src;
	public final int     width;
	public final int[]   dataSrc;
	public final int     k1;
	public final int     k2;
	public final int     k3;
	public final int     k4;
	public final int     k5;
	public final int[]   dataDst;
	public final int     halfDivisor;
	public final int     divisor;

	/**
	 * Same order as ConvolveS32DivHorizontal11Task with k6 to k11 dropped: dst, radius, src,
	 * width, dataSrc, k1 to k5, dataDst, halfDivisor, divisor.
	 */
	public ConvolveS32DivHorizontal5Task(GrayS32 dst, int radius, GrayS32 src, int width, int[] dataSrc, int k1, int k2,
										 int k3, int k4, int k5, int[] dataDst, int halfDivisor, int divisor) {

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

	/**
	 * y is the only value that changes between calls. Every call receives the same dataDst array.
	 */
	@Override
	public final void accept(int y) {
		// The thirteen stored values go first, in constructor order, and y goes last.
		ConvolveImageUnrolled_SB_MT_S32_S32_Div.lbgr2g4w1yeg11u18(dst, radius, src, width, dataSrc, k1, k2, k3, k4, k5, dataDst, halfDivisor, divisor, y);
	}
}
