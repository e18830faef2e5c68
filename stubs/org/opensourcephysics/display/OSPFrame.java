// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.display;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The base window of every display frame. The controls repaint all showing OSPFrames after each display
 * cycle; render() paints at once.
 */
public class OSPFrame extends JFrame {

    private static int count;

    public OSPFrame() {
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setSize(440, 440);
        // Tile the screen to the right of the control window, row by row; once it is full, tile again 25 pixels
        // lower and to the right.
        java.awt.Dimension screen = getToolkit().getScreenSize();
        int cols = Math.max(1, (screen.width - 400) / 440), slots = cols * Math.max(1, screen.height / 450);
        synchronized (OSPFrame.class) {
            int slot = count % slots, pass = count++ / slots;
            setLocation(400 + slot % cols * 440 + pass * 25, slot / cols * 450 + pass * 25);
        }
    }

    /** Paints the frame now, waiting for it when called outside the Swing thread. */
    public void render() {
        Component c = getContentPane();
        Runnable paint = () -> ((javax.swing.JComponent) c).paintImmediately(0, 0, c.getWidth(), c.getHeight());
        if (SwingUtilities.isEventDispatchThread())
            paint.run();
        else
            try {
                SwingUtilities.invokeAndWait(paint);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
    }
}
