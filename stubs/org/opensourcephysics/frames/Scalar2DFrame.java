// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.frames;

import org.opensourcephysics.display.DrawingFrame;
import org.opensourcephysics.display.PlottingPanel;

/**
 * An nx by ny grid of doubles shown as a colour map over [0, nx] by [0, ny]; the colour range follows the
 * data unless setZRange(false, min, max) fixes it.
 */
public class Scalar2DFrame extends DrawingFrame {

    private final Grid grid = new Grid(false);

    public Scalar2DFrame(String title) {
        super(title, new PlottingPanel(null, null, title));
        drawingPanel.addDrawable(grid);
        drawingPanel.setAutoscaleX(false);
        drawingPanel.setAutoscaleY(false);
    }

    /** The world rectangle is the grid. */
    private void fit() {
        drawingPanel.setPreferredMinMax(0, grid.nx, 0, grid.ny);
    }

    public void resizeGrid(int nx, int ny) {
        synchronized (drawingPanel) {
            grid.resize(nx, ny);
            fit();
        }
    }

    /** Values v[iy * nx + ix] on the current grid. */
    public void setAll(double[] v) {
        synchronized (drawingPanel) {
            grid.setAll(v);
        }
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
