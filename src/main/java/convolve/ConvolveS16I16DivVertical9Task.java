package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Variant of the S16 divide task with nine weights and no offset; kernel2 is placed before k9 and
 * divisor rather than after all the weights.
 */
public final class ConvolveS16I16DivVertical9Task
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
  public final short[] kernel2;
  public final int k9;
  public final int divisor;

  public ConvolveS16I16DivVertical9Task(GrayI16 grayI16, GrayS16 grayS16, int startX, int startY, short[] shorts, int k0, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, short[] shorts2, int k9, int divisor)
  {
    this.input = grayI16;
    this.output = grayS16;
    this.startX = startX;
    this.startY = startY;
    // Arrays are stored as given, not copied, so any later edits by the caller are visible when
    // accept runs.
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
    this.kernel2 = shorts2;
    this.k9 = k9;
    this.divisor = divisor;
  }


  @Override
  public final void accept(int y)
  {
    ConvolveImageUnrolled_SB_MT_S16_I16_Div.x5o537n_bgsrnk8ei(input, output, startX, startY, kernel, k0, k1, k2, k3, k4, k5, k6, k7, k8, kernel2, k9, divisor, y);
  }
}
