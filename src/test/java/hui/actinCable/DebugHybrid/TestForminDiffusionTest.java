/*
 * Runs TestForminDiffusion under a SimulationControl with a seeded random source and checks that
 * the walkers' mean squared displacement grows as 2·D·t.
 */
package hui.actinCable.DebugHybrid;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

public class TestForminDiffusionTest {

	@Test
	public void walkersSpreadWithTheirDiffusionConstant() throws Exception {
		TestForminDiffusion app = new TestForminDiffusion();
		app.rnd = new Random(3);
		SimulationControl control = SimulationControl.createApp(app);
		try {
			control.initializeModel();
			for (int i = 0; i < 50; i++) control.stepModel();
			// Fifty steps reach t = 5.0, so each step advances the clock by 0.1.
			assertEquals(5.0, app.t, 1e-9);
			// 1000 walkers: the mean of x^2 has a relative error of about sqrt(2/1000)
			assertEquals(app.D, app.r2() / (2 * app.t), 0.1);
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				control.dispose();
				app.frame.dispose();
			});
		}
	}
}
