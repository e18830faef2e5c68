// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.display;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A DrawingPanel that passes its mouse presses, with world coordinates, to an InteractiveMouseHandler. */
public class InteractivePanel extends DrawingPanel {

    public static final int MOUSE_PRESSED = 1;

    private InteractiveMouseHandler handler;
    private double mouseX, mouseY;

    public InteractivePanel() {
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (handler == null)
                    return;
                mouseX = pixToX(e.getX());
                mouseY = pixToY(e.getY());
                handler.handleMouseAction(InteractivePanel.this, e);
                repaint();
            }
        });
    }

    void setInteractiveMouseHandler(InteractiveMouseHandler h) {
        handler = h;
    }

    /** MOUSE_PRESSED: the handler hears presses only, the one action its callers act on. */
    public int getMouseAction() {
        return MOUSE_PRESSED;
    }

    /** World x of the last mouse press. */
    public double getMouseX() {
        return mouseX;
    }

    public double getMouseY() {
        return mouseY;
    }
}
