/*
 * Runs the model as an interactive simulation. initialize reads parameters from the control,
 * writes them to a parameter file, rebuilds Param and a fresh model whose mcs starts at -tequil,
 * rebinds the graphics and restarts the dump files. Each doStep first steps until mcs is no longer
 * negative, then takes mcsPerDisplay steps, updates histograms, optionally dumps the monomer
 * series and appends time and tip spread to "spread". reset loads a saved parameter file, when one
 * exists, and writes its values back into the control.
 */
package hui.forminDetachment;

import hui.Math.StatisticalUtilities;

import java.io.File;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;

public class ForminDetachmentApp extends AbstractSimulation {

	ForminDetachmentModel model;

	// 每次作图刷新图景需要运转 mcsPerDisplay 次 mcs
	private int mcsPerDisplay = 1;

	String positions_string = "x_wall,  x0,  x_cut";

	FilamentBundleGraphics graph;

	public ForminDetachmentApp() {

		new File(Param.out_dir).mkdir();

	}

	@Override
	public void doStep() {
		// Equilibration happens inside the first doStep; afterward mcs is non-negative and the
		// loop does nothing.
		equilibrate();
		
		step();

		graph.draw();
		dump();

		// The spread is StatisticalUtilities.std2 of all tip positions, written as one row of time
		// and spread.
		double s = StatisticalUtilities.std2(model.bundle.getTipPositionArray());
		double[][] a = {{model.t, s}};
		Io.dump_data("spread", 0, a, true);
		
		control.println("t = " + model.t + " mcs = " + model.mcs);
		model.bundle.totalStress();
	}

	private void equilibrate() {
		while (model.mcs < 0)
			step();
	}

	private void step() {
		for (int j = 0; j < mcsPerDisplay; j++) {
			model.step();
		}
	}

	@Override
	public void initialize() {
		readinParamsFromControl();

		dumpParamFile();

		Param.initialize();

		model = new ForminDetachmentModel();

		// A negative mcs counts the equilibration steps still to run; tequil 1000 starts at -1000
		// and equilibrate steps while mcs < 0.
		model.mcs = - (int) Param.tequil.value();
		
		// Histogram frames are built once and reused; only the model reference is replaced on
		// later initializations.
		if (graph == null)
			graph = new FilamentBundleGraphics(model, this, control);
		graph.model = model;
		graph.initialize_frames();

		// create or clean data files
		clearDumpFiles();
	}

	private void dump() {
		if (Param.dump_segment_length_time_series_flag.flag())
			model.dump_n_monomer_series();
	}

	/**
	 * Each file is written with false here and starts with a header line; later writes pass true.
	 */
	private void clearDumpFiles() {
		String s = "#detachment times for all filaments";
		Io.dump_comments(Param.detachment_time_filename, 0.0, s, false);

      s = "#segment lengths for all filaments";
      Io.dump_comments(Param.segment_length_filename, 0.0, s, false);

		s = "#time series for number of monomers in each filament";
		Io.dump_comments(Param.n_monomer_series_filename, 0.0, s, false);

		Io.dump_comments("spread", 0.0, "#spread vs time", false);
	}

	private void dumpParamFile() {
		String s = Param.out_dir + "/" + Param.parameter_filename;
		Io.dump_header(s);
	}

	@Override
	public void reset() {
		delayTime = 0;

		loadParametersFromParamFile();
		renderParametersToControl();
	}

	public void loadParametersFromParamFile() {
		String s = Param.out_dir + "/" + Param.parameter_filename;
		// Without a saved file the current Param values stay and are shown as they are.
		if (new File(s).exists() == true) {
			Io.read_in_header(s);
		}
	}

	public void renderParametersToControl() {
		control.setAdjustableValue(Param.random_seed.name(), Param.random_seed.value());
		control.setAdjustableValue(Param.num_of_filaments.name(), Param.num_of_filaments.value());
		control.setAdjustableValue(Param.k_on_actin.name(), Param.k_on_actin.value());
		control.setAdjustableValue(Param.k_spring.name(), Param.k_spring.value());
		control.setAdjustableValue(Param.actin_concentration.name(), Param.actin_concentration.value());
		
		// The three positions share one text field in the order wall, equilibrium, cut, which
		// readinParamsFromControl parses back into x[0], x[1], x[2].
		String s = Param.x_wall.value() + ",  " + Param.x_equil.value() + ",  " + Param.x_cut.value();
		control.setAdjustableValue(positions_string, s);
		
		// The control shows 10 after reset; readinParamsFromControl copies whatever is there into
		// mcsPerDisplay.
		control.setAdjustableValue("steps per display", 10);
	}

	public void readinParamsFromControl() {
		double e = control.getDouble(Param.random_seed.name());
		Param.random_seed.setValue(e);

		e = control.getDouble(Param.num_of_filaments.name());
		Param.num_of_filaments.setValue(e);

		e = control.getDouble(Param.k_on_actin.name());
		Param.k_on_actin.setValue(e);

		e = control.getDouble(Param.k_spring.name());
		Param.k_spring.setValue(e);

		e = control.getDouble(Param.actin_concentration.name());
		Param.actin_concentration.setValue(e);

		e = control.getDouble(Param.random_seed.name());
		Param.random_seed.setValue(e);

		String s = control.getString(positions_string);
		// The text must parse to at least three numbers, or x[2] throws.
		double[] x = Io.parseString(s);
		
		Param.x_wall.setValue(x[0]);
		Param.x_equil.setValue(x[1]);
		Param.x_cut.setValue(x[2]);
		
		mcsPerDisplay = control.getInt("steps per display");
	}

	public static void main(String[] args) {
		SimulationControl.createApp(new ForminDetachmentApp());
	}
}
