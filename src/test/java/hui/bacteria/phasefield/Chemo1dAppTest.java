package hui.bacteria.phasefield;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opensourcephysics.controls.SimulationControl;

public class Chemo1dAppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void defaultsStayStableAndSeparateIntoPhasesNearPlusMinusHalf() {
		Chemo1dApp app = new Chemo1dApp();
		SimulationControl c = SimulationControl.createApp(app);
		try {
			c.initializeModel();
			Chemo1d sim = app.sim;
			assertEquals(40, sim.N);
			double m = sim.averageψ();
			for (int i = 0; i < 10; i++)
				c.stepModel();
			assertEquals(2.0, sim.t, 1e-9);
			// noise and both Laplacians keep the mean; only Kon adds to it
			assertEquals(m + 2e-4 * sim.t, sim.averageψ(), 1e-12);
			assertTrue(sim.min > -1 && sim.max < 1);
			// the growing domain doubles dx every 200 time units; at dx > 2 the lattice splits
			while (sim.t < 420)
				sim.step();
			assertEquals(80, sim.N);
			assertEquals(0.5 * Math.exp(Math.log(2) / 200 * sim.t) / 2, sim.dx, 1e-3);
			sim.averageψ();
			assertTrue(sim.min + " " + sim.max, sim.min < -0.4 && sim.min > -0.8 && sim.max > 0.4 && sim.max < 0.8);
		} finally {
			c.dispose();
			app.fieldPlot.dispose();
		}
	}

	@Test
	public void aFileStartStepsLikeTheRunThatWroteIt() throws Exception {
		// no noise and a fixed dx, so two steps from a random start ...
		Chemo1d a = new Chemo1d();
		a.Lx = 20;
		a.dx = 0.5;
		a.dt = 0.002;
		a.Gamma = 0;
		a.tDouble = Double.POSITIVE_INFINITY;
		a.initialize("");
		a.step();
		StringBuilder s = new StringBuilder("# Lx dx\n20.0\t0.5\t0\t0\t0\n");
		for (double v : a.phi)
			s.append(v).append('\n');
		File f = tmp.newFile("profile");
		Files.write(f.toPath(), s.toString().getBytes());
		a.step();
		// ... end where one step from the file of the first step's profile ends
		Chemo1d b = new Chemo1d();
		b.dt = 0.002;
		b.Gamma = 0;
		b.tDouble = Double.POSITIVE_INFINITY;
		b.initialize(f.getPath());
		assertEquals(40, b.N);
		b.step();
		assertArrayEquals(a.phi, b.phi, 1e-15);
	}
}
