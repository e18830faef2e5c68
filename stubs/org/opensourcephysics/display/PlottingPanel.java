// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.display;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

/** An InteractivePanel with a frame, tick labels, axis labels and a title; it autoscales by default. */
public class PlottingPanel extends InteractivePanel {

    private String xLabel, yLabel, title;

    public PlottingPanel(String xLabel, String yLabel, String title) {
        this.xLabel = xLabel;
        this.yLabel = yLabel;
        this.title = title;
        autoscaleX = autoscaleY = true;
        left = 75;
        right = 15;
        top = 25;
        bottom = 40;
    }

    public synchronized void setYLabel(String s) {
        yLabel = s;
    }

    @Override
    protected void paintDecorations(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int x0 = xToPix(xmin), x1 = xToPix(xmax), y0 = yToPix(ymin), y1 = yToPix(ymax);
        g.setColor(Color.black);
        g.drawRect(x0, y1, x1 - x0, y0 - y1);
        double step = tickStep(xmin, xmax);
        for (double t : ticks(xmin, xmax, step)) {
            int px = xToPix(t);
            g.drawLine(px, y0, px, y0 - 4);
            String s = tickLabel(t, step);
            g.drawString(s, px - fm.stringWidth(s) / 2, y0 + fm.getAscent() + 2);
        }
        step = tickStep(ymin, ymax);
        for (double t : ticks(ymin, ymax, step)) {
            int py = yToPix(t);
            g.drawLine(x0, py, x0 + 4, py);
            String s = tickLabel(t, step);
            g.drawString(s, x0 - fm.stringWidth(s) - 3, py + fm.getAscent() / 2);
        }
        if (xLabel != null)
            g.drawString(xLabel, (x0 + x1 - fm.stringWidth(xLabel)) / 2, getHeight() - 4);
        if (title != null)
            g.drawString(title, (x0 + x1 - fm.stringWidth(title)) / 2, fm.getAscent() + 4);
        if (yLabel != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.rotate(-Math.PI / 2);
            g2.drawString(yLabel, -(y0 + y1 + fm.stringWidth(yLabel)) / 2, fm.getAscent());
            g2.dispose();
        }
    }

    /** A round step giving about five ticks over [lo, hi]. */
    private static double tickStep(double lo, double hi) {
        double step = Math.pow(10, Math.floor(Math.log10((hi - lo) / 5)));
        if ((hi - lo) / step > 25)
            step *= 5;
        else if ((hi - lo) / step > 10)
            step *= 2;
        return step;
    }

    /** The multiples of step within [lo, hi], at most 50. */
    private static double[] ticks(double lo, double hi, double step) {
        double first = Math.ceil(lo / step) * step;
        double n = Math.floor((hi - first) / step) + 1;
        double[] t = new double[n > 0 && n <= 50 ? (int) n : 0];
        for (int i = 0; i < t.length; i++)
            t[i] = first + i * step;
        return t;
    }

    /** t with as many digits as the tick step needs. */
    private static String tickLabel(double t, double step) {
        if (Math.abs(t) < step / 1000)
            return "0";
        int stepDigit = (int) Math.floor(Math.log10(step));
        if (Math.abs(t) >= 1e5 || Math.abs(t) < 1e-3)
            return String.format("%." + Math.max(1, (int) Math.floor(Math.log10(Math.abs(t))) - stepDigit) + "e", t)
                    .replaceAll("e\\+?0*(-?)0*(\\d)", "E$1$2");
        return String.format("%." + Math.max(0, -stepDigit) + "f", t);
    }
}
