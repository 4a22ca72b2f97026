package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Unlike ConvolveU8I8DivHorizontal11Task, src comes before radius here, matching the S16
 * e5zs9c7_2kg9bn961xsj. Keep the constructor order and the call order aligned.
 */
public final class ConvolveS16I16DivVertical5Task implements IntConsumer {

	// Local storage
	public final GrayI16 dst;
	public final GrayS16 src;
	public final int radius;
	public final int width;
	public final short[] dataSrc;
	public final int k1;
	public final int k2;
	public final int k3;
	public final int k4;
	public final int k5;
	public final short[] dataDst;
	public final int halfDivisor;
	public final int divisor;

	public ConvolveS16I16DivVertical5Task(GrayI16 dst, GrayS16 src, int radius, int width, short[] dataSrc,
										  int k1, int k2, int k3, int k4, int k5, short[] dataDst,
										  int halfDivisor, int divisor) {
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
	 * Each call receives the same dataDst array and fixed weights. Only y changes.
	 */
	@Override
	public final void accept(int y) {
		ConvolveImageUnrolled_SB_MT_S16_I16_Div.e5zs9c7_2kg9bn961xsj(dst, src, radius, width, dataSrc,
													   k1, k2, k3, k4,
													   k5, dataDst, halfDivisor, divisor, y);

	}
}
