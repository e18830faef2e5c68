// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.frames;

import org.opensourcephysics.display.DrawingFrame;
import org.opensourcephysics.display.Drawable;
import org.opensourcephysics.display.PlottingPanel;

/** A window that paints Drawables in the world rectangle set by setPreferredMinMax (default -10..10). */
public class DisplayFrame extends DrawingFrame {

    public DisplayFrame(String title) {
        super(title, new PlottingPanel(null, null, title));
        drawingPanel.setAutoscaleX(false);
        drawingPanel.setAutoscaleY(false);
    }

    public void addDrawable(Drawable d) {
        drawingPanel.addDrawable(d);
    }

    public void clearDrawables() {
        drawingPanel.clearDrawables();
    }

    public void setPreferredMinMax(double xmin, double xmax, double ymin, double ymax) {
        drawingPanel.setPreferredMinMax(xmin, xmax, ymin, ymax);
    }

    public void setPreferredMinMaxX(double min, double max) {
        drawingPanel.setPreferredMinMaxX(min, max);
    }

    public void setPreferredMinMaxY(double min, double max) {
        drawingPanel.setPreferredMinMaxY(min, max);
    }
}
