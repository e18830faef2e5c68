/*
 * Runs the applet's init, waits on a MediaTracker until its image has loaded, and checks that it
 * decoded without error at 50 × 70 pixels.
 */
package hui.tutorial.Poker;

import static org.junit.Assert.*;

import java.awt.MediaTracker;

import org.junit.Test;

public class ImageAppletTest {

	@Test(timeout = 10000)
	public void showsTheTwoOfClubs() throws Exception {
		ImageApplet app = new ImageApplet();
		app.init();
		MediaTracker t = new MediaTracker(app);
		t.addImage(app.img, 0);
		t.waitForAll();
		assertFalse(t.isErrorAny());
		assertEquals(50, app.img.getWidth(null));
		assertEquals(70, app.img.getHeight(null));
		app.frame.dispose();
	}
}
