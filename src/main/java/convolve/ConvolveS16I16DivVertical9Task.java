/*
 * Wraps one set of arguments for a single-band S16-to-I16 dividing convolution so that it can run
 * as an IntConsumer. The constructor stores each value once in a public final field. Each accept
 * call then passes all seventeen fields, plus the int it receives, to one static library method.
 */
package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16_Div;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Variant of the S16 divide task with nine weights; dataDst is placed after k9, before
 * halfDivisor and divisor.
 */
public final class ConvolveS16I16DivVertical9Task
implements IntConsumer
{

  public final GrayI16 dst;
  public final GrayS16 src;
  public final int radius;
  public final int width;
  public final short[] dataSrc;
  public final int k1;
  public final int k2;
  public final int k3;
  public final int k4;
  public final int k5;
  public final int k6;
  public final int k7;
  public final int k8;
  public final int k9;
  public final short[] dataDst;
  public final int halfDivisor;
  public final int divisor;

  public ConvolveS16I16DivVertical9Task(GrayI16 dst, GrayS16 src, int radius, int width, short[] dataSrc, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, short[] dataDst, int halfDivisor, int divisor)
  {
    this.dst = dst;
    this.src = src;
    this.radius = radius;
    this.width = width;
    this.dataSrc = dataSrc;
    this.k1 = k1;
    this.k2 = k2;
    this.k3 = k3;
    this.k4 = k4;
    this.k5 = k5;
    this.k6 = k6;
    this.k7 = k7;
    this.k8 = k8;
    this.k9 = k9;
    this.dataDst = dataDst;
    this.halfDivisor = halfDivisor;
    this.divisor = divisor;
  }


  @Override
  public final void accept(int y)
  {
    // Fourteen of these arguments are ints, so a swapped pair still compiles, and this order must
    // match both the constructor and the callee. Nothing is checked first, so a zero divisor
    // reaches the callee as given.
    ConvolveImageUnrolled_SB_MT_S16_I16_Div.x5o537n_bgsrnk8ei(dst, src, radius, width, dataSrc, k1, k2, k3, k4, k5, k6, k7, k8, k9, dataDst, halfDivisor, divisor, y);
  }
}
