package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

/**
 * Calls the same class as ConvolveS32DivHorizontal5Task but takes table, tableOffset and tableLength instead of
 * a work array, and puts output before offset. The two tasks are not interchangeable.
 */
public final class ConvolveS32DivVertical11Task implements IntConsumer {

	// Local storage
	public final GrayS32 input;
	public final GrayS32 output;
	public final int offset;
	public final int stride;
	public final int[] kernel;
	public final int kernelOffset;
	public final int startX;
	public final int endX;
	public final int startY;
	public final int endY;
	public final int divisor;
	public final int shift;
	public final int rounding;
	public final int bias;
	public final int min;
	public final int max;
	/**
	 * Stored by reference. tableOffset and tableLength are passed along unchanged, and nothing
	 * here checks them against table.length.
	 */
	public final int[] table;
	public final int tableOffset;
	public final int tableLength;

	public ConvolveS32DivVertical11Task(GrayS32 input, GrayS32 output, int offset, int stride,
								   int[] kernel, int kernelOffset, int startX, int endX, int startY,
								   int endY, int divisor, int shift, int rounding, int bias, int min, int max,
								   int[] table, int tableOffset, int tableLength) {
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
		this.rounding = rounding;
		this.bias = bias;
		this.min = min;
		this.max = max;
		this.table = table;
		this.tableOffset = tableOffset;
		this.tableLength = tableLength;
	}

	/**
	 * k is the only per-call value.
	 */
	@Override
	public final void accept(int k) {
		ConvolveImageUnrolled_SB_MT_S32_S32_Div.e45kmrh9fdne9pyj(input, output, offset, stride, kernel,
									   kernelOffset, startX, endX, startY, endY,
									   divisor, shift, rounding, bias, min, max, table, tableOffset, tableLength,
									   k);
	}
}
