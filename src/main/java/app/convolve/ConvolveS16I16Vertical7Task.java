package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Same fields as ConvolveS16I16DivVertical5Task, but work is the last constructor parameter, after divisor
 * and shift, because kbruu0fwm4lj3f38 takes it there. Callers moving between the two classes must
 * reorder their arguments.
 */
public final class ConvolveS16I16Vertical7Task implements IntConsumer {

	// Local storage
	public final GrayI16 input;
	public final GrayS16 output;
	public final int     offset;
	public final int     stride;
	public final short[] kernel;
	public final int     kernelOffset;
	public final int     startX;
	public final int     endX;
	public final int     startY;
	public final int     endY;
	public final int     divisor;
	public final int     shift;
	public final short[] work;

	public ConvolveS16I16Vertical7Task(GrayI16 input, GrayS16 output, int offset, int stride,
							  short[] kernel, int kernelOffset, int startX, int endX,
							  int startY, int endY, int divisor, int shift, short[] work) {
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
		this.divisor = divisor;
		this.shift = shift;
		this.work = work;
	}

	/**
	 * k is passed last, and every other value stays fixed.
	 */
	@Override
	public final void accept(int k) {
		ConvolveImageUnrolled_SB_MT_S16_I16.kbruu0fwm4lj3f38(input, output, offset, stride, kernel,
												   kernelOffset, startX, endX, startY, endY,
												   divisor, shift, work, k);
	}
}
