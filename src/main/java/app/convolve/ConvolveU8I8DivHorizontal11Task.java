/*
 * Packs a fixed set of arguments for one BoofCV convolution from a GrayU8 image into a GrayI8
 * image, so that a loop can run it for each index y through IntConsumer. The constructor stores
 * every argument unchanged in a public final field. accept passes all of them, followed by y, to a
 * static method of ConvolveImageUnrolled_SB_MT_U8_I8_Div.
 */
package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div;
import boofcv.struct.image.GrayI8;
import boofcv.struct.image.GrayU8;

import java.util.function.IntConsumer;

public final class ConvolveU8I8DivHorizontal11Task implements IntConsumer {

	// Local storage
	public final GrayI8  dst;
	public final int     radius;
	public final GrayU8  src;
	public final int     width;
	public final byte[]  dataSrc;
	public final int     k1;
	public final int     k2;
	public final int     k3;
	public final int     k4;
	public final int     k5;
	public final int     k6;
	public final int     k7;
	public final int     k8;
	public final int     k9;
	public final int     k10;
	public final int     k11;
	public final byte[]  dataDst;
	public final int     halfDivisor;
	public final int     divisor;

	/**
	 * Arguments are stored without checks, and the arrays are kept by reference, not copied, so a
	 * later change to dataSrc is seen by the next accept call.
	 */
	public ConvolveU8I8DivHorizontal11Task(GrayI8 dst, int radius, GrayU8 src, int width, byte[] dataSrc, int k1,
										   int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10,
										   int k11, byte[] dataDst, int halfDivisor, int divisor) {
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
		this.halfDivisor = halfDivisor;
		this.divisor = divisor;
	}

	/**
	 * Only y varies between calls.
	 */
	@Override
	public final void accept(int y) {
		// k1 to k11, halfDivisor and divisor are all int, so two of them swapped in this list
		// still compile; keep the constructor's order.
		ConvolveImageUnrolled_SB_MT_U8_I8_Div.e5zs9c7_2kg9bn961xsj(dst, radius, src, width, dataSrc, k1,
																   k2, k3, k4, k5, k6, k7, k8, k9,
																   k10, k11, dataDst, halfDivisor, divisor, y);
	}
}
