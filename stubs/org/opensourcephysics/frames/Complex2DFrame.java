// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.frames;

import org.opensourcephysics.display.DrawingFrame;
import org.opensourcephysics.display.PlottingPanel;

/** An nx by ny grid of complex numbers: hue = phase, brightness = modulus. */
public class Complex2DFrame extends DrawingFrame {

    private final Grid grid = new Grid(true);

    public Complex2DFrame(String title) {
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

    /** z[2k], z[2k+1] = re, im of cell k = iy * nx + ix, as FFT2D leaves them. */
    public void setAll(double[] z) {
        synchronized (drawingPanel) {
            grid.setAll(z);
        }
    }
}
