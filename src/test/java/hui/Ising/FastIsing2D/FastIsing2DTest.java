package hui.Ising.FastIsing2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

import hui.DataDir;

public class FastIsing2DTest {

	@Rule
	public DataDir data = new DataDir();

	/** E must be the range-R energy of the spins, each pair counted once, as in the flip energy. */
	static void assertEnergyAndMagnetization(FastIsing2D m) {
		double h = m.h, J = m.J, sum = 0, pairs = 0;
		for (int x = 0; x < m.L; x++)
			for (int y = 0; y < m.L; y++) {
				int s = m.spins.get(x, y);
				sum += s;
				pairs += s * (SpinBlocks2DTest.brute(m.spins, x - m.R, x + m.R, y - m.R, y + m.R) - s);
			}
		assertEquals(sum, m.mag, 0);
		assertEquals(-J * pairs / 2 - h * sum, m.E, 1e-6);
	}

	static SimulationControl start(FastIsing2DApp app, int L, int R, int mcs) {
		SimulationControl c = SimulationControl.createApp(app);
		c.setValue("L", L);
		c.setValue("R", R);
		c.setValue("MCS per display", mcs);
		c.initializeModel();
		return c;
	}

	@Test
	public void guiRunsMcsPerDisplaySweepsAndWritesClusterStats() throws Exception {
		FastIsing2DApp app = new FastIsing2DApp();
		SimulationControl c = start(app, 16, 1, 3);
		c.stepModel();
		c.stepModel();
		assertEquals(2 * 3 * 256, app.app.t, 0);
		assertEnergyAndMagnetization(app.app);
		List<String> lines = Files.readAllLines(data.added().get(0).toPath());
		assertEquals(2, lines.size());
		assertTrue(lines.get(1).startsWith("6.0\t" + app.app.mag / 256 + "\t"));
		assertEquals(app.gr.Lh, 4);
	}

	/** With Loop 1 the step also builds the clusters, which must skip the 0 dirt sites and end. */
	@Test(timeout = 60000)
	public void heteroDirtIsTakenOutOfMandE() {
		FastIsing2DHetero app = new FastIsing2DHetero();
		SimulationControl c = start(app, 32, 2, 1);
		c.setValue("Loop", 1);
		c.initializeModel();
		FastIsing2D m = app.app;
		int dirt = 0;
		for (int x = 0; x < 32; x++)
			for (int y = 0; y < 32; y++)
				if (m.inDirt(x, y)) {
					dirt++;
					assertEquals(0, m.spins.get(x, y));
				}
		assertEquals(32 * 3 + 14 * (15 + 14), dirt); // rows 0..2, then x<=14 or x>=18 up to y=16
		assertEquals(1024 - dirt, m.mag, 0);
		assertEnergyAndMagnetization(m);
		c.stepModel();
		assertEnergyAndMagnetization(m);
		assertEquals(0, m.spins.get(0, 16));
	}

	@Test
	public void commandLineRunClampsTheRangeAndWritesOneLinePerSample() throws Exception {
		FastIsing2DCmd app = new FastIsing2DCmd();
		app.initialize(new String[] { "-L", "16", "-R", "20", "-f", "3", "-e", "2", "-K", "1", "-h", "1.25" });
		assertEquals(7, app.R);
		app.run_equil();
		app.run_sample();
		assertEquals(-1.25, app.h, 0);
		List<String> lines = Files.readAllLines(data.added().get(0).toPath());
		assertEquals(3, lines.size());
		assertTrue(lines.get(2).startsWith("5.0\t"));
		assertTrue(data.added().get(0).getName().startsWith("cluster.L.16.R.7.T.1.778.h.1.25.RUN."));
		assertEnergyAndMagnetization(app); // E follows the field's change of sign
	}

	/** Two down spins in one column are bonded with the bond probability, by either build. */
	@Test
	public void aPairInOneColumnHasOneBondAttempt() {
		SpinBlocks2D s = new SpinBlocks2D(8, 1);
		s.flip(2, 2);
		s.flip(2, 3);
		for (boolean fast : new boolean[] { true, false }) {
			IsingClusters2D c = new IsingClusters2D(s, 0.5);
			int bonded = 0;
			for (int k = 0; k < 4000; k++) {
				c.newLattice();
				c.buildClusters(s, fast);
				bonded += c.getMaxSize() - 1;
			}
			assertEquals(0.5, bonded / 4000.0, 0.03);
		}
	}

	/** Range 4, all down, bond probability near 1: no site draws more bonds than it has neighbours. */
	@Test(timeout = 20000)
	public void fastBuildAtALongRangeEnds() {
		SpinBlocks2D s = new SpinBlocks2D(16, 4);
		for (int i = 0; i < 16; i++)
			for (int j = 0; j < 16; j++)
				s.flip(i, j);
		IsingClusters2D c = new IsingClusters2D(s, 0.99);
		c.newLattice();
		c.buildClusters(s, true);
		assertEquals(256, c.getMaxSize());
	}

	/** All up, every spin pair is correlated: G(r) is 1. */
	@Test
	public void correlationOfTheAllUpLatticeIsOne() {
		FastIsing2D m = new FastIsing2D();
		m.L = 16;
		m.R = 1;
		m.initialize();
		double[] g = new IsingGr().compute(m);
		for (int r = 1; r < 4; r++)
			assertEquals(1, g[r], 1e-12);
	}
}
