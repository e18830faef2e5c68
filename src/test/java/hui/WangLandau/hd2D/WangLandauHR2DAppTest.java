package hui.WangLandau.hd2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

public class WangLandauHR2DAppTest {

	@After
	public void closeWindows() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	/** Initialize, then one step: the fixed-volume scan fills every v bin, then the volume moves run. */
	@Test
	public void scanThenVolumeMoves() {
		WangLandauHR2DApp app = new WangLandauHR2DApp();
		SimulationControl c = SimulationControl.createApp(app);
		c.setValue("N", 16);
		c.setValue("Phi_high", 0.1);
		c.setValue("rho_high", 0.902);
		c.setValue("steps per display", 100);
		c.initializeModel();
		WangLandau2DGraphics wl = app.wl;
		assertEquals(1 / 0.902, wl.v_low, 1e-12);
		assertEquals(1 / 0.9, wl.v_high, 1e-12);
		assertTrue(wl.scanning);
		c.stepModel();
		assertFalse(wl.scanning);
		assertTrue(wl.running);
		assertTrue(Math.log(wl.f) <= wl.fscan + 1e-12);
		for (int j = 0; j < wl.nv; j++) assertTrue(wl.g[0][j] > 0);
		assertTrue(wl.vc > 0);
		assertTrue(wl.v > wl.v_low && wl.v < wl.v_high);
		assertEquals(wl.v, wl.get_v(wl.Lx, wl.Ly), 1e-9);
		for (int i = 0; i < wl.N; i++)
			for (int k = i + 1; k < wl.N; k++) assertTrue(wl.separation2(wl.hd[i], wl.hd[k]) >= wl.rad2);
	}

	/** The scan runs each v column in a box of that v, Lx * Ly = N v, with the cutoffs scaled alike. */
	@Test
	public void scanRunsEachColumnInItsOwnBox() {
		final List<Double> columns = new ArrayList<Double>();
		WL2DSep wl = new WL2DSep() {
			public void doStep() {
				if (columns.isEmpty() || columns.get(columns.size() - 1) != v) columns.add(v);
				assertEquals(v, get_v(Lx, Ly), 1e-9);
				assertEquals(1.5 * Math.sqrt(v / vmax), rc, 1e-9);
				super.doStep();
			}
		};
		wl.phi_low = 0;
		wl.phi_high = 0.1;
		wl.v_low = 1 / 0.902;
		wl.v_high = 1 / 0.9;
		wl.initialize(16);
		wl.scan();
		assertEquals(2, columns.size()); // v_high - binv, then one bin below it
		assertEquals(1 / 0.9 - 0.002, columns.get(1), 1e-12);
	}
}
