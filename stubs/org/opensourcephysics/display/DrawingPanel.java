// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.display;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A panel that paints Drawables in a world rectangle (y upward). The rectangle is the preferred one, or,
 * with autoscale, the bounds of the data drawables widened by a preferred range that was set.
 * Data changes and painting synchronize on the panel.
 */
public class DrawingPanel extends JPanel {

    /** A drawable that holds data: its bounds {xmin, xmax, ymin, ymax} (null if empty) and clear(). */
    public interface Data extends Drawable {
        double[] getBounds();

        void clear();
    }

    protected final List<Drawable> drawables = new ArrayList<>();
    protected double xminPreferred = -10, xmaxPreferred = 10, yminPreferred = -10, ymaxPreferred = 10;
    private boolean xPreferredSet, yPreferredSet;
    protected boolean autoscaleX, autoscaleY;
    /** The world rectangle and the pixel margins of the last paint. */
    protected double xmin = -10, xmax = 10, ymin = -10, ymax = 10;
    protected int left = 10, right = 10, top = 10, bottom = 10;
    private String message;

    public DrawingPanel() {
        setBackground(Color.white);
    }

    public synchronized void addDrawable(Drawable d) {
        if (!drawables.contains(d))
            drawables.add(d);
    }

    public synchronized void clearDrawables() {
        drawables.clear();
    }

    /** Empties the data of every data drawable. */
    synchronized void clearData() {
        for (Drawable d : drawables)
            if (d instanceof Data)
                ((Data) d).clear();
    }

    public synchronized void setPreferredMinMax(double xmin, double xmax, double ymin, double ymax) {
        setPreferredMinMaxX(xmin, xmax);
        setPreferredMinMaxY(ymin, ymax);
    }

    public synchronized void setPreferredMinMaxX(double min, double max) {
        xminPreferred = min;
        xmaxPreferred = max;
        xPreferredSet = true;
    }

    public synchronized void setPreferredMinMaxY(double min, double max) {
        yminPreferred = min;
        ymaxPreferred = max;
        yPreferredSet = true;
    }

    public synchronized void setAutoscaleX(boolean b) {
        autoscaleX = b;
    }

    public synchronized void setAutoscaleY(boolean b) {
        autoscaleY = b;
    }

    /** A short text shown in the lower right corner. */
    synchronized void setMessage(String s) {
        message = s;
        repaint();
    }

    public int xToPix(double x) {
        return (int) Math.round(left + (x - xmin) / (xmax - xmin) * (getWidth() - left - right));
    }

    public int yToPix(double y) {
        return (int) Math.round(getHeight() - bottom - (y - ymin) / (ymax - ymin) * (getHeight() - top - bottom));
    }

    double pixToX(int pix) {
        return xmin + (pix - left) * (xmax - xmin) / (getWidth() - left - right);
    }

    double pixToY(int pix) {
        return ymin + (getHeight() - bottom - pix) * (ymax - ymin) / (getHeight() - top - bottom);
    }

    /** Sets the world rectangle from the preferred range and, with autoscale, the data. */
    protected void scale() {
        xmin = xminPreferred;
        xmax = xmaxPreferred;
        ymin = yminPreferred;
        ymax = ymaxPreferred;
        if (!autoscaleX && !autoscaleY)
            return;
        double[] b = null;
        for (Drawable d : drawables) {
            double[] db = d instanceof Data ? ((Data) d).getBounds() : null;
            if (db == null)
                continue;
            if (b == null)
                b = db.clone();
            else {
                b[0] = Math.min(b[0], db[0]);
                b[1] = Math.max(b[1], db[1]);
                b[2] = Math.min(b[2], db[2]);
                b[3] = Math.max(b[3], db[3]);
            }
        }
        if (b == null)
            return;
        if (autoscaleX)
            autoscale(b[0], b[1], xPreferredSet, true);
        if (autoscaleY)
            autoscale(b[2], b[3], yPreferredSet, false);
    }

    private void autoscale(double lo, double hi, boolean preferredSet, boolean isX) {
        double pad = hi > lo ? 0.05 * (hi - lo) : Math.max(1, Math.abs(lo) * 0.1);
        lo -= pad;
        hi += pad;
        if (preferredSet) {
            lo = Math.min(lo, isX ? xminPreferred : yminPreferred);
            hi = Math.max(hi, isX ? xmaxPreferred : ymaxPreferred);
        }
        if (isX) {
            xmin = lo;
            xmax = hi;
        } else {
            ymin = lo;
            ymax = hi;
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        synchronized (this) {
            scale();
            if (!(xmax > xmin) || !(ymax > ymin))
                return;
            Graphics inside = g.create();
            inside.clipRect(left, top, getWidth() - left - right + 1, getHeight() - top - bottom + 1);
            for (Drawable d : new ArrayList<>(drawables))
                d.draw(this, inside);
            inside.dispose();
            paintDecorations(g);
            if (message != null) {
                g.setColor(Color.black);
                g.drawString(message, getWidth() - right - g.getFontMetrics().stringWidth(message) - 4,
                        getHeight() - bottom - 4);
            }
        }
    }

    /** Axes and labels, in subclasses. */
    protected void paintDecorations(Graphics g) {
    }

    /**
     * Paints an nx by ny image of cells (rgb[iy * nx + ix], iy upward) over the world rectangle
     * [x0, x1] by [y0, y1].
     */
    public void drawCells(Graphics g, int[] rgb, int nx, int ny, double x0, double x1, double y0, double y1) {
        if (nx <= 0 || ny <= 0)
            return;
        BufferedImage image = new BufferedImage(nx, ny, BufferedImage.TYPE_INT_RGB);
        for (int iy = 0; iy < ny; iy++)
            image.setRGB(0, ny - 1 - iy, nx, 1, rgb, iy * nx, nx);
        int px = xToPix(x0), py = yToPix(y1);
        g.drawImage(image, px, py, xToPix(x1) - px, yToPix(y0) - py, null);
    }
}
