package hui.Ising.hetero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;

import hui.DataDir;
import hui.JavaRun;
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

	/** Resetting a backup lattice lays the cross on it and leaves the live lattice as it was. */
	@Test
	public void resetSpinsLaysTheDirtOnTheLatticeItResets() {
		App app = new App();
		app.initialize(5);
		app.reset_spins(app.spins0, 1);
		assertEquals(app.N - 2 * 5, app.spins0.mag, 0);
		assertEquals(-1, app.spins0.get(128, 128));
		assertEquals(app.N - 2 * 5, app.spins.mag, 0);
		assertEquals(-1, app.spins.get(128, 128));
	}

	/** The batch run as started from the shell: the first trial's line, on stdout and in the life file. */
	@Test(timeout = 60000)
	public void batchRunPrintsATrialLineAndWritesItToTheLifeFile() throws Exception {
		Process p = JavaRun.command("hui.Ising.hetero.FastIsing2DApp").start();
		BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
		int dirt = 0;
		String line;
		while ((line = out.readLine()).split("\t").length == 2)
			dirt++; // the cross's sites, laid on the lattice, then again by the trial's reset
		out.readLine(); // the next trial has begun, so this one's line is in the life file
		p.destroy();
		p.waitFor();
		assertEquals(32, dirt);
		String[] f = line.split("\t"); // t_saddle on_dirt cm_x cm_y
		assertTrue(Integer.parseInt(f[0]) > 0);
		assertEquals("1", f[1]);
		assertEquals(line, Files.readAllLines(new File("data/dump.h.-1.2.life").toPath()).get(0));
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
