package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveS32DivVertical9Task
implements IntConsumer
{
    /**
     * All state is fixed at construction and reused unchanged for every row. Being final, these
     * fields are seen fully set by any thread that runs accept after the constructor has finished.
     */
    public final GrayS32 input;
    public final GrayS32 output;
    public final int offset;
    public final int divisor;
    public final int[] kernel;
    public final int numKernels;
    public final int numKernelRows;
    public final int colStart;
    public final int colEnd;
    public final int rowStart;
    public final int rowEnd;
    public final int widthKernel;
    public final int roundingOffset;
    public final int bitShift;
    public final int[] weights;
    public final int removeForOutput;
    public final int offset2;

    /**
     * The kernel and weights arrays are kept by reference, not copied. Any change the caller makes
     * to them afterwards reaches every row still to be processed.
     */
    public ConvolveS32DivVertical9Task(
            GrayS32 input,
            GrayS32 output,
            int offset,
            int divisor,
            int[] kernel,
            int numKernels,
            int numKernelRows,
            int colStart,
            int colEnd,
            int rowStart,
            int rowEnd,
            int widthKernel,
            int roundingOffset,
            int bitShift,
            int[] weights,
            int removeForOutput,
            int offset2
    )
    {
        this.input = input;
        this.output = output;
        this.offset = offset;
        this.divisor = divisor;
        this.kernel = kernel;
        this.numKernels = numKernels;
        this.numKernelRows = numKernelRows;
        this.colStart = colStart;
        this.colEnd = colEnd;
        this.rowStart = rowStart;
        this.rowEnd = rowEnd;
        this.widthKernel = widthKernel;
        this.roundingOffset = roundingOffset;
        this.bitShift = bitShift;
        this.weights = weights;
        this.removeForOutput = removeForOutput;
        this.offset2 = offset2;
    }

    @Override
    public final void accept(int row)
    {
        // The arguments are positional and most are int, so swapping two of them still compiles.
        // Keep this order identical to the fields and to the library parameter list.
        ConvolveImageUnrolled_SB_MT_S32_S32_Div.v7u6f$hv5h3gvy6zpt(
            input,
            output,
            offset,
            divisor,
            kernel,
            numKernels,
            numKernelRows,
            colStart,
            colEnd,
            rowStart,
            rowEnd,
            widthKernel,
            roundingOffset,
            bitShift,
            weights,
            removeForOutput,
            offset2,
            row
        );
    }
}
