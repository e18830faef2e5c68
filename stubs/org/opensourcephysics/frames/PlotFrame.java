// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.frames;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import org.opensourcephysics.display.DrawingFrame;
import org.opensourcephysics.display.DrawingPanel;
import org.opensourcephysics.display.PlottingPanel;

/**
 * An x-y plot of numbered datasets, made on first use. Each dataset draws markers (a square of half-size
 * setMarkerSize, default 2; size 0 is one pixel; shape 0 is none) and, after setConnected(true), lines.
 * clearData() empties the points and keeps the settings.
 */
public class PlotFrame extends DrawingFrame {

    private static final Color[] COLORS = { Color.red, Color.blue, Color.green.darker(), Color.black,
            Color.magenta, Color.orange.darker(), Color.cyan.darker(), Color.gray };
    private final List<Dataset> datasets = new ArrayList<>();
    private boolean connected;

    public PlotFrame(String xLabel, String yLabel, String title) {
        super(title, new PlottingPanel(xLabel, yLabel, title));
    }

    private Dataset dataset(int i) {
        while (datasets.size() <= i) {
            Dataset d = new Dataset(COLORS[datasets.size() % COLORS.length]);
            datasets.add(d);
            drawingPanel.addDrawable(d);
        }
        return datasets.get(i);
    }

    public void append(int dataset, double x, double y) {
        synchronized (drawingPanel) {
            dataset(dataset).append(x, y);
        }
    }

    public void setConnected(boolean b) {
        connected = b;
    }

    public void setMarkerColor(int dataset, Color c) {
        synchronized (drawingPanel) {
            dataset(dataset).color = c;
        }
    }

    public void setMarkerShape(int dataset, int shape) {
        synchronized (drawingPanel) {
            dataset(dataset).shape = shape;
        }
    }

    public void setMarkerSize(int dataset, int size) {
        synchronized (drawingPanel) {
            dataset(dataset).size = size;
        }
    }

    public void setPreferredMinMax(double xmin, double xmax, double ymin, double ymax) {
        drawingPanel.setPreferredMinMax(xmin, xmax, ymin, ymax);
    }

    public void setPreferredMinMaxY(double ymin, double ymax) {
        drawingPanel.setPreferredMinMaxY(ymin, ymax);
    }

    public void setAutoscaleX(boolean b) {
        drawingPanel.setAutoscaleX(b);
    }

    public void setAutoscaleY(boolean b) {
        drawingPanel.setAutoscaleY(b);
    }

    /** The points of one dataset, in the order appended. */
    private class Dataset implements DrawingPanel.Data {
        double[] xy = new double[64];
        int n;
        Color color;
        int size = 2, shape = 1;

        Dataset(Color color) {
            this.color = color;
        }

        void append(double x, double y) {
            if (2 * n == xy.length)
                xy = java.util.Arrays.copyOf(xy, 2 * xy.length);
            xy[2 * n] = x;
            xy[2 * n + 1] = y;
            n++;
        }

        public void clear() {
            n = 0;
        }

        public double[] getBounds() {
            double[] b = null;
            for (int i = 0; i < n; i++) {
                double x = xy[2 * i], y = xy[2 * i + 1];
                if (!finite(i))
                    continue;
                if (b == null)
                    b = new double[] { x, x, y, y };
                b[0] = Math.min(b[0], x);
                b[1] = Math.max(b[1], x);
                b[2] = Math.min(b[2], y);
                b[3] = Math.max(b[3], y);
            }
            return b;
        }

        public void draw(DrawingPanel panel, Graphics g) {
            g.setColor(color);
            int px = 0, py = 0;
            boolean joined = false;
            for (int i = 0; i < n; i++) {
                if (!finite(i)) {
                    joined = false;
                    continue;
                }
                int x = panel.xToPix(xy[2 * i]), y = panel.yToPix(xy[2 * i + 1]);
                if (connected && joined)
                    g.drawLine(px, py, x, y);
                // Any nonzero shape draws the same filled square in this stub, unlike the
                // library's Dataset, where each shape constant has its own marker (1 is CIRCLE, 2
                // is SQUARE) and only 0, NO_MARKER, draws none.
                if (shape != 0)
                    g.fillRect(x - size, y - size, 2 * size + 1, 2 * size + 1);
                px = x;
                py = y;
                joined = true;
            }
        }

        private boolean finite(int i) {
            return Double.isFinite(xy[2 * i]) && Double.isFinite(xy[2 * i + 1]);
        }
    }
}
