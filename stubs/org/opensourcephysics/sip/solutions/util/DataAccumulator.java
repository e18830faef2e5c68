// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.sip.solutions.util;

/**
 * Averages values in equal bins of x over [min, max): getData() gives, per bin, the sum of accum values
 * divided by the number of accumDivisor calls (0 where that number is 0). clear() zeroes the sums only.
 * x outside the range is ignored.
 */
public class DataAccumulator {

    private final double min, width;
    private final double[] sum, divisor;

    public DataAccumulator(int bins, double min, double max) {
        this.min = min;
        width = (max - min) / bins;
        sum = new double[bins];
        divisor = new double[bins];
    }

    private int bin(double x) {
        double b = Math.floor((x - min) / width);
        return b >= 0 && b < sum.length ? (int) b : -1;
    }

    public void accumDivisor(double x) {
        int b = bin(x);
        if (b >= 0)
            divisor[b]++;
    }

    public void accum(double x, double value) {
        int b = bin(x);
        if (b >= 0)
            sum[b] += value;
    }

    public void clear() {
        java.util.Arrays.fill(sum, 0);
    }

    public double[] getData() {
        double[] d = new double[sum.length];
        for (int i = 0; i < d.length; i++)
            d[i] = divisor[i] > 0 ? sum[i] / divisor[i] : 0;
        return d;
    }
}
