package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

/**
 * Binds every argument of lbgr2g4w1yeg11u18 except the last, so a caller that supplies only an int
 * index can run it repeatedly. Nothing is checked or copied here.
 */
public final class ConvolveS32DivHorizontal5Task implements IntConsumer {

	// Local storage
	public final GrayS32 input;
	public final int     offset;
	public final GrayS32 output;
	public final int     stride;
	public final int[]   kernel;
	public final int     kernelOffset;
	public final int     startX;
	public final int     endX;
	public final int     startY;
	public final int     endY;
	public final int[]   work;
	public final int     divisor;
	public final int     shift;

	public ConvolveS32DivHorizontal5Task(GrayS32 input, int offset, GrayS32 output, int stride,
						   int[] kernel, int kernelOffset, int startX,
						   int endX, int startY, int endY, int[] work,
						   int divisor, int shift) {

		this.input = input;
		this.offset = offset;
		this.output = output;
		this.stride = stride;
		this.kernel = kernel;
		this.kernelOffset = kernelOffset;
		this.startX = startX;
		this.endX = endX;
		this.startY = startY;
		this.endY = endY;
		this.work = work;
		this.divisor = divisor;
		this.shift = shift;
	}

	/**
	 * k is the only value that changes between calls. Every call receives the same work array.
	 */
	@Override
	public final void accept(int k) {
		ConvolveImageUnrolled_SB_MT_S32_S32_Div.lbgr2g4w1yeg11u18(input, offset, output, stride, kernel, kernelOffset, startX, endX, startY, endY, work, divisor, shift, k);
	}
}
