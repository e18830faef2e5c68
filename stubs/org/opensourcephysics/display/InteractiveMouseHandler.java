// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.display;

import java.awt.event.MouseEvent;

/** Receives the mouse events of an InteractivePanel; panel.getMouseX/Y give world coordinates. */
public interface InteractiveMouseHandler {
    void handleMouseAction(InteractivePanel panel, MouseEvent evt);
}
