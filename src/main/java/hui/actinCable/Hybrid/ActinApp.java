/*
 * Runs an Open Source Physics simulation of actin cables in a cell. initialize reads the
 * parameters through the graphics helper and writes them to the parameter file. It then sets up
 * the cell and starts the clock at minus the equilibration time. Each doStep equilibrates the
 * cell, advances it mcsPerDisplay steps, optionally records each cable's flow velocity, and
 * redraws the 2D frames and any open 3D view. reset reloads the parameters from the saved file, if
 * it exists, and shows them in the control panel.
 */
package hui.actinCable.Hybrid;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.tools.FontSizer;

public class ActinApp extends AbstractSimulation {
	ActinGraphics graph;
	Cell cell;
	View3D view3d; // made by the "3D view" button for the cables of the current cell
	/**
	 * Number of cell steps run between redraws; tot_num_of_steps grows by this amount on each
	 * doStep.
	 */
	int mcsPerDisplay = 2;
	NumberFormat nf = NumberFormat.getInstance();

	int tot_num_of_steps = 0;
	double[] cableIds;// ids of a few cables to record flow rate

	String protein_concentration_string = "<html>[Actin] (\u03bcM), # of For3p dimers</html>";
	String actin_depoly_string = "rminusAmax, tauAage";
	String formin_depoly_string = "rminusFmax, tauFage";
	String diffusion_and_rate_string = "DA, DF and kplusA, kplusF";

	public ActinApp() {
		cell = new Cell();
		graph = new ActinGraphics(cell, this);
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
	}

	@Override
	public void initialize() {
		graph.setControl(control);
		graph.readinParams();
		// Writes the parameters just read to the file named in the control panel, which
		// loadParameters reads back when that name matches out_dir/parameter_file.
		Io.dump_header(control.getString("Parameter file"));
		cell.initialize("");// no file will read in
		view3d = null; // its cables are gone
		control.println("dx,dt = " + Param.dx + ",\t" + Param.dt);
		graph.initialize_frames();
		delayTime = 0;

		// Requests two ids from the top half of the cables and two from the bottom half.
		getRandomCableIds(4);
		// From here on, output is formatted with two to three fraction digits instead of exactly
		// two.
		nf.setMaximumFractionDigits(3);
		// A negative start puts the equilibration period before time zero.
		cell.t = -Param.tEquil.value();
	}

	// pick random cables in the cell so that their flow rate can be measured
	private void getRandomCableIds(int ncables) {
		cableIds = new double[ncables];
		ArrayList<Integer> list = new ArrayList<Integer>();
		int n = (int) Param.num_of_cables.value();

		// With fewer cables than requested, every cable is taken, as ids 0 to n-1.
		if (n < ncables) {
			cableIds = new double[n];
			for (int i = 0; i < n; i++)
				cableIds[i] = i;

			return;
		}

		// From here n is half the cable count: the first half of the ids is drawn from [0, n) and
		// the second from [n, 2n), redrawing any id already taken; for example, 10 cables and 4
		// wanted gives two distinct ids in 0-4 and two in 5-9.
		n /= 2;// top
		for (int i = 0; i < ncables / 2; i++) {
			int id;
			do {
				id = Param.rndForCablePositions.nextInt(n);
			} while (list.contains(id));
			list.add(id);
		}

		for (int i = 0; i < ncables / 2; i++) {
			int id;
			do {
				id = n + Param.rndForCablePositions.nextInt(n);// bottom
			} while (list.contains(id));
			list.add(id);
		}

		for (int i = 0; i < ncables; i++)
			cableIds[i] = list.get(i);
	}

	@Override
	public void doStep() {
		cell.equillibrate();

		for (int i = 0; i < mcsPerDisplay; i++)
			cell.step();

		accumulateCableFlowRate();
		tot_num_of_steps += mcsPerDisplay;
		graph.draw();
		// The 3D view exists only if the 3D button was pressed after the last initialize.
		if (view3d != null) view3d.render();

	}

	@Override
	public void reset() {
		loadParameters();
		renderParameters();
		info();
		delayTime = 0;
	}

	public void info() {
	}

	// opens a Java3D window with the cables of the cell made at Initialize
	public void view3D() {
		view3d = new View3D(cell);
		view3d.render();
	}

	public void loadParameters() {
		// The file is read only if it exists; otherwise the current Param values stay and are what
		// renderParameters shows.
		String s = Param.out_dir + "/" + Param.parameter_file;
		if (new File(s).exists()) {
			Io.read_in_header(s);
		}
	}

	public void renderParameters() {
		String s = (int) Param.grhoa0.value() + ",   " + (int) Param.num_of_formins.value();
		control.setAdjustableValue(protein_concentration_string, s);

		s = Param.Da + ",  " + Param.Df.value() + ",  " + Param.Ka.value() + ",  " + Param.Kf;
		control.setAdjustableValue(diffusion_and_rate_string, s);

		s = Param.actin_depoly_rate.value() + ",   " + Param.actin_depoly_theta.value();
		control.setAdjustableValue(actin_depoly_string, s);

		s = Param.formin_depoly_rate.value() + ",   " + Param.formin_depoly_theta.value();
		control.setAdjustableValue(formin_depoly_string, s);

		control.setAdjustableValue("For3p processivity", (int) Param.M.value());
		s = (int) Param.num_of_cables.value() + ",    " + (int) Param.num_of_patches.value();
		control.setAdjustableValue("Num of cables and patches", s);

		// The panel shows half of Ly as the radius; for example, Ly 4 is shown as 2.0.
		s = Param.Lx + ",   " + Param.Ly / 2.0;
		control.setAdjustableValue("Cell length and radius", s);

		s = Param.out_dir + "/" + Param.parameter_file;
		control.setValue("Parameter file", s);
	}

	private void saveParameters() {
		Io.dump_header(control.getString("Parameter file"));
	}

	// collect the flow velocity of every cable
	private void accumulateCableFlowRate() {
		// Nothing is recorded unless the dump flag is set; otherwise each cable's velocity is
		// appended to the distribution once per display step.
		if (!Param.DUMP_CABLE_FLOW_RATE_FLAG.flag())
			return;
		for (int j = 0; j < cell.cables.size(); j++) {
			Cable cable = cell.cables.get(j);
			double v = cell.getCableFlowVelocity(cable);
			graph.cable_flow_vel_dist.append(v);
		}
	}

	public static void main(String[] args) {
		SimulationControl control = SimulationControl.createApp(new ActinApp());
		FontSizer.setLevel(1);
		String title = "Doe and Roe (2008), Model of For3p-mediated actin cable assembly in fission yeast";
		control.setTitle(title);
		control.addButton("view3D", "3D view");
	}
}
