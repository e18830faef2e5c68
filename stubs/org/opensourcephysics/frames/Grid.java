// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.frames;

import java.awt.Color;
import java.awt.Graphics;

import org.opensourcephysics.display.DrawingPanel;

/**
 * An nx by ny grid of real or complex values (cell (ix, iy) at index iy * nx + ix, complex ones interleaved
 * re, im) drawn over [0, nx] by [0, ny]: reals blue (low) to red (high) over the z range, complex numbers
 * with hue = phase and brightness = modulus.
 */
class Grid implements DrawingPanel.Data {

    private final boolean complex;
    int nx, ny;
    double[] values = new double[0];
    boolean autoZ = true;
    double zmin, zmax;

    Grid(boolean complex) {
        this.complex = complex;
    }

    void resize(int nx, int ny) {
        this.nx = nx;
        this.ny = ny;
        values = new double[nx * ny * (complex ? 2 : 1)];
    }

    void setAll(double[] v) {
        System.arraycopy(v, 0, values, 0, Math.min(v.length, values.length));
    }

    void setAll(double[][] v) {
        if (v.length != nx || v[0].length != ny)
            resize(v.length, v[0].length);
        for (int ix = 0; ix < nx; ix++)
            for (int iy = 0; iy < ny; iy++)
                values[iy * nx + ix] = v[ix][iy];
    }

    public void clear() {
        java.util.Arrays.fill(values, 0);
    }

    public double[] getBounds() {
        return new double[] { 0, nx, 0, ny };
    }

    public void draw(DrawingPanel panel, Graphics g) {
        int n = nx * ny;
        int[] rgb = new int[n];
        if (complex) {
            double max = 0;
            for (int k = 0; k < n; k++)
                max = Math.max(max, Math.hypot(values[2 * k], values[2 * k + 1]));
            for (int k = 0; k < n; k++) {
                double re = values[2 * k], im = values[2 * k + 1];
                float hue = (float) ((Math.atan2(im, re) / (2 * Math.PI) + 1) % 1);
                rgb[k] = Color.HSBtoRGB(hue, 1, max > 0 ? (float) (Math.hypot(re, im) / max) : 0);
            }
        } else {
            double lo = zmin, hi = zmax;
            if (autoZ) {
                lo = Double.POSITIVE_INFINITY;
                hi = Double.NEGATIVE_INFINITY;
                for (int k = 0; k < n; k++) {
                    lo = Math.min(lo, values[k]);
                    hi = Math.max(hi, values[k]);
                }
            }
            for (int k = 0; k < n; k++) {
                double t = hi > lo ? (values[k] - lo) / (hi - lo) : 0.5;
                t = Math.max(0, Math.min(1, t));
                rgb[k] = Color.HSBtoRGB((float) (0.67 * (1 - t)), 1, 1);
            }
        }
        panel.drawCells(g, rgb, nx, ny, 0, nx, 0, ny);
    }
}
