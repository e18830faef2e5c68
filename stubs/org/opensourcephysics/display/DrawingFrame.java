// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.display;

import javax.swing.SwingUtilities;

/** A window showing one DrawingPanel; it appears by itself once made. */
public class DrawingFrame extends OSPFrame {

    protected final DrawingPanel drawingPanel;

    public DrawingFrame(String title, DrawingPanel panel) {
        setTitle(title);
        drawingPanel = panel;
        getContentPane().add(panel);
        SwingUtilities.invokeLater(() -> setVisible(true));
    }

    public DrawingPanel getDrawingPanel() {
        return drawingPanel;
    }

    /** Empties the data drawables (plot points, histogram bins, lattice cells). */
    public void clearData() {
        drawingPanel.clearData();
    }

    public void setMessage(String s) {
        drawingPanel.setMessage(s);
    }

    public void setInteractiveMouseHandler(InteractiveMouseHandler h) {
        ((InteractivePanel) drawingPanel).setInteractiveMouseHandler(h);
    }
}
