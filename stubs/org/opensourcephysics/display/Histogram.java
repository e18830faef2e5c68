// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.display;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Counts of appended values in bins of setBinWidth (default 1), drawn as bars; normalized to unit area on
 * request, or as log10 of the counts. append is O(1) and does not repaint.
 */
public class Histogram implements DrawingPanel.Data {

    private double binWidth = 1;
    private double[] counts = new double[0];
    /** Bin index of counts[0]. */
    private long first;
    private double total;
    private boolean normalized, logScale;

    public synchronized void setBinWidth(double w) {
        binWidth = w;
        clear();
    }

    public synchronized void setNormalizedToOne(boolean b) {
        normalized = b;
    }

    public synchronized void setLogScale(boolean b) {
        logScale = b;
    }

    public synchronized void append(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v))
            return;
        long k = (long) Math.floor(v / binWidth);
        if (counts.length == 0) {
            counts = new double[16];
            first = k - 8;
        } else if (k < first || k >= first + counts.length) {
            long lo = Math.min(first, k), hi = Math.max(first + counts.length, k + 1);
            long span = hi - lo;
            double[] c = new double[(int) Math.min(Integer.MAX_VALUE - 8, span + span / 2)];
            long newFirst = k < first ? hi - c.length : lo;
            System.arraycopy(counts, 0, c, (int) (first - newFirst), counts.length);
            counts = c;
            first = newFirst;
        }
        counts[(int) (k - first)]++;
        total++;
    }

    public synchronized void clear() {
        counts = new double[0];
        total = 0;
    }

    private double height(int i) {
        if (logScale)
            return counts[i] > 0 ? Math.log10(counts[i]) : Double.NaN;
        return normalized ? counts[i] / (total * binWidth) : counts[i];
    }

    public synchronized double[] getBounds() {
        double[] b = null;
        for (int i = 0; i < counts.length; i++) {
            double h = height(i);
            if (counts[i] == 0 || Double.isNaN(h))
                continue;
            double x = (first + i) * binWidth;
            if (b == null)
                b = new double[] { x, x + binWidth, Math.min(0, h), Math.max(0, h) };
            b[1] = x + binWidth;
            b[2] = Math.min(b[2], h);
            b[3] = Math.max(b[3], h);
        }
        return b;
    }

    public synchronized void draw(DrawingPanel panel, Graphics g) {
        int base = panel.yToPix(0);
        for (int i = 0; i < counts.length; i++) {
            double h = height(i);
            if (counts[i] == 0 || Double.isNaN(h))
                continue;
            double x = (first + i) * binWidth;
            int x0 = panel.xToPix(x), x1 = panel.xToPix(x + binWidth), y = panel.yToPix(h);
            int top = Math.min(y, base);
            g.setColor(new Color(255, 160, 160));
            g.fillRect(x0, top, Math.max(1, x1 - x0), Math.abs(base - y));
            g.setColor(Color.red);
            g.drawRect(x0, top, Math.max(1, x1 - x0), Math.abs(base - y));
        }
    }
}
