package hui.WangLandau.hd1D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

public class WangLandauHR1DAppTest {

	@After
	public void closeWindows() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	/** 5 rods with L in [6, 7]: ln f is halved on flat histograms, rods keep apart, d2 follows the moves. */
	@Test
	public void rodsSampleTheirDensityOfStates() {
		WangLandauHR1DApp app = new WangLandauHR1DApp();
		SimulationControl c = SimulationControl.createApp(app);
		c.setValue("N", 5);
		c.setValue("Lmin", 6);
		c.setValue("Lmax", 7);
		c.setValue("steps per display", 4000);
		c.initializeModel();
		c.stepModel();
		WangLandau1DPBC wl = app.wl;
		assertTrue(wl.iterations > 0);
		assertEquals(Math.pow(0.5, wl.iterations), Math.log(wl.f), 1e-12);
		assertTrue(wl.L >= 6 && wl.L <= 7);
		double d2 = wl.d2;
		wl.checkd2();
		assertEquals(d2, wl.d2, 1e-9); // the incremental d2 of the last moves
		for (int i = 0; i < wl.N; i++) assertTrue(Math.abs(wl.separation(wl.hd[i].x, wl.hd[(i + 1) % wl.N].x)) > wl.rad);
		// the flatness rule: every visited bin at least 80% of the mean of the visited bins
		for (int i = 0; i < wl.nx; i++)
			for (int j = 0; j < wl.ny; j++) wl.H[i][j] = wl.H[i][j] > 0 ? 100 : 0;
		assertTrue(wl.isFlat());
		wl.H[0][0] = 79;
		assertTrue(!wl.isFlat());
	}

	/** finishup prints for each volume bin ln of the sum of g over its visited d2 bins: ln(e^1000 (2 + 3)). */
	@Test
	public void finishupPrintsTheMarginalLnG() {
		WangLandau1DPBC pbc = new WangLandau1DPBC();
		pbc.initialize(5, 6, 7);
		pbc.g[0][1] = pbc.g[3][0] = 1000 + Math.log(2);
		pbc.g[2][1] = pbc.g[1][0] = 1000 + Math.log(3);
		WangLandau1D walls = new WangLandau1D();
		walls.initialize(5, 6, 7);
		walls.g[0][1] = walls.g[3][0] = 1000 + Math.log(2);
		walls.g[2][1] = walls.g[1][0] = 1000 + Math.log(3);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			pbc.finishup();
			walls.finishup();
		} finally {
			System.setOut(out);
		}
		String[] lines = buf.toString().split("\n");
		assertEquals(pbc.ny + walls.ny, lines.length);
		for (int k : new int[] { 0, 1, pbc.ny, pbc.ny + 1 })
			assertEquals(1000 + Math.log(5), Double.parseDouble(lines[k].split("\t")[1]), 1e-9);
		assertEquals("2\t0.0", lines[2]);
	}
}
