/*
 * Runs the model without a GUI. The constructor creates the output directory, loads init.dat when
 * present and writes the resulting parameters to defaults.dat. run scans one parameter: for each
 * value it sets the parameter, rebuilds Param and the model, equilibrates, samples tip positions
 * and appends one row of means and standard deviations to a scanning file. run_1 instead
 * equilibrates and samples with periodic tip dumps, and needs model already set, which only
 * initialize does.
 */
package hui.forminDetachment;

import hui.Math.DataAccumulator1D;
import hui.util.NamedEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ForminDetachmentCmd {

	ForminDetachmentModel model;

	public ForminDetachmentCmd() {
		new File(Param.out_dir).mkdir();

		String s = Param.out_dir + "/" + "init.dat";
		if (new File(s).exists())
			Io.read_in_header(s);

		Io.dump_header(Param.out_dir + "/defaults.dat");
	}

	private void initialize() {

		Param.initialize();

		model = new ForminDetachmentModel();
	}

	public void run() {
		scan();
	}

	public void run_1() {
		run_equil();

		run_sample();
	}

	private void run_equil() {
		// Starts at -tequil and is set back to 0 afterward, so sampling begins at exactly 0 even
		// if the last step went past it.
		model.mcs = -(int) Param.tequil.value();
		while (model.mcs < 0) {
			doStep();
		}
		model.mcs = 0;
	}

	private void run_sample() {
		while (model.mcs < Param.tsample.value()) {
			doStep();
		}
	}

	private void doStep() {

		// dumping_frequency model steps pass between tip-position dumps.
		for (int i = 0; i < Param.dumping_frequency.value(); ++i) {
			model.step();
			sample();
		}
		dump();
	}

	public void sample() {

	}

	
	/**
	 * 
	 * 
	 * For accepting the values of the scanned parameter. For each value, do
	 * equilibration run and then data sampling.
	 * 
	 */
	private void scan() {

		// Emptied at each scanned value, so each row averages that value's samples only.
		DataAccumulator1D num_of_filaments_in_tip_layer = new DataAccumulator1D(1);
		// Pools every filament's tip from every sample into one mean and standard deviation.
		DataAccumulator1D tip_positions = new DataAccumulator1D(1);
		
		// If the scanned name matches no case below, se stays this placeholder, which no Param
		// field refers to.
		NamedEntry se = new NamedEntry("not_initialized", 0);

		ArrayList<Double> out = new ArrayList<Double>();

		// scan only one parameter
		String name1 = Param.scanning_param_1.name().toLowerCase();

		// Matched by substring of the lowercased name, so the first case in this order that
		// appears in the name wins.
		if (name1.contains("k_on_actin")) {
			se = Param.k_on_actin;
		} else if (name1.contains("actin_concentration")) {
			se = Param.actin_concentration;
		} else if (name1.contains("x_equil")) {
			se = Param.x_equil;
		} else if (name1.contains("x_cut")) {
			se = Param.x_cut;
		} else if (name1.contains("num_of_filaments")) {
			se = Param.num_of_filaments;
			
		} else if (name1.contains("fext")) {
			se = Param.Fext;
		}

		String fname = "scanning" + se.name();
		String comments = "#" + se.name() + ", segment length, std, detachment time, std";
		comments += ", filaments in tip layer, std";
		comments += ", tip positions, std";
		Io.dump_comments(fname, 0.0, comments, false);

		comments = "#tip positions";

		double[] d = Param.scanning_param_1.values();

		for (int j = 0; j < d.length; ++j) {

			// Reset for each scanned value so rows average only that value's samples.
			num_of_filaments_in_tip_layer.reset(1);
			tip_positions.reset(1);

			// set scanning parameter to new value
			se.setValue(d[j]);

			// Called after setValue so Param.initialize and the new model see the scanned value.
			initialize();

			// Dump file names are rebuilt from se, so each scanned value writes its own
			// tip-position file.
			Param.updateDumpFileNames(se);
			Io.dump_comments(Param.tip_position_filename, 0, comments, false);
			// do equilibration run for this data point
			run_equil();

			// sampling for this data point

			while (model.mcs < Param.tsample.value()) {

				// Each sample follows num_of_filaments model steps; with 5 filaments, 5 steps run
				// between samples.
				for (int k = 0; k < Param.num_of_filaments.value(); ++k) {

					model.step();

				}

				num_of_filaments_in_tip_layer.append(model.bundle.getNumOfFilamentsInTipLayer());

				double[] p = model.bundle.getTipPositionArray();
				Io.dump_data(Param.tip_position_filename, 0, p, true);
				
				for (int i = 0; i<p.length; ++i) {
					tip_positions.append(p[i]);
				}
			} // end of sampling
		
			
			// Column 0 is the segment length and column 1 the detachment time, matching the header
			// written above.
			double[] data = model.bundle.len_and_time.getData();
			double[] std = model.bundle.len_and_time.getStd();
			
			out.add(data[0]);
			out.add(std[0]);
			out.add(data[1]);
			out.add(std[1]);
			
			data = num_of_filaments_in_tip_layer.getData();
			std = num_of_filaments_in_tip_layer.getStd();
			out.add(data[0]);
			out.add(std[0]);

			data = tip_positions.getData();
			std = tip_positions.getStd();
			out.add(data[0]);
			out.add(std[0]);
			

			// One row: the scanned value followed by the 8 statistics in header order.
			double[][] x = new double[1][out.size() + 1];
			x[0][0] = se.value();
			for (int k = 0; k < out.size(); ++k)
				x[0][k + 1] = out.get(k);

			Io.dump_data(fname, 0, x, true);

			// Emptied so the next scanned value's row holds only its own statistics.
			out.clear();
		}
	}

	public void dump() {
		dump_filament_tip_positions();
	}

	public void dump_filament_tip_positions() {
		int N = model.bundle.filaments.size();
		// One row per dump: model time, then every filament's tip position.
		double[][] x = new double[1][N + 1];
		x[0][0] = model.t;
		for (int i = 0; i < N; ++i) {
			x[0][i + 1] = model.bundle.filaments.get(i).getXtip();
		}
		Io.dump_data("filament_tip_position_", 0, x, true);
	}

	public static void main(String args[]) {

		Date date = new Date();

		long ti = date.getTime();

		ForminDetachmentCmd app = new ForminDetachmentCmd();
		app.run();
		date = new Date();

		long tf = date.getTime();
		
		// Elapsed milliseconds divided by 60000 gives minutes; 90000 ms prints 1.5.
		System.out.println("#Running time is " + ((tf - ti) / 60000d) + " minutes");
	}
}
