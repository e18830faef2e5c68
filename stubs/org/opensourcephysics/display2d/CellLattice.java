// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.display2d;

import java.awt.Color;
import java.awt.Graphics;

import org.opensourcephysics.display.DrawingPanel;

/**
 * An nx by ny grid of small integer cells (cell (ix, iy) at index iy * nx + ix) drawn over the world
 * rectangle [0, nx] by [0, ny] through an index-to-colour palette.
 */
public class CellLattice implements DrawingPanel.Data {

    private int nx, ny;
    private int[] cells;
    private final int[] palette = new int[256];
    private Color gridLineColor = Color.lightGray;
    private boolean showGridLines;

    public CellLattice(int nx, int ny) {
        for (int i = -128; i < 128; i++)
            palette[i + 128] = i == 0 ? 0 : Color.HSBtoRGB((i * 0.618f) % 1, 0.7f, 0.95f);
        resize(nx, ny);
    }

    public synchronized void resize(int nx, int ny) {
        this.nx = nx;
        this.ny = ny;
        cells = new int[nx * ny];
    }

    public int getNx() {
        return nx;
    }

    public int getNy() {
        return ny;
    }

    public synchronized void setIndexedColor(int index, Color c) {
        if (index >= -128 && index < 128)
            palette[index + 128] = c.getRGB();
    }

    public synchronized void setValue(int ix, int iy, byte v) {
        cells[iy * nx + ix] = v;
    }

    /** Copies values given as v[iy * nx + ix]. */
    public synchronized void setAll(int[] v) {
        System.arraycopy(v, 0, cells, 0, Math.min(v.length, cells.length));
    }

    /** Takes the size and values of data[ix][iy]. */
    public synchronized void setBlock(byte[][] data) {
        if (data.length != nx || data[0].length != ny)
            resize(data.length, data[0].length);
        for (int ix = 0; ix < nx; ix++)
            for (int iy = 0; iy < ny; iy++)
                cells[iy * nx + ix] = data[ix][iy];
    }

    public synchronized int getValue(int index) {
        return cells[index];
    }

    public void setGridLineColor(Color c) {
        gridLineColor = c;
        showGridLines = true;
    }

    public void setShowGridLines(boolean b) {
        showGridLines = b;
    }

    public synchronized void clear() {
        java.util.Arrays.fill(cells, 0);
    }

    public synchronized double[] getBounds() {
        return new double[] { 0, nx, 0, ny };
    }

    public synchronized void draw(DrawingPanel panel, Graphics g) {
        int[] rgb = new int[cells.length];
        for (int k = 0; k < rgb.length; k++) {
            int v = cells[k];
            rgb[k] = v >= -128 && v < 128 ? palette[v + 128] : Color.gray.getRGB();
        }
        panel.drawCells(g, rgb, nx, ny, 0, nx, 0, ny);
        // Grid lines only where the cells are at least 4 pixels wide.
        if (showGridLines && panel.xToPix(1) - panel.xToPix(0) >= 4) {
            g.setColor(gridLineColor);
            for (int ix = 0; ix <= nx; ix++)
                g.drawLine(panel.xToPix(ix), panel.yToPix(0), panel.xToPix(ix), panel.yToPix(ny));
            for (int iy = 0; iy <= ny; iy++)
                g.drawLine(panel.xToPix(0), panel.yToPix(iy), panel.xToPix(nx), panel.yToPix(iy));
        }
    }
}
