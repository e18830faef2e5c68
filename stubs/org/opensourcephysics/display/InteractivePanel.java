// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.display;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A DrawingPanel that passes its mouse events, with world coordinates, to an InteractiveMouseHandler. */
public class InteractivePanel extends DrawingPanel {

    public static final int MOUSE_PRESSED = 1;
    public static final int MOUSE_RELEASED = 2;
    public static final int MOUSE_DRAGGED = 3;

    private InteractiveMouseHandler handler;
    private int mouseAction;
    private double mouseX, mouseY;

    public InteractivePanel() {
        MouseAdapter m = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                handle(MOUSE_PRESSED, e);
            }

            public void mouseReleased(MouseEvent e) {
                handle(MOUSE_RELEASED, e);
            }

            public void mouseDragged(MouseEvent e) {
                handle(MOUSE_DRAGGED, e);
            }
        };
        addMouseListener(m);
        addMouseMotionListener(m);
    }

    public void setInteractiveMouseHandler(InteractiveMouseHandler h) {
        handler = h;
    }

    private void handle(int action, MouseEvent e) {
        if (handler == null)
            return;
        mouseAction = action;
        mouseX = pixToX(e.getX());
        mouseY = pixToY(e.getY());
        handler.handleMouseAction(this, e);
        repaint();
    }

    /** MOUSE_PRESSED, MOUSE_RELEASED or MOUSE_DRAGGED. */
    public int getMouseAction() {
        return mouseAction;
    }

    /** World x of the last mouse event. */
    public double getMouseX() {
        return mouseX;
    }

    public double getMouseY() {
        return mouseY;
    }
}
