// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.frames;

import java.awt.Color;

import org.opensourcephysics.display.DrawingFrame;
import org.opensourcephysics.display.PlottingPanel;
import org.opensourcephysics.display2d.CellLattice;

/**
 * An nx by ny grid of small signed integers (cell (ix, iy) at index iy * nx + ix) drawn through a palette
 * over [0, nx] by [0, ny].
 */
public class LatticeFrame extends DrawingFrame {

    protected CellLattice lattice = new CellLattice(0, 0);

    public LatticeFrame(String title) {
        this(null, null, title);
    }

    public LatticeFrame(String xLabel, String yLabel, String title) {
        super(title, new PlottingPanel(xLabel, yLabel, title));
        drawingPanel.addDrawable(lattice);
        drawingPanel.setAutoscaleX(false);
        drawingPanel.setAutoscaleY(false);
    }

    /** The world rectangle is the lattice. */
    private void fit() {
        drawingPanel.setPreferredMinMax(0, lattice.getNx(), 0, lattice.getNy());
    }

    public void resizeLattice(int nx, int ny) {
        synchronized (drawingPanel) {
            lattice.resize(nx, ny);
            fit();
        }
    }

    /** Values v[iy * nx + ix] on the current lattice. */
    public void setAll(int[] v) {
        synchronized (drawingPanel) {
            lattice.setAll(v);
        }
    }

    /** Takes the size and values of v[ix][iy]. */
    public void setAll(byte[][] v) {
        synchronized (drawingPanel) {
            lattice.setBlock(v);
            fit();
        }
    }

    public void setIndexedColor(int index, Color c) {
        lattice.setIndexedColor(index, c);
    }

    public void setShowGridLines(boolean b) {
        lattice.setShowGridLines(b);
    }

    /** The lattice repaints after every display cycle anyway. */
    public void setAnimated(boolean b) {
    }

    /** The index iy * nx + ix of the cell under world point (x, y), or -1 outside. */
    public int indexFromPoint(double x, double y) {
        int ix = (int) Math.floor(x), iy = (int) Math.floor(y);
        if (ix < 0 || iy < 0 || ix >= lattice.getNx() || iy >= lattice.getNy())
            return -1;
        return iy * lattice.getNx() + ix;
    }

    public int getAtIndex(int index) {
        return lattice.getValue(index);
    }
}
