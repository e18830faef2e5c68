package hui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

/** Finds a window's parts as a user sees them. */
public class Components {
	/** The first component of the type in c, depth first; for a button, the one labelled text (null: any). */
	public static Component find(Container c, Class<?> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return k;
			Component f = k instanceof Container ? find((Container) k, type, text) : null;
			if (f != null)
				return f;
		}
		return null;
	}
}
