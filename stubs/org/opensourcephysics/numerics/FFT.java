// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.numerics;

/**
 * Forward discrete Fourier transform of n complex points, in place on interleaved data (d[2k] = re,
 * d[2k+1] = im): F_k = sum_j f_j exp(-2 pi i j k / n), unnormalized, in standard order (k = 0..n-1).
 * Radix 2 when n is a power of two, a direct sum otherwise.
 */
public class FFT {

    private final int n;

    public FFT(int n) {
        this.n = n;
    }

    public void transform(double[] d) {
        transform(d, 0, 1);
    }

    /** Transforms the n points d[2 (offset + j stride)], d[2 (offset + j stride) + 1], j = 0..n-1. */
    void transform(double[] d, int offset, int stride) {
        double[] re = new double[n], im = new double[n];
        for (int j = 0; j < n; j++) {
            re[j] = d[2 * (offset + j * stride)];
            im[j] = d[2 * (offset + j * stride) + 1];
        }
        if (Integer.bitCount(n) == 1)
            radix2(re, im);
        else
            direct(re, im);
        for (int j = 0; j < n; j++) {
            d[2 * (offset + j * stride)] = re[j];
            d[2 * (offset + j * stride) + 1] = im[j];
        }
    }

    private void radix2(double[] re, double[] im) {
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1)
                j ^= bit;
            j |= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int j = 0; j < len / 2; j++) {
                double wr = Math.cos(angle * j), wi = Math.sin(angle * j);
                for (int i = 0; i < n; i += len) {
                    int a = i + j, b = i + j + len / 2;
                    double xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                }
            }
        }
    }

    private void direct(double[] re, double[] im) {
        double[] r = new double[n], s = new double[n];
        for (int k = 0; k < n; k++)
            for (int j = 0; j < n; j++) {
                double a = -2 * Math.PI * ((long) j * k % n) / n;
                r[k] += re[j] * Math.cos(a) - im[j] * Math.sin(a);
                s[k] += re[j] * Math.sin(a) + im[j] * Math.cos(a);
            }
        System.arraycopy(r, 0, re, 0, n);
        System.arraycopy(s, 0, im, 0, n);
    }
}
