/*
 * Runs one output row, or one block of rows, through each kind of five-tap or square-kernel
 * convolution task by calling its accept directly. Each expected array is worked out by hand, and
 * cells the task should not touch must stay 0. The divide variants add half the divisor before the
 * integer division, so results are rounded, and 8-bit input is read as unsigned.
 */
package convolve;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.convolve.ConvolveF64Vertical5Task;
import app.convolve.ConvolveS16I16DivVertical5Task;
import app.convolve.ConvolveStandardU8I8DivTask;
import app.convolve.ConvolveU8I8DivHorizontal5Task;
import boofcv.struct.convolve.Kernel2D_S32;
import boofcv.struct.image.GrayF64;
import boofcv.struct.image.GrayS16;
import boofcv.struct.image.GrayS8;
import boofcv.struct.image.GrayU8;

import org.ddogleg.struct.DogArray_I32;
import org.junit.Test;

/** One row (or block of rows) of each convolution shape, through the tasks' accept. */
public class ConvolveRowTasksTest {

    @Test
    public void horizontalRowSumsFiveNeighboursAndLeavesOtherRows() {
        GrayF64 in = new GrayF64(6, 2);
        in.data = new double[]{9, 9, 9, 9, 9, 9, 1, 2, 3, 4, 5, 6};
        GrayF64 out = new GrayF64(6, 2);
        // With radius 2, only x 2 and 3 of row 1 are written, and row 0's nines are never read.
        new ConvolveF64Horizontal5Task(out, 2, in, 6, in.data, 1, 2, 3, 2, 1, out.data).accept(1);
        // 1+4+9+8+5 and 2+6+12+10+6
        assertArrayEquals(new double[]{0, 0, 0, 0, 0, 0, 0, 0, 27, 36, 0, 0}, out.data, 0);
    }

    @Test
    public void verticalRowSumsFiveRowsOfEachColumn() {
        GrayF64 in = new GrayF64(2, 5);
        in.data = new double[]{1, 0, 2, 0, 3, 1, 4, 0, 5, 0};
        GrayF64 out = new GrayF64(2, 5);
        // Row 2 sums column 0 as 1+4+9+8+5 = 27; column 1 is nonzero only in row 2, so it gives
        // 3×1 = 3.
        new ConvolveF64Vertical5Task(out, in, 2, 2, in.data, 1, 2, 3, 2, 1, out.data).accept(2);
        assertArrayEquals(new double[]{0, 0, 0, 0, 27, 3, 0, 0, 0, 0}, out.data, 0);
    }

    @Test
    public void horizontalDivRoundsAndReadsBytesUnsigned() {
        GrayU8 in = new GrayU8(6, 1);
        in.data = new byte[]{(byte) 200, 100, 50, 10, 0, (byte) 250};
        GrayS8 out = new GrayS8(6, 1);
        // The last two arguments are the half divisor 2 and the divisor 4. Byte 250 is read as
        // 250, not -6, which gives 372/4 = 93.
        new ConvolveU8I8DivHorizontal5Task(out, 2, in, 6, in.data, 1, 0, 2, 0, 1, out.data, 2, 4).accept(0);
        // (200+100+0+2)/4 and (100+20+250+2)/4
        assertArrayEquals(new byte[]{0, 0, 75, 93, 0, 0}, out.data);
    }

    @Test
    public void verticalDivRoundsSignedShorts() {
        GrayS16 in = new GrayS16(1, 5);
        in.data = new short[]{-10, 4, 7, 3, 20};
        GrayS16 out = new GrayS16(1, 5);
        // 49/9 is about 5.4, and integer division gives 5.
        new ConvolveS16I16DivVertical5Task(out, in, 2, 1, in.data, 1, 2, 3, 2, 1, out.data, 4, 9).accept(2);
        // (-10+8+21+6+20+4)/9
        assertEquals(5, out.get(0, 2));
    }

    @Test
    public void standardBlockConvolvesWithTheSquareKernel() {
        GrayU8 in = new GrayU8(4, 3);
        in.data = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, (byte) 200};
        GrayS8 out = new GrayS8(4, 3);
        Kernel2D_S32 kernel = new Kernel2D_S32(3, new int[]{1, 0, 1, 0, 4, 0, 1, 0, 1});
        // The border columns and rows stay 0, and 200 counts as unsigned: 52/8 = 6 and 248/8 = 31.
        new ConvolveStandardU8I8DivTask(in, 1, 4, 1, kernel, in.data, kernel.data, out, out.data, 4, 8)
                .accept(new DogArray_I32(), 1, 2);
        // (1+3+9+11+4*6+4)/8 and (2+4+10+200+4*7+4)/8
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0, 6, 31, 0, 0, 0, 0, 0}, out.data);
    }
}
