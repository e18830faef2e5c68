package hui.Ising.hetero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;

import hui.DataDir;
import hui.Ising.FastIsing2D.SpinBlocks2D;
import hui.Ising.FastIsing2D.SpinBlocks2DTest;

public class HeteroTest {

	@Rule
	public DataDir data = new DataDir();

	@Test
	public void crossDefectStaysDownWhileTheLatticeSweeps() {
		App app = new App();
		app.initialize(5);
		assertEquals(app.N - 2 * 5, app.spins.mag, 0); // the 5 sites of the cross are down
		for (int i = 0; i < 3; i++)
			app.doStep();
		assertEquals(3, app.spins.t, 0);
		int sum = 0;
		for (int i = 0; i < app.N; i++)
			sum += app.spins.get(i);
		assertEquals(sum, app.spins.mag, 0);
		for (int d = -1; d <= 1; d++) {
			assertEquals(-1, app.spins.get(128 + d, 128));
			assertEquals(-1, app.spins.get(128, 128 + d));
		}
		assertTrue(app.clusters.nuclei_size >= 1);
	}

	@Test
	public void batchTrialStartsWithTheDirtAndFindsTheSaddle() throws Exception {
		FastIsing2DApp app = new FastIsing2DApp();
		app.initialize(4422);
		app.spins.flip(3, 3);
		app.reset_spins(app.spins, 7);
		// all up again, then the 15 sites of the plus, centre included, down
		assertEquals(app.N - 2 * 15, app.spins.mag, 0);
		for (int i = 125; i <= 132; i++) {
			assertEquals(-1, app.spins.get(i, 128));
			assertEquals(-1, app.spins.get(128, i));
		}
		int t = app.trial(7);
		assertTrue(t > 0);
		assertTrue(app.clusters.nuclei_size >= app.scut);
		assertEquals(-1, app.spins0.get(128, 128)); // the replayed lattice keeps the dirt
		String line = Files.readAllLines(new File("data/dump.h.-1.2.life").toPath()).get(0);
		assertTrue(line.startsWith(t + "\t" + app.nuclei_ondirt + "\t"));
	}

	@Test
	public void clusterCountsOnAKnownLattice() {
		SpinBlocks2D s = SpinBlocks2DTest.knownLattice();
		IsingClusters c = new IsingClusters(8, 1, 1.0);
		c.newLattice();
		for (int i = 0; i < 64; i++)
			if (s.get(i) == -1)
				c.addSite(i);
		// nearest neighbours only: the diagonal pair stays two singles
		assertEquals(3, c.numClusters[1]);
		assertEquals(1, c.numClusters[2]);
		assertEquals(1, c.numClusters[4]);
		assertEquals(9, c.numSitesOccupied);
		c.clear_nuclei();
		assertEquals(4, c.getNucleiStat());
		c.getCM();
		assertEquals(1.5, c.cmx, 1e-12);
		assertEquals(1.5, c.cmy, 1e-12);
	}
}
