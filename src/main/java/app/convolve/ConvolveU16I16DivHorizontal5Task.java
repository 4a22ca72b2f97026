package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_U16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayU16;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveU16I16DivHorizontal5Task
implements IntConsumer
{
    /**
     * This variant holds no rowEnd or widthKernel. colStep and offset2 follow weights instead, in
     * the order this library routine takes them.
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
    public final short[] weights;
    public final int colStep;
    public final int offset2;

    /**
     * The kernel and weights arrays are shared with the caller, not copied.
     */
    public ConvolveU16I16DivHorizontal5Task(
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
            short[] weights,
            int colStep,
            int offset2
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
        this.weights = weights;
        this.colStep = colStep;
        this.offset2 = offset2;
    }

    @Override
    public final void accept(int row)
    {
        // Offset sits between input and output here. The int arguments must stay in this order,
        // because a swap would still compile.
        ConvolveImageUnrolled_SB_MT_U16_I16_Div.zp8kdz66jnt6laib2pns(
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
            weights,
            colStep,
            offset2,
            row
        );
    }
}
