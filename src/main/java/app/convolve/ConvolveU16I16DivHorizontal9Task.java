package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

/**
 * Has no min, tableOffset or tableLength, adds scale, and uses a short[] table. Its arguments
 * follow the order of $u2578sr8pnkf$6oh.
 */
public final class ConvolveU16I16DivHorizontal9Task implements IntConsumer {

	// Local storage
	public final GrayI16  input;
	public final int      offset;
	public final GrayU16  output;
	public final int      stride;
	public final short[]  kernel;
	public final int      kernelOffset;
	public final int      startX;
	public final int      endX;
	public final int      startY;
	public final int      endY;
	public final int      divisor;
	public final int      shift;
	public final int      rounding;
	public final int      bias;
	public final short[]  table;
	public final int      max;
	public final int      scale;

	/**
	 * Many adjacent parameters are ints, such as divisor, shift, rounding and bias. A swapped pair
	 * compiles without error, so callers must keep this order.
	 */
	public ConvolveU16I16DivHorizontal9Task(GrayI16 input, int offset, GrayU16 output, int stride, short[] kernel,
							   int kernelOffset, int startX, int endX, int startY, int endY,
							   int divisor, int shift, int rounding, int bias, short[] table, int max, int scale) {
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
		this.divisor = divisor;
		this.shift = shift;
		this.rounding = rounding;
		this.bias = bias;
		this.table = table;
		this.max = max;
		this.scale = scale;
	}

	@Override
	public final void accept(int k) {
		ConvolveImageUnrolled_SB_MT_U16_I16_Div.$u2578sr8pnkf$6oh(input, offset, output, stride,
																	 kernel, kernelOffset,	startX,
																	 endX, startY, endY, divisor,
																	 shift, rounding, bias, table, max,
																	 scale, k);
	}
}
