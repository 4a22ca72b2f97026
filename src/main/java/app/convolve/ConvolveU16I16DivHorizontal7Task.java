package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveU16I16DivHorizontal7Task
implements IntConsumer
{
    /**
     * Input is GrayI16 and output is GrayU16. Offset sits between them here, unlike the S32 tasks,
     * so argument order differs from class to class.
     */
    public final GrayI16 input;
    public final int offset;
    public final GrayU16 output;
    public final int divisor;
    public final short[] kernel;
    public final int numKernels;
    public final int numKernelRows;
    public final int colStart;
    public final int colEnd;
    public final int rowStart;
    public final int rowEnd;
    public final int widthKernel;
    public final short[] weights;
    public final int bitShift;
    public final int removeForOutput;

    /**
     * The kernel and weights arrays are stored by reference, so caller edits made after
     * construction reach every later row.
     */
    public ConvolveU16I16DivHorizontal7Task(
            GrayI16 input,
            int offset,
            GrayU16 output,
            int divisor,
            short[] kernel,
            int numKernels,
            int numKernelRows,
            int colStart,
            int colEnd,
            int rowStart,
            int rowEnd,
            int widthKernel,
            short[] weights,
            int bitShift,
            int removeForOutput
    )
    {
        this.input = input;
        this.offset = offset;
        this.output = output;
        this.divisor = divisor;
        this.kernel = kernel;
        this.numKernels = numKernels;
        this.numKernelRows = numKernelRows;
        this.colStart = colStart;
        this.colEnd = colEnd;
        this.rowStart = rowStart;
        this.rowEnd = rowEnd;
        this.widthKernel = widthKernel;
        this.weights = weights;
        this.bitShift = bitShift;
        this.removeForOutput = removeForOutput;
    }

    /**
     * Only the row changes between calls; each call forwards the same captured values. Final
     * fields make those values visible to whichever thread invokes this.
     */
    @Override
    public final void accept(int row)
    {
        // Many arguments are int, and a swap among them would still compile. Keep the order
        // exactly as the fields are declared.
        ConvolveImageUnrolled_SB_MT_U16_I16_Div.kbruu0fwm4lj3f38(
            input,
            offset,
            output,
            divisor,
            kernel,
            numKernels,
            numKernelRows,
            colStart,
            colEnd,
            rowStart,
            rowEnd,
            widthKernel,
            weights,
            bitShift,
            removeForOutput,
            row
        );
    }
}
