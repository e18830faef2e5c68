/*
 * Checks SpinBlocks2D's block sums against direct counts, and IsingClusters2D's cluster counts on
 * a lattice built by hand. brute adds spins over a rectangle and wraps coordinates with floorMod,
 * so ranges may start below zero or run past L. FastIsing2DTest reuses it for its energy check.
 */
package hui.Ising.FastIsing2D;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class SpinBlocks2DTest {

	static int brute(SpinBlocks2D s, int x0, int x1, int y0, int y1) {
		int sum = 0;
		for (int x = x0; x <= x1; x++)
			for (int y = y0; y <= y1; y++)
				sum += s.get(Math.floorMod(x, s.L), Math.floorMod(y, s.L));
		return sum;
	}

	@Test
	public void blockSumsMatchBruteForce() {
		SpinBlocks2D s = new SpinBlocks2D(16, 3);
		Random r = new Random(3);
		for (int k = 0; k < 120; k++)
			s.flip(r.nextInt(16), r.nextInt(16));
		// The zeroed sites must be counted in every sum and in mag like any other site.
		s.zero(0, 15);
		s.zero(7, 8);
		int total = 0;
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++) {
				total += s.get(x, y);
				// get also takes the single index x times 16 plus y, which must give the same spin
				// as the pair.
				assertEquals(s.get(x, y), s.get(x * 16 + y));
				assertEquals(brute(s, x - 3, x + 3, y - 3, y + 3), s.sumInRange(x, y));
			}
		assertEquals(total, s.mag, 0);
		for (int k = 0; k < 200; k++) {
			// Rectangles start anywhere from -20 to 19 and span up to 16 sites, so they wrap
			// across the lattice edges on either side.
			int x0 = r.nextInt(40) - 20, y0 = r.nextInt(40) - 20;
			int x1 = x0 + r.nextInt(16), y1 = y0 + r.nextInt(16);
			assertEquals(brute(s, x0, x1, y0, y1), s.sumInRange(x0, x1, y0, y1));
		}
		// the whole lattice, and the top block, which the hetero backups copy
		assertEquals(total, s.sumInRange(5, 20, -3, 12));
		assertEquals(total, s.blocks[4][4][0]);
	}

	@Test
	public void slowSumTakesTheNearestNeighboursAtRangeOne() {
		SpinBlocks2D s = new SpinBlocks2D(8, 1);
		s.flip(0, 1);
		s.flip(7, 0);
		// At range 1 the disc is (0,0) and its four neighbours. (0,1) and (7,0) are down, giving 3
		// minus 2, which is 1. The square sum also counts (1,1), giving 6 minus 3, which is 3.
		s.flip(1, 1); // diagonal of (0,0): outside the disc
		assertEquals(5 - 4, s.slowSumInRange(0, 0));
		assertEquals(9 - 6, s.sumInRange(0, 0));
	}

	public static SpinBlocks2D knownLattice() {
		SpinBlocks2D s = new SpinBlocks2D(8, 1);
		// Nine down sites: one square of four, two pairs and a single. The diagonal pair and the
		// pair across the edge must each form one cluster.
		int[][] down = { { 1, 1 }, { 1, 2 }, { 2, 1 }, { 2, 2 }, // square of 4
				{ 5, 5 }, { 6, 6 }, // diagonal pair
				{ 7, 4 }, { 0, 4 }, // pair across the edge
				{ 4, 2 } }; // single
		for (int[] d : down)
			s.flip(d[0], d[1]);
		return s;
	}

	@Test
	public void clusterCountsOnAKnownLattice() {
		SpinBlocks2D s = knownLattice();
		IsingClusters2D c = new IsingClusters2D(s, 1.0);
		for (boolean fast : new boolean[] { false, true }) {
			c.newLattice();
			c.buildClusters(s, fast);
			assertEquals(1, c.numClusters[1]);
			assertEquals(2, c.numClusters[2]);
			assertEquals(1, c.numClusters[4]);
			assertEquals(4, c.getMaxSize());
			assertEquals(2, c.getClusterSize(6 * 8 + 6));
			// Site (3,3) is up and in no cluster, so its size is 0.
			assertEquals(0, c.getClusterSize(3 * 8 + 3));
		}
		// With bond probability 0 each of the nine down sites is a cluster of its own.
		c.setBondProbability(0);
		c.newLattice();
		c.buildClusters(s, true);
		assertEquals(9, c.numClusters[1]);
	}
}
