package hui.actinCable.Hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.display.DrawingPanel;

public class ActinAppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void initializeStepAndClick() throws Exception {
		SmallCell.set(tmp.getRoot());
		ActinApp app = new ActinApp();
		SimulationControl control = SimulationControl.createApp(app);
		try {
			Param.CABLE_FRAME_FLAG.setValue(true);
			Param.FORMIN_AT_CELL_TIP_FLAG.setValue(true);
			control.setValue("Cell length and radius", "4, 1.5");
			control.setValue(app.protein_concentration_string, "21, 100");
			control.setValue("Num of cables and patches", "0, 5");
			File pf = new File(tmp.getRoot(), "p.dat");
			control.setValue("Parameter file", pf.getPath());
			// without cables no cable frame is made, and none is drawn
			control.initializeModel();
			control.stepModel();
			assertNull(app.graph.formins_in_cable_frame);

			control.setValue("Num of cables and patches", "4, 5");
			control.initializeModel();
			control.stepModel();
			control.stepModel();
			// two steps of 0.05 s per display
			assertEquals(0.2, app.cell.t, 1e-9);
			assertEquals(4, app.cell.cables.size());
			assertEquals(100, app.cell.getTotalNumOfFormins(), 0);
			assertTrue(new String(Files.readAllBytes(pf.toPath())).contains("#_num_of_cables_\n4.0\n"));

			// a click on the cable frame, the only lattice frame made
			DrawingPanel panel = app.graph.formins_in_cable_frame.getDrawingPanel();
			SwingUtilities.invokeAndWait(() -> { }); // the frames are shown and laid out
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, panel.xToPix(1.5),
					panel.yToPix(1.5), 1, false, MouseEvent.BUTTON1));

			// a parameter file without a folder is in the working directory, where Initialize writes it
			control.setValue("Parameter file", "q.dat");
			app.graph.readinParams();
			assertEquals("q.dat", Param.parameter_file);
			assertEquals(".", Param.out_dir);
		} finally {
			Param.parameter_file = "init.dat";
			for (Frame f : Frame.getFrames())
				f.dispose();
		}
	}

	@Test
	public void threeDViewDrawsAFullLengthCable() throws Exception {
		SmallCell.set(tmp.getRoot());
		Param.Lx = 4.6; // max_cable_length 1.6, which a cable fills up to its 9th dx site
		ActinApp app = new ActinApp();
		SimulationControl control = SimulationControl.createApp(app);
		try {
			control.initializeModel();
			app.view3D(); // the "3D view" button
			ActinCableBody body = app.cell.cables.get(0).actin_in_cable;
			// a filled cable grows one unit per call up to max_cable_length
			for (int n = -1; n != body.len();) {
				n = body.len();
				body.setAll(100);
				body.adjustLength();
			}
			app.view3d.render();
			assertTrue(app.view3d.group.cables.list.get(0).boxes.size() >= app.cell.cables.get(0).getActinArray().length);
		} finally {
			if (app.view3d != null) app.view3d.universe.cleanup();
			for (Frame f : Frame.getFrames())
				f.dispose();
		}
	}
}
