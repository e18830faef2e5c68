/*
 * Checks the trajectory model two ways: run through TrajApp until it settles on the steady state
 * given by calFracOfAcytoAndFtip, and as a one-point stability scan whose printed row is parsed
 * back.
 */
package hui.actinCable.Hybrid.trajectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

public class TrajTest {

	@Test
	public void trajectoryReachesTheSteadyStateAndKickScalesAtot() {
		TrajApp app = new TrajApp();
		SimulationControl control = SimulationControl.createApp(app);
		try {
			control.initializeModel();
			for (int i = 0; i < 40; i++)
				control.stepModel(); // 1000 steps of 0.01 each
			Traj t = app.traj;
			assertEquals(400, t.state[3], 1e-6);
			double[] v = t.calFracOfAcytoAndFtip(t.Atot, t.Ftot);
			// The integrated state matches the steady state computed directly for the same Atot
			// and Ftot.
			assertEquals(v[0], t.state[0], 1e-4);
			assertEquals(v[1], t.state[1], 1e-4);
			app.kick();
			assertEquals(113238.3, t.Atot, 1e-6);
		} finally {
			for (Frame f : Frame.getFrames())
				f.dispose();
		}
	}

	@Test
	public void stabilityScanRow() {
		Traj t = new Traj();
		// Each maximum equals its step, so scan5Params visits one parameter set and prints one
		// row.
		t.KaMax = t.dka;
		t.KfMax = t.dkf;
		t.minusMax = t.dminus;
		t.MMax = t.dM;
		// Printed output is captured from System.out, which is restored even if the scan throws.
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b));
		try {
			t.scan5Params();
		} finally {
			System.setOut(out);
		}
		String[] lines = b.toString().split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0].startsWith("#Ka"));
		String[] c = lines[1].trim().split("\t");
		// Ka Kf rminusA rminusF M, both flags set, and -rminusF is one of the three roots
		assertEquals("10.0", c[0]);
		assertEquals("500.0", c[4]);
		assertEquals(1, Double.parseDouble(c[5]), 0);
		assertEquals(1, Double.parseDouble(c[6]), 0);
		// The value 10 only seeds the minimum; the smallest distance of columns 7 to 9 from
		// -dminus must be zero.
		double nearest = 10;
		for (int i = 7; i < 10; i++)
			nearest = Math.min(nearest, Math.abs(Double.parseDouble(c[i]) + t.dminus));
		assertEquals(0, nearest, 1e-9);
	}
}
