package hui.FPU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.After;
import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

/** FPUApp and its model FPU, driven through the control as the program does. */
public class FPUAppTest {

	@After
	public void closeWindows() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	private FPUApp app;

	private SimulationControl start(int mode, double beta, double e0) {
		app = new FPUApp();
		SimulationControl c = SimulationControl.createApp(app);
		c.setValue("N", 32);
		c.setValue("R", 2);
		c.setValue("mode", mode);
		c.setValue("beta", beta);
		c.setValue("e0", e0);
		c.setValue("Sampling frequency", 2);
		c.initializeModel();
		return c;
	}

	@Test
	public void mdConservesEnergyAndTheMetricDecays() {
		SimulationControl c = start(-1, 1.0, 0.5);
		FPU fpu = app.fpu;
		assertEquals(0.5, fpu.getE() / fpu.N, 1e-12); // random start at e0
		for (int i = 0; i < 5; i++) c.stepModel(); // the start has no potential energy
		app.resetMetric();
		double m0 = fpu.pm0;
		app.resetMetric(); // a second reset normalises by the raw metric again
		assertEquals(m0, fpu.pm0, 1e-12);
		for (int i = 0; i < 5; i++) c.stepModel();
		assertEquals(10 * 100, fpu.mcs); // 2/0.02 md steps per sample
		double early = fpu.peMetric.metric;
		for (int i = 0; i < 100; i++) c.stepModel();
		assertEquals(0.5, fpu.E / fpu.N, 1e-3);
		assertEquals(105, fpu.peMetric.counter);
		assertTrue(fpu.peMetric.metric < early / 4);
	}

	@Test
	public void aNormalModeStartsAtE0AndItsModeEnergiesAddUp() {
		for (double beta : new double[] {0, 4}) {
			double e0 = beta == 0 ? 0.5 : 2; // beta 4, e0 2 used to overshoot to NaN
			SimulationControl c = start(3, beta, e0);
			FPU fpu = app.fpu;
			fpu.getE();
			assertEquals(e0, fpu.E / fpu.N, 0.01); // the amplitude loop reaches e0
			for (int i = 0; i < 3; i++) c.stepModel();
			fpu.spectrum();
			if (beta == 0) {
				// mode energies add up to the total, and all of it stays in mode 3
				assertEquals(fpu.E, fpu.getEkTotal(), 1e-9 * fpu.E);
				assertEquals(1, fpu.getEk(3) / fpu.getEkTotal(), 1e-9);
				assertEquals(-1, fpu.entropy(), 1e-6);
			} else {
				assertTrue(fpu.entropy() > -0.99);
			}
		}
	}
}
