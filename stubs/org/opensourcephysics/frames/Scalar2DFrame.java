// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.frames;

/**
 * An nx by ny grid of doubles shown as a colour map over [0, nx] by [0, ny]; the colour range follows the
 * data unless setZRange(false, min, max) fixes it.
 */
public class Scalar2DFrame extends GridFrame {

    public Scalar2DFrame(String title) {
        super(title, false);
    }

    /** Takes the size and values of v[ix][iy]. */
    public void setAll(double[][] v) {
        synchronized (drawingPanel) {
            grid.setAll(v);
            fit();
        }
    }

    /** With autoscale false, colours span [min, max]. */
    public void setZRange(boolean autoscale, double min, double max) {
        synchronized (drawingPanel) {
            grid.autoZ = autoscale;
            grid.zmin = min;
            grid.zmax = max;
        }
    }

    public int xToIndex(double x) {
        return Math.max(0, Math.min(grid.nx - 1, (int) Math.floor(x)));
    }

    public int yToIndex(double y) {
        return Math.max(0, Math.min(grid.ny - 1, (int) Math.floor(y)));
    }
}
