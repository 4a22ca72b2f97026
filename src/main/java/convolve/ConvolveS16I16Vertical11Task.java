package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Non-dividing S16 task with eleven int weights between the two short arrays and no divisor or
 * offset.
 */
public final class ConvolveS16I16Vertical11Task
implements IntConsumer
{

  public final GrayI16 input;
  public final GrayS16 output;
  public final int startX;
  public final int startY;
  public final short[] kernel;
  public final int k0;
  public final int k1;
  public final int k2;
  public final int k3;
  public final int k4;
  public final int k5;
  public final int k6;
  public final int k7;
  public final int k8;
  public final int k9;
  public final int k10;
  public final short[] kernel2;

  public ConvolveS16I16Vertical11Task(GrayI16 grayI16, GrayS16 grayS16, int startX, int startY, short[] shorts, int k0, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10, short[] shorts2)
  {
    this.input = grayI16;
    this.output = grayS16;
    this.startX = startX;
    this.startY = startY;
    // The arrays and images are kept by reference, so the caller's later changes to them reach
    // later accept calls.
    this.kernel = shorts;
    this.k0 = k0;
    this.k1 = k1;
    this.k2 = k2;
    this.k3 = k3;
    this.k4 = k4;
    this.k5 = k5;
    this.k6 = k6;
    this.k7 = k7;
    this.k8 = k8;
    this.k9 = k9;
    this.k10 = k10;
    this.kernel2 = shorts2;
  }


  @Override
  public final void accept(int y)
  {
    // Fields are final and set once, so an instance can be reused across many accept calls; only y
    // varies between them.
    ConvolveImageUnrolled_SB_MT_S16_I16.$u2578sr8pnkf$6oh(this.input, this.output, startX, startY, this.kernel, this.k0, this.k1, this.k2, this.k3, this.k4, this.k5, this.k6, this.k7, this.k8, this.k9, this.k10, this.kernel2, y);
  }
}
