package hui.actinCable.DebugHybrid;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

public class ActinAppTest {

	@Test
	public void editedFieldsTakeEffectAndActinSpreadsAs2DaT() throws Exception {
		ActinApp app = new ActinApp();
		SimulationControl control = SimulationControl.createApp(app);
		try {
			// a thin cylinder keeps the run short; the spread along x does not depend on the radius
			control.setAdjustableValue("Cell length and radius", "10.2, 0.6");
			control.setAdjustableValue(app.diffusion_and_rate_string, "2.5, 2, 7, 10");
			control.initializeModel();
			assertEquals(7, Param.Ny);
			assertEquals(2.5, Param.Da, 0);
			control.stepModel();
			control.stepModel();
			assertEquals(0.2, app.cell.t, 1e-9);
			double s = app.spread(app.cell.getActinProfileAlongCentralXAxis());
			assertEquals(2 * 2.5 * app.cell.t, s, 0.02 * s);
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				control.dispose();
				app.actin_frame.dispose();
			});
		}
	}
}
