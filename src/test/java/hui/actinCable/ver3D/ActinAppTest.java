/*
 * Checks that ActinApp's Nf follows the control value, that the Update Nf button adds to it, and
 * that reinitializing restarts the clock and restores Nf.
 */
package hui.actinCable.ver3D;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

public class ActinAppTest {

	@Test
	public void nfFollowsTheControlAndTheClockRestarts() throws Exception {
		ActinApp app = new ActinApp();
		SimulationControl control = SimulationControl.createApp(app);
		try {
			control.setAdjustableValue("Nf", 3.0);
			control.setAdjustableValue("mcsPerDisplay", 20);
			control.initializeModel();
			assertEquals(3.0, app.sim.Nf, 0);
			app.changeNf(); // the "Update Nf" button adds dNf = 5
			assertEquals(8.0, app.sim.Nf, 0);
			control.stepModel();
			// One stepModel runs mcsPerDisplay steps, so t is 20·dt.
			assertEquals(20 * app.sim.dt, app.sim.t, 1e-12);
			control.initializeModel();
			assertEquals(0.0, app.sim.t, 0);
			// Initialize reads Nf from the control again, which drops the 5 the button added.
			assertEquals(3.0, app.sim.Nf, 0);
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				control.dispose();
				app.actinFrame.dispose();
				app.forminFrame.dispose();
				app.forminsPlot.dispose();
				app.actinPlot.dispose();
				app.NfPlot.dispose();
			});
		}
	}
}
