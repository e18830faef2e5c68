package hui.field.field1d;

import static org.junit.Assert.*;

import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

public class Langevin2DAppTest {

	@Test
	public void noisyDiffusionSpreadsTheStartStepAndKeepsTheMean() {
		Langevin2DApp app = new Langevin2DApp();
		SimulationControl c = SimulationControl.createApp(app);
		try {
			c.initializeModel();
			Langevin2D sim = app.sim;
			assertEquals(250, sim.N);
			// the first 25 sites start at 0.1 +- 0.005, the others at 0
			assertEquals(0.1, sim.Phi[24], 0.005);
			assertEquals(0, sim.Phi[27], 0);
			double m = sim.averageψ();
			for (int i = 0; i < 10; i++)
				c.stepModel();
			assertEquals(1.0, sim.t, 1e-9);
			// diffusion keeps the mean; the noise (sqrt(dt)/dx*1e-3 a site) moves it by about 3e-4
			assertEquals(m, sim.averageψ(), 2e-3);
			// D = 1/2 (lap1d2 halves the Laplacian): 0.5 past the edge, 0.05*erfc(0.5/sqrt(2)) = 0.031
			assertEquals(0.031, sim.Phi[27], 0.01);
			assertEquals(0, sim.Phi[125], 0.01);
		} finally {
			c.dispose();
			app.fieldPlot.dispose();
		}
	}

	/** Two single sites and a cluster of five: the largest cluster has 5 sites. */
	@Test
	public void clustersGiveTheSizeOfTheLargestCluster() {
		Clusters c = new Clusters(6);
		c.newLattice();
		for (int s : new int[] { 0, 2, 14, 15, 16, 17, 20 })
			c.addSite(s);
		assertEquals(5, c.getClusterSize(20));
		assertEquals(5, c.getMaxSize());
	}
}
