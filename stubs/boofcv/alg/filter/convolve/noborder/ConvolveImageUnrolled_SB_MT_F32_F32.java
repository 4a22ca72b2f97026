/*
 * Stand-in for the BoofCV image-processing class of the same name (multi-thread, unrolled, no-border
 * convolution; its library is not used here). Each method is the work of one row: the tasks in app.convolve
 * and convolve call it once per row, with the kernel weights passed one by one.
 * Horizontal: (dst, radius, src, width, dataSrc, k1..kN, dataDst, y) writes row y,
 * columns radius..width-radius-1.
 * Vertical: (dst, src, radius, width, dataSrc, k1..kN, dataDst, y) writes row y, all
 * columns, from source rows y-radius..y+radius. k1 weighs the leftmost (topmost) pixel.
 */
package boofcv.alg.filter.convolve.noborder;

import boofcv.struct.image.GrayF32;

public class ConvolveImageUnrolled_SB_MT_F32_F32 {

    // horizontal, kernel width 11
    public static void lbgr2g4w1yeg11u18(GrayF32 dst, int radius, GrayF32 src, int width, float[] dataSrc,
            float k1, float k2, float k3, float k4, float k5, float k6, float k7, float k8, float k9,
            float k10, float k11, float[] dataDst, int y) {
        int indexDst = dst.startIndex + y * dst.stride + radius;
        int j = src.startIndex + y * src.stride;
        final int jEnd = j + width - 2 * radius;
        for (; j < jEnd; j++) {
            float total = dataSrc[j] * k1 + dataSrc[j + 1] * k2 + dataSrc[j + 2] * k3 + dataSrc[j + 3] * k4
                    + dataSrc[j + 4] * k5 + dataSrc[j + 5] * k6 + dataSrc[j + 6] * k7 + dataSrc[j + 7] * k8
                    + dataSrc[j + 8] * k9 + dataSrc[j + 9] * k10 + dataSrc[j + 10] * k11;
            dataDst[indexDst++] = total;
        }
    }

    // horizontal, kernel width 9
    public static void drye172wjw$2hauil(GrayF32 dst, int radius, GrayF32 src, int width, float[] dataSrc,
            float k1, float k2, float k3, float k4, float k5, float k6, float k7, float k8, float k9,
            float[] dataDst, int y) {
        int indexDst = dst.startIndex + y * dst.stride + radius;
        int j = src.startIndex + y * src.stride;
        final int jEnd = j + width - 2 * radius;
        for (; j < jEnd; j++) {
            float total = dataSrc[j] * k1 + dataSrc[j + 1] * k2 + dataSrc[j + 2] * k3 + dataSrc[j + 3] * k4
                    + dataSrc[j + 4] * k5 + dataSrc[j + 5] * k6 + dataSrc[j + 6] * k7 + dataSrc[j + 7] * k8
                    + dataSrc[j + 8] * k9;
            dataDst[indexDst++] = total;
        }
    }

    // vertical, kernel width 11
    public static void e45kmrh9fdne9pyj(GrayF32 dst, GrayF32 src, int radius, int width, float[] dataSrc,
            float k1, float k2, float k3, float k4, float k5, float k6, float k7, float k8, float k9,
            float k10, float k11, float[] dataDst, int y) {
        final int stride = src.stride;
        int indexDst = dst.startIndex + y * dst.stride;
        int i = src.startIndex + (y - radius) * stride;
        final int iEnd = i + width;
        for (; i < iEnd; i++) {
            float total = dataSrc[i] * k1 + dataSrc[i + stride] * k2 + dataSrc[i + 2 * stride] * k3
                    + dataSrc[i + 3 * stride] * k4 + dataSrc[i + 4 * stride] * k5
                    + dataSrc[i + 5 * stride] * k6 + dataSrc[i + 6 * stride] * k7
                    + dataSrc[i + 7 * stride] * k8 + dataSrc[i + 8 * stride] * k9
                    + dataSrc[i + 9 * stride] * k10 + dataSrc[i + 10 * stride] * k11;
            dataDst[indexDst++] = total;
        }
    }

    // vertical, kernel width 7
    public static void wu0_wanxqwtoylht$kms(GrayF32 dst, GrayF32 src, int radius, int width, float[] dataSrc,
            float k1, float k2, float k3, float k4, float k5, float k6, float k7, float[] dataDst, int y) {
        final int stride = src.stride;
        int indexDst = dst.startIndex + y * dst.stride;
        int i = src.startIndex + (y - radius) * stride;
        final int iEnd = i + width;
        for (; i < iEnd; i++) {
            float total = dataSrc[i] * k1 + dataSrc[i + stride] * k2 + dataSrc[i + 2 * stride] * k3
                    + dataSrc[i + 3 * stride] * k4 + dataSrc[i + 4 * stride] * k5
                    + dataSrc[i + 5 * stride] * k6 + dataSrc[i + 6 * stride] * k7;
            dataDst[indexDst++] = total;
        }
    }
}
