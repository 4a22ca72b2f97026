package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S32_S32_Div;
import boofcv.struct.image.GrayS32;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveS32DivVertical5Task
implements IntConsumer
{
    /**
     * Fields are final and set once, so every row sees the same state. Any thread running accept
     * sees that state fully built.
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
    public final int[] weights;
    public final int colStep;
    public final int offset2;

    /**
     * Output comes before offset, and no rowEnd is held. kernel and weights are stored by
     * reference, not copied.
     */
    public ConvolveS32DivVertical5Task(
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
            int[] weights,
            int colStep,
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
        this.weights = weights;
        this.colStep = colStep;
        this.offset2 = offset2;
    }

    @Override
    public final void accept(int row)
    {
        // To the compiler the int arguments are interchangeable. Keep this order matching the
        // fields.
        ConvolveImageUnrolled_SB_MT_S32_S32_Div.g5k21wim$0z0p6u_(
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
            weights,
            colStep,
            offset2,
            row
        );
    }
}
