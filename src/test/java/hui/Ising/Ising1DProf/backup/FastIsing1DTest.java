/*
 * Checks the 1D Ising app's snapshot dump and reload, SpinBlocks1D range sums on a ring against a
 * direct count, and IsingClusters1D nuclei on a known ring. Dumps go under data, which the DataDir
 * rule makes and empties.
 */
package hui.Ising.Ising1DProf.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

import hui.DataDir;

public class FastIsing1DTest {

	@Rule
	public DataDir data = new DataDir();

	/**
	 * Counts spins directly so the test can check the mag field that SpinBlocks1D keeps.
	 */
	static int mag(SpinBlocks1D s) {
		int m = 0;
		for (int i = 0; i < s.L; i++)
			m += s.get(i);
		return m;
	}

	@Test
	public void profileIsWrittenAndLoadsBackForItsOwnL() throws Exception {
		FastIsing1DApp app = new FastIsing1DApp();
		SimulationControl c = SimulationControl.createApp(app);
		// L and R are given as powers of two in text, so L is 1024 and R is 16.
		c.setValue("L", "2^10");
		c.setValue("R", "2^4");
		c.initializeModel();
		assertEquals(4.0 / 32, app.J, 0);
		c.stepModel();
		assertEquals(1, app.spins.t, 0);
		app.getProfile();
		assertTrue(app.getMag() <= 0.74);
		File snap = new File("data/dump.snap.t." + (int) app.spins.t);
		List<String> lines = Files.readAllLines(snap.toPath());
		assertTrue(lines.get(0).startsWith("1024\t16\t"));
		// The snapshot has a header line starting with L and R, then one line per down spin. With
		// spins of plus or minus one, (L minus mag) over 2 gives that count.
		assertEquals(1 + (1024 - mag(app.spins)) / 2, lines.size());
		assertEquals(1024, Files.readAllLines(new File("data/dump.density.pro.t." + (int) app.spins.t).toPath()).size());

		c.setValue("L", "2^9");
		c.setValue("R", "2^3");
		c.initializeModel();
		File dump = new File("dump"); // Load File reads ./dump
		Files.copy(snap.toPath(), dump.toPath());
		// Loading takes L, R and J from the file rather than the 512 and 8 just set, and the
		// nuclei profile follows at length 1024.
		app.loadFromFile();
		dump.delete();
		assertEquals(1024, app.spins.L);
		assertEquals(16, app.R);
		assertEquals(4.0 / 32, app.J, 0);
		assertEquals(mag(app.spins), app.spins.mag, 0);
		assertTrue(app.getMag() <= 0.74);
		assertEquals(1024, app.clusters.nuclei_profile.length);
		c.stepModel();
		app.newApp();
		// After newApp, mag equals L, so every spin is up again.
		assertEquals(1024, app.spins.mag, 0);
	}

	@Test
	public void rangeSumsMatchBruteForce() {
		// A ring of 37 sites with range 5: each sum covers 11 sites and wraps at both ends.
		SpinBlocks1D s = new SpinBlocks1D(37, 5);
		Random r = new Random(2);
		for (int k = 0; k < 60; k++)
			s.flip(r.nextInt(37));
		for (int i = 0; i < 37; i++) {
			int sum = 0;
			for (int j = i - 5; j <= i + 5; j++)
				sum += s.get(Math.floorMod(j, 37));
			assertEquals(sum, s.sumInRange(i));
		}
		assertEquals(mag(s), s.mag, 0);
	}

	@Test
	public void clusterCountsOnAKnownRing() {
		SpinBlocks1D s = new SpinBlocks1D(20, 2);
		for (int i : new int[] { 0, 2, 4, 9, 13, 14, 18 }) // 18 reaches 0 across the end
			s.flip(i);
		IsingClusters1D c = new IsingClusters1D(s, 1.0);
		c.newLattice();
		c.clear_nuclei();
		c.buildClusters(s, true);
		assertEquals(4, c.getNucleiStat()); // 18, 0, 2, 4; then 13-14 and 9
		assertEquals(1.0, c.nuclei_profile[18] - c.nuclei_profile[13], 0);
		c.setBondProbability(0);
		c.newLattice();
		c.buildClusters(s, true);
		// With no bonds every down site stands alone, and the statistic falls to 1.
		assertEquals(1, c.getNucleiStat());
	}
}
