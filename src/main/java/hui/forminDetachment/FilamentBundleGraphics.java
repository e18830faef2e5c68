/*
 * Keeps histograms of filament tip positions and detachment time periods, plus a display frame for
 * the bundle when the graphics flag is set. The constructor builds both histograms;
 * initialize_frames clears them and binds the current model's bundle to the display frame; draw
 * then appends every filament's current tip position and last detachment period on each call. The
 * app replaces the model field before initialize_frames, so frames follow the newest model.
 */
package hui.forminDetachment;

import java.awt.event.MouseEvent;

import org.opensourcephysics.controls.SimControl;
import org.opensourcephysics.display.InteractiveMouseHandler;
import org.opensourcephysics.display.InteractivePanel;
import org.opensourcephysics.frames.DisplayFrame;
import org.opensourcephysics.frames.HistogramFrame;

class FilamentBundleGraphics implements InteractiveMouseHandler {

	ForminDetachmentModel model;
	
	ForminDetachmentApp app;

	SimControl control;

	DisplayFrame bundle_frame;

	HistogramFrame tip_position_his_frame;

	HistogramFrame detachment_time_hist_frame;

	public void draw() {
		// Loops over Param.num_of_filaments rather than the list size, so the bundle must hold at
		// least that many filaments or get throws.
		int N = (int) Param.num_of_filaments.value();
		double[] pos = new double[N];
		double[] time = new double[N];
		for (int i = 0; i < N; i++) {
			pos[i] = model.bundle.filaments.get(i).getXtip();
			time[i] = model.bundle.filaments.get(i).getDetachmentTimePeriod();
		}

		tip_position_his_frame.append(pos);
		detachment_time_hist_frame.append(time);
	}

	@Override
	public void handleMouseAction(InteractivePanel panel, MouseEvent evt) {
	}

	FilamentBundleGraphics(ForminDetachmentModel model, ForminDetachmentApp app,
			SimControl control) {
		this.model = model;
		this.app = app;
		this.control = control;
		initTipPositionHistFrame();
		initDetachmentTimeHistFrame();
	}

	public void initialize_frames() {

		initModelFrame();
		initBundleFrame();
		tip_position_his_frame.clearData();
		detachment_time_hist_frame.clearData();
	}

	private void initDetachmentTimeHistFrame() {
		detachment_time_hist_frame = new HistogramFrame("t", "H(t)",
				"Histogram of detachment time");
		// Time bins are 0.05 wide; tip positions use 0.1 bins and are normalized to one, time
		// counts are not.
		detachment_time_hist_frame.setBinWidth(0.05);
		detachment_time_hist_frame.setAutoscaleX(true);
		detachment_time_hist_frame.setAutoscaleY(true);
	}

	private void initTipPositionHistFrame() {
		tip_position_his_frame = new HistogramFrame("x", "H(x)",
				"Histogram of tip position");
		tip_position_his_frame.setBinWidth(0.1);
		tip_position_his_frame.setNormalizedToOne(true);
		tip_position_his_frame.setAutoscaleX(true);
		tip_position_his_frame.setAutoscaleY(true);
	}

	private void initModelFrame() {
	}

	private void initBundleFrame() {
		if (!Param.graphics_flag.flag())
			return;

		// Reusing the frame on re-initialization needs its old drawables cleared, or the previous
		// bundle would be drawn alongside the new one.
		if (bundle_frame != null) {
			bundle_frame.clearDrawables();
		}

		else {
			bundle_frame = new DisplayFrame("Filament bundle");
		}
		bundle_frame.addDrawable(model.bundle);
		int n = (int) Param.num_of_filaments.value();
		bundle_frame.setPreferredMinMaxX(-2, n);
		// The top limit stretch * (n + 1.5) leaves room above the highest row at stretch * n.
		bundle_frame.setPreferredMinMaxY(-2,
				Param.plotting_stretch_factor_y.value() * (n + 1.5));

	}

}
