/*
 * Wraps one set of arguments for a single-band S16-to-I16 convolution so that it can run as an
 * IntConsumer. The constructor only stores the arguments in public final fields. Each accept call
 * forwards all seventeen fields and its int argument to one static library method. There is no
 * division step, so the argument list ends with dataDst and y.
 */
package convolve;

import boofcv.alg.filter.convolve.noborder.ConvolveImageUnrolled_SB_MT_S16_I16;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayS16;

import java.util.function.IntConsumer;

/**
 * Non-dividing S16 task with eleven int weights between the two short arrays and no halfDivisor
 * or divisor.
 */
public final class ConvolveS16I16Vertical11Task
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
  public final int k10;
  public final int k11;
  public final short[] dataDst;

  public ConvolveS16I16Vertical11Task(GrayI16 dst, GrayS16 src, int radius, int width, short[] dataSrc, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10, int k11, short[] dataDst)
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
    this.k10 = k10;
    this.k11 = k11;
    this.dataDst = dataDst;
  }


  @Override
  public final void accept(int y)
  {
    // Only y changes between calls, so calls on several threads share the same dst, src, dataSrc
    // and dataDst objects. The eleven weights are passed by position, so k1 to k11 must stay in
    // this order.
    ConvolveImageUnrolled_SB_MT_S16_I16.$u2578sr8pnkf$6oh(this.dst, this.src, radius, width, this.dataSrc, this.k1, this.k2, this.k3, this.k4, this.k5, this.k6, this.k7, this.k8, this.k9, this.k10, this.k11, this.dataDst, y);
  }
}
