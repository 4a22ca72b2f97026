/*
 * Stand-in for the BoofCV image-processing class of the same name (multi-thread, standard, no-border 2D
 * convolution; its library is not used here). Each method is the work of one block of rows, as the range
 * tasks in app.convolve and convolve hand it: (src, offsetL, width, offsetR, kernel, dataSrc, dataKernel,
 * dst, dataDst, halfDivisor, divisor, work, y0, y1) writes rows y0..y1-1, columns offsetL..width-offsetR-1,
 * each the kernel-weighted sum of the square of source pixels around it (dataKernel row by row, kernel.width
 * wide), rounded as (sum + halfDivisor) / divisor. work holds the sums of one row.
 */
package boofcv.alg.filter.convolve.noborder;

import boofcv.struct.convolve.Kernel2D_S32;
import boofcv.struct.image.GrayI16;
import boofcv.struct.image.GrayI8;
import boofcv.struct.image.GrayS16;
import boofcv.struct.image.GrayS32;
import boofcv.struct.image.GrayU16;
import boofcv.struct.image.GrayU8;

import org.ddogleg.struct.DogArray_I32;

/**
 * Computes a 2D integer convolution over a block of rows for four pixel types. Unsigned 8-bit and
 * 16-bit sources are masked to 0..255 and 0..65535 before weighting. Signed 16-bit and 32-bit
 * sources are used as they are. For each output row, every kernel row is added into the shared
 * work array, then each sum is divided into the destination. The window for output pixel (x, y)
 * starts at source column x-offsetL and row y-offsetL, so offsetL serves as both the left and the
 * top offset.
 */
public class ConvolveImageStandard_SB_MT {

    public static void k(GrayU8 src, int offsetL, int width, int offsetR, Kernel2D_S32 kernel, byte[] dataSrc,
            int[] dataKernel, GrayI8 dst, byte[] dataDst, int halfDivisor, int divisor, DogArray_I32 work,
            int y0, int y1) {
        final int kw = kernel.width;
        final int[] totalRow = work.resize(width).data;
        for (int y = y0; y < y1; y++) {
            work.fill(0);
            for (int k = 0; k < kw; k++) {
                int indexSrcRow = src.startIndex + (y + k - offsetL) * src.stride;
                for (int l = 0; l < kw; l++) {
                    int indexSrc = indexSrcRow + l;
                    int weight = dataKernel[k * kw + l];
                    for (int x = offsetL; x < width - offsetR; x++) {
                        totalRow[x] += (dataSrc[indexSrc++] & 0xFF) * weight;
                    }
                }
            }
            int indexDst = dst.startIndex + y * dst.stride + offsetL;
            for (int x = offsetL; x < width - offsetR; x++) {
                dataDst[indexDst++] = (byte) ((totalRow[x] + halfDivisor) / divisor);
            }
        }
    }

    public static void o(GrayS16 src, int offsetL, int width, int offsetR, Kernel2D_S32 kernel, short[] dataSrc,
            int[] dataKernel, GrayI16 dst, short[] dataDst, int halfDivisor, int divisor, DogArray_I32 work,
            int y0, int y1) {
        final int kw = kernel.width;
        final int[] totalRow = work.resize(width).data;
        for (int y = y0; y < y1; y++) {
            work.fill(0);
            for (int k = 0; k < kw; k++) {
                int indexSrcRow = src.startIndex + (y + k - offsetL) * src.stride;
                for (int l = 0; l < kw; l++) {
                    int indexSrc = indexSrcRow + l;
                    int weight = dataKernel[k * kw + l];
                    for (int x = offsetL; x < width - offsetR; x++) {
                        totalRow[x] += dataSrc[indexSrc++] * weight;
                    }
                }
            }
            int indexDst = dst.startIndex + y * dst.stride + offsetL;
            for (int x = offsetL; x < width - offsetR; x++) {
                dataDst[indexDst++] = (short) ((totalRow[x] + halfDivisor) / divisor);
            }
        }
    }

    public static void m(GrayU16 src, int offsetL, int width, int offsetR, Kernel2D_S32 kernel, short[] dataSrc,
            int[] dataKernel, GrayI16 dst, short[] dataDst, int halfDivisor, int divisor, DogArray_I32 work,
            int y0, int y1) {
        final int kw = kernel.width;
        final int[] totalRow = work.resize(width).data;
        for (int y = y0; y < y1; y++) {
            work.fill(0);
            for (int k = 0; k < kw; k++) {
                int indexSrcRow = src.startIndex + (y + k - offsetL) * src.stride;
                for (int l = 0; l < kw; l++) {
                    int indexSrc = indexSrcRow + l;
                    int weight = dataKernel[k * kw + l];
                    for (int x = offsetL; x < width - offsetR; x++) {
                        totalRow[x] += (dataSrc[indexSrc++] & 0xFFFF) * weight;
                    }
                }
            }
            int indexDst = dst.startIndex + y * dst.stride + offsetL;
            for (int x = offsetL; x < width - offsetR; x++) {
                dataDst[indexDst++] = (short) ((totalRow[x] + halfDivisor) / divisor);
            }
        }
    }

    public static void p(GrayS32 src, int offsetL, int width, int offsetR, Kernel2D_S32 kernel, int[] dataSrc,
            int[] dataKernel, GrayS32 dst, int[] dataDst, int halfDivisor, int divisor, DogArray_I32 work,
            int y0, int y1) {
        final int kw = kernel.width;
        final int[] totalRow = work.resize(width).data;
        for (int y = y0; y < y1; y++) {
            work.fill(0);
            for (int k = 0; k < kw; k++) {
                int indexSrcRow = src.startIndex + (y + k - offsetL) * src.stride;
                for (int l = 0; l < kw; l++) {
                    int indexSrc = indexSrcRow + l;
                    int weight = dataKernel[k * kw + l];
                    for (int x = offsetL; x < width - offsetR; x++) {
                        totalRow[x] += dataSrc[indexSrc++] * weight;
                    }
                }
            }
            int indexDst = dst.startIndex + y * dst.stride + offsetL;
            for (int x = offsetL; x < width - offsetR; x++) {
                dataDst[indexDst++] = (totalRow[x] + halfDivisor) / divisor;
            }
        }
    }
}
