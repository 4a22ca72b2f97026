package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Like ConvolveS16I16DivVertical5Task, but dataDst is the last constructor parameter, after k6 and
 * k7, because kbruu0fwm4lj3f38 takes it there. Callers moving between the two classes must
 * reorder their arguments.
 */
public final class ConvolveS16I16Vertical7Task implements IntConsumer {

	// Local storage
	public final GrayI16 dst;
	public final GrayS16 src;
	public final int     radius;
	public final int     width;
	public final short[] dataSrc;
	public final int     k1;
	public final int     k2;
	public final int     k3;
	public final int     k4;
	public final int     k5;
	public final int     k6;
	public final int     k7;
	public final short[] dataDst;

	public ConvolveS16I16Vertical7Task(GrayI16 dst, GrayS16 src, int radius, int width,
									   short[] dataSrc, int k1, int k2, int k3, int k4, int k5,
									   int k6, int k7, short[] dataDst) {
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
		this.dataDst = dataDst;
	}

	/**
	 * y is passed last, and every other value stays fixed.
	 */
	@Override
	public final void accept(int y) {
		ConvolveImageUnrolled_SB_MT_S16_I16.kbruu0fwm4lj3f38(dst, src, radius, width, dataSrc,
												   k1, k2, k3, k4, k5,
												   k6, k7, dataDst, y);
	}
}
