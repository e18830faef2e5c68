package hui.WangLandau.hd2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WangLandau2DTest {

	/** N = 16 disks in the phi window [0.2, 0.3], v between 1/0.62 and 1/0.6. */
	private static WangLandau2D window() {
		WangLandau2D wl = new WangLandau2D();
		wl.phi_low = 0.2;
		wl.phi_high = 0.3;
		wl.v_low = 1 / 0.62;
		wl.v_high = 1 / 0.6;
		wl.binv = 0.005;
		wl.initialize(16);
		return wl;
	}

	private static void fill(WangLandau2D wl, int h) {
		for (int i = 0; i < wl.nphi; i++)
			for (int j = 0; j < wl.nv; j++) wl.H[i][j] = h;
	}

	/** Startup walks into a window with phi_low > 0; the window of whole bins keeps all its 5 bins. */
	@Test
	public void startsInsideThePhiWindow() {
		WangLandau2D wl = window();
		assertTrue(wl.phi > 0.2 && wl.phi < 0.3);
		wl.setup_nblist();
		assertEquals(wl.phi, wl.calculate_phi(), 1e-12);
		assertEquals(5, wl.nphi);
		assertEquals(10, wl.nv);
		assertTrue(wl.phi_inbounds(0.25));
		assertFalse(wl.phi_inbounds(0.3));
		assertFalse(wl.phi_inbounds(0.15));
	}

	/** Flat: in each v column every bin seen more than 5 times reaches 80% of the column's mean. */
	@Test
	public void flatnessHalvesLnFUntilTheAccuracy() {
		WangLandau2D wl = window();
		fill(wl, 100);
		assertTrue(wl.isFlat());
		wl.H[2][3] = 70; // column 3: mean 94, bound 75.2
		assertFalse(wl.isFlat());
		wl.H[2][3] = 5; // too few visits to count
		assertTrue(wl.isFlat());
		fill(wl, 0);
		wl.H[0][0] = 100;
		wl.H[1][0] = 100;
		assertTrue(wl.isFlat()); // unvisited columns are left out

		fill(wl, 100);
		wl.mcs = 1999;
		wl.doStep(); // the flatness test comes every 2000 sweeps
		assertEquals(0.0005, Math.log(wl.f), 1e-12);
		assertEquals(1, wl.iterations);
		assertEquals(0, wl.H[0][0]);
		assertTrue(wl.running);

		wl.accuracy = 3e-4;
		fill(wl, 100);
		wl.mcs = 3999;
		wl.doStep();
		assertEquals(0.00025, Math.log(wl.f), 1e-12);
		assertFalse(wl.running);
		wl.doStep();
		assertEquals(4000, wl.mcs);

		wl.initialize(); // a converged run starts again
		assertTrue(wl.running);
		assertEquals(0.001, Math.log(wl.f), 1e-12);
		assertEquals(0, wl.mcs);
	}

	/** Disks of diameter rad = 1 overlap closer than 1, across the periodic edges too. */
	@Test
	public void hardDisksOverlapCloserThanTheirDiameter() {
		WangLandau2D wl = new WangLandau2D();
		wl.N = 2;
		wl.Lx = wl.Ly = 5;
		wl.rcell2 = 9;
		wl.hd = new Harddisk2DGraphics[] { new Harddisk2DGraphics(0, 0.2, 2, 1), new Harddisk2DGraphics(1, 1.4, 2, 1) };
		wl.setup_nblist();
		assertTrue(wl.overlap(0, 1.19, 2));
		assertFalse(wl.overlap(0, 1.21, 2));
		assertTrue(wl.overlap(0, 4.5, 2)); // 0.7 away through the edge x = 0 = 5
		assertFalse(wl.overlap(0, 0.2, 3.01));
		assertFalse(wl.moveable(1, 1.1, 2));
		assertTrue(wl.moveable(1, 1.3, 2));
		// box scaled by yita: the pair 1.2 apart overlaps once 1.2 * yita < 1
		assertTrue(wl.overlap(0.8, 4, 4));
		assertFalse(wl.overlap(0.9, 4.5, 4.5));
		assertFalse(wl.overlap(1.1, 5.5, 5.5));
	}
}
