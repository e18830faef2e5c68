// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.display;

import java.awt.Graphics;

/** Something a DrawingPanel paints; it maps world coordinates with panel.xToPix and panel.yToPix. */
public interface Drawable {
    void draw(DrawingPanel panel, Graphics g);
}
