package hui.actinCable.DebugHybrid;

import static hui.Components.find;
import static org.junit.Assert.assertEquals;

import javax.swing.JTextArea;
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
			// each step prints 2·Da·t/σa² and 2·Df·t/σf²; wait for the second step's line
			JTextArea m = (JTextArea) find(control, JTextArea.class, null);
			String text = "";
			for (int i = 0; i < 50 && !text.matches("(?s).*dx,dt.*\n.*\n.*\n"); i++) {
				Thread.sleep(50);
				text = m.getText();
			}
			String[] lines = text.split("\n");
			assertEquals(1, Double.parseDouble(lines[lines.length - 1].split(" ")[0]), 0.02);
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				control.dispose();
				app.actin_frame.dispose();
			});
		}
	}
}
