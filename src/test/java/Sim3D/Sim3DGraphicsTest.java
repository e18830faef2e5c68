/*
 * Drives the 3D view end to end. It builds the universe and frame, creates the bounds and both bug
 * populations, and presses Run and ticks the to-file box on the Swing thread. It then runs the
 * main loop and checks that every thing's scene graph is live and that JPEG frames were written at
 * the frame width. The finally block puts back static Env state and releases the window and the
 * universe for later tests.
 */
package Sim3D;

import static org.junit.Assert.*;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Sim3DGraphicsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startFromThePanelRunsDrawsAndWritesJPEGs() throws Exception {
		BatchRunTest.reset();
		Env.remote = false;
		Sim3DGraphics g = new Sim3DGraphics();
		try {
			g.initialize();
			Env.toFilePath = tmp.getRoot().getPath();
			g.buildUniverse();
			g.showFrame();
			SimBounds.makeInitialBounds();
			Glutton.makeInitialGluttons();
			Mutton.makeInitialMuttons();
			Sim3DGraphics.updateBugScene();
			assertTrue(Env.paused);
			SwingUtilities.invokeAndWait(() -> {
				Sim3DGraphics.runButton.doClick();
				g.graphicsMenu.boxes[Sim3DGraphics.TO_FILE].doClick();
			});
			assertFalse(Env.paused);
			assertTrue(Env.toFile);
			// A run time of 199.5 time steps makes the loop stop with counter at 200, as the next
			// assertion checks.
			Env.runTime.setValue(199.5 * Env.deltaT.getValue());
			Sim3D_2.doLoop();
			assertEquals(200, Env.counter);
			for (int i = 0; i < Thing.thingCt; i++) {
				assertTrue(Thing.theThings[i].branchGroup.isLive());
			}
			File[] jpegs = tmp.getRoot().listFiles((d, n) -> n.endsWith(".jpg"));
			assertEquals(2, jpegs.length);
			assertEquals(Env.frameWidth.getIntValue(), ImageIO.read(jpegs[0]).getWidth());

			// hiding and showing the cell rebuilds its graphics
			SwingUtilities.invokeAndWait(() -> {
				// The two clicks turn showBounds off and on again; afterwards the sphere's branch
				// group must be live with a single child.
				g.graphicsMenu.boxes[Sim3DGraphics.SHOW_BOUNDS].doClick();
				g.graphicsMenu.boxes[Sim3DGraphics.SHOW_BOUNDS].doClick();
			});
			assertTrue(Env.showBounds);
			assertTrue(Thing.theSphere.branchGroup.isLive());
			assertEquals(1, Thing.theSphere.branchGroup.numChildren());
		} finally {
			BatchRunTest.reset();
			Env.remote = true;
			g.frame.dispose();
			g.universe.cleanup();
		}
	}
}
