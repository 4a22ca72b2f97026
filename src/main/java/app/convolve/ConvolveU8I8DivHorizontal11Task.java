package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U8_I8_Div;
import boofcv.struct.image.GrayI8;
import boofcv.struct.image.GrayU8;

import java.util.function.IntConsumer;

/**
 * Holds the arguments of e5zs9c7_2kg9bn961xsj in the order that method takes them. Reordering the
 * int fields or constructor parameters still compiles but sends values to the wrong slots.
 */
public final class ConvolveU8I8DivHorizontal11Task implements IntConsumer {

	// Local storage
	public final GrayI8  input;
	public final int     offset;
	public final GrayU8  output;
	public final int     stride;
	public final byte[]  kernel;
	public final int     kernelOffset;
	public final int     startX;
	public final int     endX;
	public final int     startY;
	public final int     endY;
	public final int     divisor;
	public final int     shift;
	public final int     rounding;
	public final int     bias;
	public final int     min;
	public final int     max;
	/**
	 * Stored by reference, not copied, so changes made to the array after construction are seen by
	 * later calls.
	 */
	public final byte[]  table;
	public final int     tableOffset;
	public final int     tableLength;

	public ConvolveU8I8DivHorizontal11Task(GrayI8 input, int offset, GrayU8 output, int stride,
							byte[] kernel, int kernelOffset, int startX, int endX,
							int startY, int endY, int divisor, int shift, int rounding,
							int bias, int min, int max, byte[] table, int tableOffset, int tableLength) {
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
		this.min = min;
		this.max = max;
		this.table = table;
		this.tableOffset = tableOffset;
		this.tableLength = tableLength;
	}

	/**
	 * Only k varies between calls.
	 */
	@Override
	public final void accept(int k) {
		ConvolveImageUnrolled_SB_MT_U8_I8_Div.e5zs9c7_2kg9bn961xsj(input, offset, output, stride, kernel, kernelOffset,
																   startX, endX, startY, endY, divisor, shift, rounding, bias,
																   min, max, table, tableOffset, tableLength, k);
	}
}
