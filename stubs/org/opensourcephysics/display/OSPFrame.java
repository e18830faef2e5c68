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
        // Cascade the windows to the right of the control window.
        synchronized (OSPFrame.class) {
            setLocation(400 + (count % 2) * 440 + (count / 4) * 25, ((count / 2) % 2) * 450 + (count / 4) * 25);
            count++;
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
