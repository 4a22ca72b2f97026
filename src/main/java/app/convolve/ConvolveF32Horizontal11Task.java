package app.convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_F32_F32;
import boofcv.struct.image.GrayF32;

import java.util.function.IntConsumer;

// Per-row task: hands the captured convolution state and the row index to the library routine.
public final class ConvolveF32Horizontal11Task
implements IntConsumer
{
    public final GrayF32 input;
    public final int offset;
    public final GrayF32 output;
    public final int divisor;
    public final float[] kernel;
    /**
     * From here on, every scalar is a float. Each one is forwarded as a float with no rounding or
     * conversion.
     */
    public final float numKernelRows;
    public final float numKernels;
    public final float colStart;
    public final float colEnd;
    public final float rowStart;
    public final float rowEnd;
    public final float widthKernel;
    public final float weights0;
    public final float weights1;
    public final float bitShift;
    public final float weights2;
    /**
     * removeForOutput is a float array in this class. Like kernel, it is held by reference, so
     * both see any later change the caller makes.
     */
    public final float[] removeForOutput;

    /**
     * Only offset and divisor are int; every other scalar is float. An int passed into a float
     * position widens without error, so the types alone do not guard the argument order.
     */
    public ConvolveF32Horizontal11Task(
            GrayF32 input,
            int offset,
            GrayF32 output,
            int divisor,
            float[] kernel,
            float numKernelRows,
            float numKernels,
            float colStart,
            float colEnd,
            float rowStart,
            float rowEnd,
            float widthKernel,
            float weights0,
            float weights1,
            float bitShift,
            float weights2,
            float[] removeForOutput
    )
    {
        this.input = input;
        this.offset = offset;
        this.output = output;
        this.divisor = divisor;
        this.kernel = kernel;
        this.numKernelRows = numKernelRows;
        this.numKernels = numKernels;
        this.colStart = colStart;
        this.colEnd = colEnd;
        this.rowStart = rowStart;
        this.rowEnd = rowEnd;
        this.widthKernel = widthKernel;
        this.weights0 = weights0;
        this.weights1 = weights1;
        this.bitShift = bitShift;
        this.weights2 = weights2;
        this.removeForOutput = removeForOutput;
    }

    @Override
    public final void accept(int row)
    {
        // Keep this order identical to the constructor, since int values placed in a float slot
        // convert silently.
        ConvolveImageUnrolled_SB_MT_F32_F32.lbgr2g4w1yeg11u18(
            input,
            offset,
            output,
            divisor,
            kernel,
            numKernelRows,
            numKernels,
            colStart,
            colEnd,
            rowStart,
            rowEnd,
            widthKernel,
            weights0,
            weights1,
            bitShift,
            weights2,
            removeForOutput,
            row
        );
    }
}
