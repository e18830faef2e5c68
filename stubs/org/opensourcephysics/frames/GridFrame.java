// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.frames;

import org.opensourcephysics.display.DrawingFrame;
import org.opensourcephysics.display.PlottingPanel;

/** A frame showing one Grid over the world rectangle [0, nx] by [0, ny]. */
abstract class GridFrame extends DrawingFrame {

    final Grid grid;

    GridFrame(String title, boolean complex) {
        super(title, new PlottingPanel(null, null, title));
        grid = new Grid(complex);
        drawingPanel.addDrawable(grid);
        drawingPanel.setAutoscaleX(false);
        drawingPanel.setAutoscaleY(false);
    }

    /** The world rectangle is the grid. */
    void fit() {
        drawingPanel.setPreferredMinMax(0, grid.nx, 0, grid.ny);
    }

    public void resizeGrid(int nx, int ny) {
        synchronized (drawingPanel) {
            grid.resize(nx, ny);
            fit();
        }
    }

    /**
     * Values v[iy * nx + ix] on the current grid; for a complex grid, v[2k], v[2k+1] = re, im of cell k,
     * as FFT2D leaves them.
     */
    public void setAll(double[] v) {
        synchronized (drawingPanel) {
            grid.setAll(v);
        }
    }
}
