package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Unlike ConvolveU8I8DivHorizontal11Task, output comes before offset here, matching the S16 e5zs9c7_2kg9bn961xsj.
 * Keep the constructor order and the call order aligned.
 */
public final class ConvolveS16I16DivVertical5Task implements IntConsumer {

	// Local storage
	public final GrayI16 input;
	public final GrayS16 output;
	public final int offset;
	public final int stride;
	public final short[] kernel;
	public final int kernelOffset;
	public final int startX;
	public final int endX;
	public final int startY;
	public final int endY;
	public final short[] work;
	public final int divisor;
	public final int shift;

	public ConvolveS16I16DivVertical5Task(GrayI16 input, GrayS16 output, int offset, int stride, short[] kernel,
								 int kernelOffset, int startX, int endX, int startY, int endY, short[] work,
								 int divisor, int shift) {
		this.input = input;
		this.output = output;
		this.offset = offset;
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
	 * Each call receives the same work array and fixed bounds. Only k changes.
	 */
	@Override
	public final void accept(int k) {
		ConvolveImageUnrolled_SB_MT_S16_I16_Div.e5zs9c7_2kg9bn961xsj(input, output, offset, stride, kernel,
													   kernelOffset, startX, endX, startY,
													   endY, work, divisor, shift, k);

	}
}
