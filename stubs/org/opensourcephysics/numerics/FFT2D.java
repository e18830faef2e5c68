// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.numerics;

/**
 * Forward 2D Fourier transform, in place on interleaved re/im data of nrows by ncols cells in row-major
 * order (cell (r, c) at d[2 (r ncols + c)]). Unnormalized, like FFT.
 */
public class FFT2D {

    private final int nrows, ncols;
    private final FFT rowFFT, colFFT;

    public FFT2D(int nrows, int ncols) {
        this.nrows = nrows;
        this.ncols = ncols;
        rowFFT = new FFT(ncols);
        colFFT = new FFT(nrows);
    }

    public void transform(double[] d) {
        for (int r = 0; r < nrows; r++)
            rowFFT.transform(d, r * ncols, 1);
        for (int c = 0; c < ncols; c++)
            colFFT.transform(d, c, ncols);
    }

    /** Moves zero frequency to cell (nrows/2, ncols/2): frequency k goes to (k + n/2) mod n in each direction. */
    public void toNaturalOrder(double[] d) {
        double[] copy = d.clone();
        for (int r = 0; r < nrows; r++)
            for (int c = 0; c < ncols; c++) {
                int to = ((r + nrows / 2) % nrows) * ncols + (c + ncols / 2) % ncols;
                int from = r * ncols + c;
                d[2 * to] = copy[2 * from];
                d[2 * to + 1] = copy[2 * from + 1];
            }
    }
}
