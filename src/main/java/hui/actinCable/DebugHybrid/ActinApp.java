/*
 * Drives a three-dimensional cell model of actin and formin diffusion from a simulation control
 * panel and tracks how fast each profile spreads. reset reads a saved parameter file, if one
 * exists, into Param and writes Param back into the editable fields; initialize reads the fields
 * back into Param and starts a new Cell. Each doStep advances the cell, takes the actin and formin
 * profiles along the central x line and plots their variance against time. It also prints 2·D·t
 * divided by each variance, the ratio that the one-dimensional diffusion law variance = 2Dt sets
 * to one.
 */
package hui.actinCable.DebugHybrid;

import java.io.File;
import java.text.NumberFormat;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

public class ActinApp extends AbstractSimulation {
	PlotFrame actin_frame;
	Cell cell;
	int mcsPerDisplay = 1;
	NumberFormat nf = NumberFormat.getInstance();
	int tot_num_of_steps = 0;
	double[] cableIds;
	
	String protein_concentration_string = "<html>[Actin] (\u03BCM), # of For3p dimers</html>";
	String actin_depoly_string = "rminusAmax, tauAage";
	String formin_depoly_string = "rminusFmax, tauFage";
	String diffusion_and_rate_string = "DA, DF and kplusA, kplusF";
	

	public ActinApp(){
		cell = new Cell();
		actin_frame = new PlotFrame("t", "y", "Intensity");
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
	}

	public void initialize() {
		// The fields must reach Param before the cell is built; the empty name makes
		// Cell.initialize take its fresh-start branch.
		readinParams();
		cell.initialize("");
		control.println("Nx = " + Param.Nx +", Ny = " + Param.Ny + ", Nz = " + Param.Nz + ", Volume = " + (nf.format(Param.vol())));
		control.println("dx,dt = " + Param.dx + ",\t" + Param.dt);
		delayTime = 0;
		nf.setMaximumFractionDigits(3);
		// Set after cell.initialize, which resets t to 0, so that time starts at -tEquil and
		// reaches zero once the equilibration span has passed.
		cell.t = -Param.tEquil.value();
	}

	public void doStep() {
		for (int i=0; i<mcsPerDisplay; i++) cell.step();
		double[] a = cell.getActinProfileAlongCentralXAxis();
		double[] fx = cell.getForminProfileAlongCentralXAxis();
		
		cell.getActinProfileSliceAve();
		cell.getForminProfileSliceAve();

		// spread divides the arrays in place, so a and fx hold normalized profiles after these
		// calls.
		double sa = spread(a);
		double sb = spread(fx);
		
		actin_frame.append(1, cell.t, sa);
		actin_frame.append(2, cell.t, sb);
		
		actin_frame.setMessage("t= " + cell.t);
		
		// With free one-dimensional diffusion the variance grows as 2·D·t, so each printed value
		// is near one when that profile spreads at its diffusion constant.
		control.println(2*Param.Da*cell.t/sa+" "+2*Param.Df.value()*cell.t/sb);
	}
	
/**
 * Same computation as spread below.
 */
private double spread2(double[] a){
	double s = 0;
	double sum = 0;
	double s2 = 0;
	for (int i=0; i<a.length; i++){
		sum += a[i];
		s += i*a[i];
	}
	s /= sum;
	for (int i=0; i<a.length; i++){
		a[i] /= sum;
		s2 += (i-s)*(i-s)*a[i];
	}
	return s2 * Param.dx2;
}

/**
 * Treats the profile as weights over site indices: s becomes the mean index, a is normalized in
 * place, and s2 is the weighted variance in index units, scaled by Param.dx2. For a = [0, 1, 0,
 * 1], the sum is 2, s = 2, and s2 = 0.5 + 0.5 = 1, so the result is Param.dx2. An all-zero profile
 * makes the sum zero and the result NaN.
 */
private double spread(double[] a){
	double s = 0;
	double sum = 0;
	double s2 = 0;
	for (int i=0; i<a.length; i++){
		sum += a[i];
		s += i*a[i];
	}
	s /= sum;
	for (int i=0; i<a.length; i++){
		a[i] /= sum;
		s2 += (i-s)*(i-s)*a[i];
	}
	return s2 * Param.dx2;
}
/**
 * Returns 0.05 / sqrt(4·π·t); for example t = 1/(4π) gives 0.05.
 */
private double Gaussian(double t){
	double a = 4 * t;
	a *= Math.PI;
	a = Math.sqrt(a);
	a = 1/a;
	a *= 0.05;
	return a;
}

	public void reset() {
		// Loading comes first so that the fields then show the saved values; without a saved file
		// they show whatever Param already holds.
		loadParameters();
		renderParameters();
		delayTime = 0;
	}
	
	public void loadParameters(){
	//	read in previously saved parameter files
		String s = Param.out_dir + "/" + Param.parameter_file;
		File parfile = new File(s);  
		// Io.read_in_header is only called when the file exists, so a missing file leaves Param
		// unchanged rather than failing.
		if(parfile.exists()){
			Io.read_in_header(s);
		}		
	}

	/**
	 * Reads the fields renderParameters fills back into Param, so edits take effect at Initialize.
	 * Ly and Lz are twice the given radius; the parameter file is the one the next Reset reads.
	 */
	public void readinParams(){
		// Io.parseString turns one comma-separated field into an array, and readinParams takes
		// positional entries from it, so each field must hold at least as many numbers as are read
		// here.
		double[] v = Io.parseString(control.getString("Cell length and radius"));
		Param.Lx = v[0];
		Param.Ly = Param.Lz = 2 * v[1];
		v = Io.parseString(control.getString(protein_concentration_string));
		Param.grhoa0.setValue(v[0]);
		Param.num_of_formins.setValue(v[1]);
		v = Io.parseString(control.getString(diffusion_and_rate_string));
		Param.Da = v[0];
		Param.Df.setValue(v[1]);
		Param.Ka.setValue(v[2]);
		Param.Kf = v[3];
		v = Io.parseString(control.getString(actin_depoly_string));
		Param.actin_depoly_rate.setValue(v[0]);
		Param.actin_depoly_theta.setValue(v[1]);
		v = Io.parseString(control.getString(formin_depoly_string));
		Param.formin_depoly_rate.setValue(v[0]);
		Param.formin_depoly_theta.setValue(v[1]);
		Param.M.setValue(control.getDouble("For3p processivity"));
		v = Io.parseString(control.getString("Num of cables and patches"));
		Param.num_of_cables.setValue(v[0]);
		Param.num_of_patches.setValue(v[1]);
		File f = new File(control.getString("Parameter file"));
		// A bare name such as "p.txt" has no parent, so out_dir falls back to "." and
		// parameter_file becomes "p.txt"; "out/p.txt" gives "out" and "p.txt".
		Param.out_dir = f.getParent() == null ? "." : f.getParent();
		Param.parameter_file = f.getName();
	}

	public void renderParameters(){
		// The concentration, formin count, processivity and cable and patch counts are cast to int
		// for display, so a fractional value such as 0.7 is shown, and read back at the next
		// initialize, as 0.
		String s = (int)Param.grhoa0.value() + ",   "+ (int)Param.num_of_formins.value();
		control.setAdjustableValue(protein_concentration_string, s);
		
		s = Param.Da +",  "+ Param.Df.value()+",  "+Param.Ka.value()+",  "+Param.Kf;
		control.setAdjustableValue(diffusion_and_rate_string, s);

		s = Param.actin_depoly_rate.value() +",   "+Param.actin_depoly_theta.value();
		control.setAdjustableValue(actin_depoly_string, s);

		s = Param.formin_depoly_rate.value() +",   "+Param.formin_depoly_theta.value();
		control.setAdjustableValue(formin_depoly_string, s);
		
		control.setAdjustableValue("For3p processivity", (int)Param.M.value());

		s = (int)Param.num_of_cables.value() + ",    " + (int)Param.num_of_patches.value();
		control.setAdjustableValue("Num of cables and patches", s);
		// Ly holds a diameter, so halving it shows the radius that readinParams doubles again.
		s = Param.Lx + ",   "+ Param.Ly/2;
		control.setAdjustableValue("Cell length and radius", s);

		s = Param.out_dir + "/" + Param.parameter_file;
		// Unlike the other fields this path is set with setValue, not setAdjustableValue.
		control.setValue("Parameter file", s);
		
	}

	public static void main(String[] args) {
		SimulationControl control = SimulationControl.createApp(new ActinApp());
		String title = "Doe and Roe (2008), Model of For3p-mediated cableActinBufferList cable assembly in fission yeast";
		
		control.setTitle(title);
	}
}
