package hui.tutorial.wave;

import static org.junit.Assert.*;

import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

public class WaveTest {

	/** Kinetic energy of the masses between the pinned ends plus the energy of the springs. */
	static double energy(Wave w) {
		double e = 0;
		for (int i = 1; i < w.numOfParticles - 1; i++)
			e += 0.5 * w.mass[i] * w.vel[i] * w.vel[i];
		for (int i = 0; i < w.numOfParticles - 1; i++) {
			double d = w.positionY[i + 1] - w.positionY[i];
			e += 0.5 * w.stiffness * d * d;
		}
		return e;
	}

	@Test
	public void controlDtIsUsedAndEnergyKeptOnceTheEndsArePinned() {
		WaveApp app = new WaveApp();
		SimulationControl control = SimulationControl.createApp(app);
		control.initializeModel();
		Wave w = app.wave;
		assertEquals(0.005, w.dt, 0);
		double driven = 2 * w.nnodes * w.period;
		while (w.t <= driven)
			app.doStep();
		double e = energy(w);
		assertTrue(e > 100);
		// ends that kept their velocities lost about half of this energy by t = 360
		while (w.t < driven + 300)
			app.doStep();
		assertEquals(e, energy(w), 0.02 * e);
		assertEquals(0, w.positionY[0], 0);
		control.dispose();
		app.displayFrame.dispose();
	}
}
