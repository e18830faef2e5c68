// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.frames;

import org.opensourcephysics.display.DrawingFrame;
import org.opensourcephysics.display.Histogram;
import org.opensourcephysics.display.PlottingPanel;

/** A histogram window: bins of setBinWidth (default 1), autoscaled bars. */
public class HistogramFrame extends DrawingFrame {

    private final Histogram histogram = new Histogram();
    private final String yLabel;

    public HistogramFrame(String xLabel, String yLabel, String title) {
        super(title, new PlottingPanel(xLabel, yLabel, title));
        this.yLabel = yLabel;
        drawingPanel.addDrawable(histogram);
    }

    public void append(double v) {
        histogram.append(v);
    }

    public void append(double[] v) {
        for (double x : v)
            histogram.append(x);
    }

    public void setBinWidth(double w) {
        histogram.setBinWidth(w);
    }

    public void setNormalizedToOne(boolean b) {
        histogram.setNormalizedToOne(b);
    }

    /** Shows log10 of the counts. */
    public void setLogScale(boolean b) {
        histogram.setLogScale(b);
        ((PlottingPanel) drawingPanel).setYLabel(b ? "log10 " + yLabel : yLabel);
    }

    public void setAutoscaleX(boolean b) {
        drawingPanel.setAutoscaleX(b);
    }

    public void setAutoscaleY(boolean b) {
        drawingPanel.setAutoscaleY(b);
    }
}
