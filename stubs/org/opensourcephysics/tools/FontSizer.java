// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.tools;

import java.awt.Font;
import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/** Enlarges the fonts of all windows: level n makes them (1 + n/4) times the normal size. */
public class FontSizer {

    public static void setLevel(int level) {
        float factor = 1 + level / 4f;
        for (Object key : UIManager.getLookAndFeelDefaults().keySet().toArray()) {
            Font f = UIManager.getFont(key);
            if (f != null)
                UIManager.put(key, new FontUIResource(f.deriveFont(f.getSize2D() * factor)));
        }
        SwingUtilities.invokeLater(() -> {
            for (Window w : Window.getWindows())
                SwingUtilities.updateComponentTreeUI(w);
        });
    }
}
