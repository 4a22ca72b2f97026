/*
 * Stand-in for the BoofCV image-processing class of the same name (multi-thread, unrolled, no-border
 * convolution; its library is not used here). Each method is the work of one row: the tasks in app.convolve
 * and convolve call it once per row, with the kernel weights passed one by one.
 * Horizontal: (dst, radius, src, width, dataSrc, k1..kN, dataDst, halfDivisor, divisor, y) writes row y,
 * columns radius..width-radius-1.
 * Vertical: (dst, src, radius, width, dataSrc, k1..kN, dataDst, halfDivisor, divisor, y) writes row y, all
 * columns, from source rows y-radius..y+radius. k1 weighs the leftmost (topmost) pixel.
 * Each sum is rounded as (sum + halfDivisor) / divisor before it is stored.
 */
package boofcv.alg.filter.convolve.noborder;

import boofcv.struct.image.GrayI8;
import boofcv.struct.image.GrayU8;

/**
 * Each method here covers a single row y and takes the kernel weights as separate ints, unlike
 * BoofCV, whose methods in this class take a Kernel1D_S32 kernel, the whole source and destination
 * images and the divisor, and spread the loop over all rows across threads themselves.
 */
public class ConvolveImageUnrolled_SB_MT_U8_I8_Div {

    // horizontal, kernel width 5
    public static void wu0_wanxqwtoylht$kms(GrayI8 dst, int radius, GrayU8 src, int width, byte[] dataSrc,
            int k1, int k2, int k3, int k4, int k5, byte[] dataDst, int halfDivisor, int divisor, int y) {
        int indexDst = dst.startIndex + y * dst.stride + radius;
        int j = src.startIndex + y * src.stride;
        final int jEnd = j + width - 2 * radius;
        for (; j < jEnd; j++) {
            int total = (dataSrc[j] & 0xFF) * k1 + (dataSrc[j + 1] & 0xFF) * k2
                    + (dataSrc[j + 2] & 0xFF) * k3 + (dataSrc[j + 3] & 0xFF) * k4
                    + (dataSrc[j + 4] & 0xFF) * k5;
            dataDst[indexDst++] = (byte) ((total + halfDivisor) / divisor);
        }
    }

    // horizontal, kernel width 7
    public static void $u2578sr8pnkf$6oh(GrayI8 dst, int radius, GrayU8 src, int width, byte[] dataSrc,
            int k1, int k2, int k3, int k4, int k5, int k6, int k7, byte[] dataDst, int halfDivisor,
            int divisor, int y) {
        int indexDst = dst.startIndex + y * dst.stride + radius;
        int j = src.startIndex + y * src.stride;
        final int jEnd = j + width - 2 * radius;
        for (; j < jEnd; j++) {
            int total = (dataSrc[j] & 0xFF) * k1 + (dataSrc[j + 1] & 0xFF) * k2
                    + (dataSrc[j + 2] & 0xFF) * k3 + (dataSrc[j + 3] & 0xFF) * k4
                    + (dataSrc[j + 4] & 0xFF) * k5 + (dataSrc[j + 5] & 0xFF) * k6
                    + (dataSrc[j + 6] & 0xFF) * k7;
            dataDst[indexDst++] = (byte) ((total + halfDivisor) / divisor);
        }
    }

    // horizontal, kernel width 9
    public static void v7u6f$hv5h3gvy6zpt(GrayI8 dst, int radius, GrayU8 src, int width, byte[] dataSrc,
            int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, byte[] dataDst,
            int halfDivisor, int divisor, int y) {
        int indexDst = dst.startIndex + y * dst.stride + radius;
        int j = src.startIndex + y * src.stride;
        final int jEnd = j + width - 2 * radius;
        for (; j < jEnd; j++) {
            int total = (dataSrc[j] & 0xFF) * k1 + (dataSrc[j + 1] & 0xFF) * k2
                    + (dataSrc[j + 2] & 0xFF) * k3 + (dataSrc[j + 3] & 0xFF) * k4
                    + (dataSrc[j + 4] & 0xFF) * k5 + (dataSrc[j + 5] & 0xFF) * k6
                    + (dataSrc[j + 6] & 0xFF) * k7 + (dataSrc[j + 7] & 0xFF) * k8
                    + (dataSrc[j + 8] & 0xFF) * k9;
            dataDst[indexDst++] = (byte) ((total + halfDivisor) / divisor);
        }
    }

    // horizontal, kernel width 11
    public static void e5zs9c7_2kg9bn961xsj(GrayI8 dst, int radius, GrayU8 src, int width, byte[] dataSrc,
            int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10, int k11,
            byte[] dataDst, int halfDivisor, int divisor, int y) {
        int indexDst = dst.startIndex + y * dst.stride + radius;
        int j = src.startIndex + y * src.stride;
        final int jEnd = j + width - 2 * radius;
        for (; j < jEnd; j++) {
            int total = (dataSrc[j] & 0xFF) * k1 + (dataSrc[j + 1] & 0xFF) * k2
                    + (dataSrc[j + 2] & 0xFF) * k3 + (dataSrc[j + 3] & 0xFF) * k4
                    + (dataSrc[j + 4] & 0xFF) * k5 + (dataSrc[j + 5] & 0xFF) * k6
                    + (dataSrc[j + 6] & 0xFF) * k7 + (dataSrc[j + 7] & 0xFF) * k8
                    + (dataSrc[j + 8] & 0xFF) * k9 + (dataSrc[j + 9] & 0xFF) * k10
                    + (dataSrc[j + 10] & 0xFF) * k11;
            dataDst[indexDst++] = (byte) ((total + halfDivisor) / divisor);
        }
    }

    // vertical, kernel width 5
    public static void arg4uxywsupxtc1hmj(GrayI8 dst, GrayU8 src, int radius, int width, byte[] dataSrc,
            int k1, int k2, int k3, int k4, int k5, byte[] dataDst, int halfDivisor, int divisor, int y) {
        final int stride = src.stride;
        int indexDst = dst.startIndex + y * dst.stride;
        int i = src.startIndex + (y - radius) * stride;
        final int iEnd = i + width;
        for (; i < iEnd; i++) {
            int total = (dataSrc[i] & 0xFF) * k1 + (dataSrc[i + stride] & 0xFF) * k2
                    + (dataSrc[i + 2 * stride] & 0xFF) * k3 + (dataSrc[i + 3 * stride] & 0xFF) * k4
                    + (dataSrc[i + 4 * stride] & 0xFF) * k5;
            dataDst[indexDst++] = (byte) ((total + halfDivisor) / divisor);
        }
    }

    // vertical, kernel width 9
    public static void drye172wjw$2hauil(GrayI8 dst, GrayU8 src, int radius, int width, byte[] dataSrc,
            int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, byte[] dataDst,
            int halfDivisor, int divisor, int y) {
        final int stride = src.stride;
        int indexDst = dst.startIndex + y * dst.stride;
        int i = src.startIndex + (y - radius) * stride;
        final int iEnd = i + width;
        for (; i < iEnd; i++) {
            int total = (dataSrc[i] & 0xFF) * k1 + (dataSrc[i + stride] & 0xFF) * k2
                    + (dataSrc[i + 2 * stride] & 0xFF) * k3 + (dataSrc[i + 3 * stride] & 0xFF) * k4
                    + (dataSrc[i + 4 * stride] & 0xFF) * k5 + (dataSrc[i + 5 * stride] & 0xFF) * k6
                    + (dataSrc[i + 6 * stride] & 0xFF) * k7 + (dataSrc[i + 7 * stride] & 0xFF) * k8
                    + (dataSrc[i + 8 * stride] & 0xFF) * k9;
            dataDst[indexDst++] = (byte) ((total + halfDivisor) / divisor);
        }
    }

    // vertical, kernel width 11
    public static void nq6hg4k$pf8e98oc(GrayI8 dst, GrayU8 src, int radius, int width, byte[] dataSrc, int k1,
            int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10, int k11, byte[] dataDst,
            int halfDivisor, int divisor, int y) {
        final int stride = src.stride;
        int indexDst = dst.startIndex + y * dst.stride;
        int i = src.startIndex + (y - radius) * stride;
        final int iEnd = i + width;
        for (; i < iEnd; i++) {
            int total = (dataSrc[i] & 0xFF) * k1 + (dataSrc[i + stride] & 0xFF) * k2
                    + (dataSrc[i + 2 * stride] & 0xFF) * k3 + (dataSrc[i + 3 * stride] & 0xFF) * k4
                    + (dataSrc[i + 4 * stride] & 0xFF) * k5 + (dataSrc[i + 5 * stride] & 0xFF) * k6
                    + (dataSrc[i + 6 * stride] & 0xFF) * k7 + (dataSrc[i + 7 * stride] & 0xFF) * k8
                    + (dataSrc[i + 8 * stride] & 0xFF) * k9 + (dataSrc[i + 9 * stride] & 0xFF) * k10
                    + (dataSrc[i + 10 * stride] & 0xFF) * k11;
            dataDst[indexDst++] = (byte) ((total + halfDivisor) / divisor);
        }
    }
}
