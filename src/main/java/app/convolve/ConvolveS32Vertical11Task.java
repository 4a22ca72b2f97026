package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveS32Vertical11Task
implements IntConsumer
{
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
    /**
     * weights0 and weights1 are single values held next to the weights array. They go in their own
     * positions, ahead of bitShift, and are not read from the array here.
     */
    public final int weights0;
    public final int weights1;
    public final int bitShift;
    public final int removeForOutput;
    public final int[] weights;

    /**
     * Arrays are kept by reference and no copy is taken, so caller edits after construction are
     * seen by later rows.
     */
    public ConvolveS32Vertical11Task(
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
            int weights0,
            int weights1,
            int bitShift,
            int removeForOutput,
            int[] weights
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
        this.weights0 = weights0;
        this.weights1 = weights1;
        this.bitShift = bitShift;
        this.removeForOutput = removeForOutput;
        this.weights = weights;
    }

    @Override
    public final void accept(int row)
    {
        // Thirteen int arguments sit between the two arrays, so the compiler does not catch a swap
        // among them. Keep this order matching the constructor.
        ConvolveImageUnrolled_SB_MT_S32_S32.x5o537n_bgsrnk8ei(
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
            weights0,
            weights1,
            bitShift,
            removeForOutput,
            weights,
            row
        );
    }
}
