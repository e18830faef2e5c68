/*
 * Holds the simulation's global settings as static state. This state covers run values kept in
 * named entries keyed by header strings, fixed constants, and quantities derived from both. A
 * preset chosen by assignPossibility may overwrite rates and counts; initialize then turns the
 * rates into per-molecule effective rates, picks the time step, snaps the box lengths to the
 * lattice spacing, sizes the lattice and capsule geometry, seeds both random generators and sets
 * the loop counts. Output switches live in allFlags and are toggled by name or by index. Other
 * classes read these fields directly, so initialize must run before anything that uses dt, the
 * lattice sizes, the geometry or rnd.
 */
package hui.actinCable.Hybrid;

import hui.util.NamedArrayEntry;
import hui.util.NamedEntry;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Param {

	/**
	 * Box lengths in um; initialize snaps each one to the nearest multiple of dx.
	 */
	static double Lx = 10.2;
	static double Ly =  3.6;
	static double Lz =  3.6;
	public static int N; // total number of lattice sites
	public static int Nx; // number of sites along x axis
	public static int Ny;
	public static int Nxy; // Nx*Ny
	public static int Nz;
	static double dx = 0.2;  // lattice size in \mum
	/**
	 * dx squared and cubed, set by initialize.
	 */
	static double dx2;
	static double dx3;
	/**
	 * This is only a starting value; initialize recomputes dt from dx, Da and the reaction time.
	 */
	static double dt = 0.05; 
	static double cdx = 0.2;
	static double Kf = 10.0; //uM^-1 s^-1
	static double Da = 4.0; //um^2 s^-1
	static double Kp = 12.0;
	/**
	 * Per-molecule rates set by the initEff methods and read through getKf, getKa and getKp.
	 */
	static double eff_Kf;
	static double eff_Ka;
	static double eff_Kp;
	/**
	 * Set by initialize to the power of two by which pformin was scaled up.
	 */
	static int formin_diffusion_loop_size;
	// run parameters
	static NamedEntry possibility		= new NamedEntry("#_possibility_", -1);
	static NamedEntry Ka				= new NamedEntry("#_Ka_", 3.5);   //uM^-1 s^-1 
	static NamedEntry Df				= new NamedEntry("#_Df_", 2); // um^2 s^-1
	static NamedEntry actin_depoly_rate	= new NamedEntry("#_aged_actin_depoly_rate_", 0.4);
	static NamedEntry actin_depoly_theta= new NamedEntry("#_actin_depoly_aging_time_", 5);  // 5 s
	static NamedEntry actin_depoly_n    = new NamedEntry("#_actin_depoly_hill_function_order_", 6);
	static NamedEntry formin_depoly_rate= new NamedEntry("#_aged_formin_depoly_rate_", 0.4);
	static NamedEntry formin_depoly_theta=new NamedEntry("#_formin_depoly_aging_time_", 5);  // 5 s
	static NamedEntry formin_depoly_n   = new NamedEntry("#_formin_depoly_hill_function_order_", 6);
	static NamedEntry M					= new NamedEntry("#_formin_processivity_", 2000);
	// random number generator
	static NamedEntry random_seed= new NamedEntry("#_global_random_number_seed_", 5);
	static NamedEntry random_seed_cable_position= new NamedEntry("#_random_number_seed_for_cable_positions_", 39);
	// cable related
	static NamedEntry num_of_cables = new NamedEntry("#_num_of_cables_", 20);
	static NamedEntry num_of_patches= new NamedEntry("#_num_of_patches_", 50);
	static double patch_lifetime = 25;  // s
	static double length_of_cable = 4;    // average length in  \mum
	//actin & formin dimer
	static NamedEntry grhoa0= new NamedEntry("#_global_actin_concentration_in_microMolar_", 21); // in uMolar
	static NamedEntry num_of_formins			= new NamedEntry("#_num_of_formin_dimers_", 1500);
	static double max_cable_length = 6.0;  // in um
	static NamedEntry frap_time_interval = new NamedEntry("#_formin_frap_time_interval_", 100);
	/**
	 * Bleaching region with corners at the origin and (1.4, 8, 8).
	 */
	static Box frap_box    = new Box(new Point3D(), new Point3D(1.4, 8, 8));
	static NamedEntry frap_bleaching_time= new NamedEntry("#_formin_frap_bleaching_time_", 3);
	
	// I/O
	static NamedEntry rho_LatA = new NamedEntry("#_LatA_factor_", 1.0);
	static NamedEntry tSample	= new NamedEntry("#_sampling_time_", 200);
	static NamedEntry tEquil	= new NamedEntry("#_equillibration_time_", 0);
	static NamedEntry tSamplingFrequency	= new NamedEntry("#_sampling_frequency_", 0.1); // every 0.1 s
	static NamedEntry tDumpingFrequency		= new NamedEntry("#_dumping_frequency_", 20); // every 20 s
	static NamedEntry process   = new NamedEntry("#_process_id_", -1);
	static NamedArrayEntry bgColor				= new NamedArrayEntry("#_background_color_rgba_", new double[]{255,255,255,255});
	static NamedArrayEntry cellColor			= new NamedArrayEntry("#_cell_color_rgba_", new double[]{200, 200, 200, 55});
	static NamedArrayEntry gridColor			= new NamedArrayEntry("#_grid_color_rgba_", new double[]{255, 255, 255, 80});
	static NamedArrayEntry scanning_param    =   new NamedArrayEntry("#_scanning1_parameter_");
	static NamedArrayEntry scanning_param2   =   new NamedArrayEntry("#_scanning2_parameter_"); 
	/**
	 * Filled by the static block with three points along the long axis at mid y and z.
	 */
	static ArrayList<Point3D> probing_sites = new ArrayList<Point3D>();
	
	/**
	 * vol treats any value other than "cylinder" (ignoring case) as the capped shape.
	 */
	static String cell_shape= "not a cylinder"; // a cylinder confined by two hemisphere
	static double t_formin_average = 0;
	public static int internal_loop_size;
	public static int dumping_frequency;
	static String out_dir = "actinData";
	static String parameter_file = "init.dat";
	static Formats format = new Formats();
    /**
     * Hemisphere centres and the shared radius, set by initialize from Lx and Ly.
     */
    static double[] center1 = new double[3];
    static double[] center2 = new double[3];
    static double radius;
    /**
     * Index of the middle z slice.
     */
    static int sliceNO;
	static Random rnd;
	static Random rndForCablePositions;
	/**
	 * Per-step formin hopping probability, raised by initialize to at least 0.2.
	 */
	public static double pformin;
	/**
	 * Shared US-locale formatter, so the text parsed back by Double.valueOf uses a dot as the
	 * decimal separator; initialize sets it to five fraction digits.
	 */
	public static NumberFormat nf = NumberFormat.getInstance(Locale.US);

	public static final double macromolecular_crowding_factor = 3.0;
	public static final double mM = 602; // molecules per um^3 at 1 uM
	public static final double actin_subunit_length = 0.00277;  // 2.77 nm (unit: um)

	/**
	 * Registration order in the static block, not declaration order, fixes the indices used by
	 * setFlag and getFlagIndex.
	 */
	public static ArrayList<NamedEntry> allFlags = new ArrayList<NamedEntry>();
	public static NamedEntry ACTIN_FRAME_FLAG	= new NamedEntry("#_actin_frame_flag_", true);
	public static NamedEntry FORMIN_FRAME_FLAG= new NamedEntry("#_formin_frame_flag_", true);
	public static NamedEntry CABLE_FRAME_FLAG 	= new NamedEntry("#_actin_cable_frame_flag_", true);
	public static NamedEntry ACTIN_FRAME_TIME_AVERAGE_FLAG = new NamedEntry("#_actin_frame_time_average_flag_", false);
	public static NamedEntry ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG = new NamedEntry("#_actin_density_profile_in_cyto_flag_", true);
	public static NamedEntry FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG = new NamedEntry("#_formin_density_profile_in_cyto_flag", false);
	public static NamedEntry ACTIN_DENSITY_PROFILE_IN_CABLE_FLAG = new NamedEntry("#_actin_density_profile_in_cable_flag_", false);
	public static NamedEntry FORMIN_DENSITY_PROFILE_IN_CABLE_FLAG= new NamedEntry("#_formin_density_profile_in_cable_flag_", false);
	public static NamedEntry FORMIN_AT_CELL_TIP_FLAG				= new NamedEntry("#_formin_at_cell_tip_flag_", true);
	public static NamedEntry FORMIN_FRAP_FLAG							= new NamedEntry("#_formin_frap_flag_", false);
	public static NamedEntry DUMP_FORMIN_SPECKLES_IN_CABLE_FLAG= new NamedEntry("#_dump_formin_speckles_in_cable_flag_", false);
	public static NamedEntry DUMP_CABLE_FLOW_RATE_FLAG					= new NamedEntry("#_dump_cable_flow_rate_flag_", false);
	public static NamedEntry DUMP_CABLE_LENGTH_DIST_FLAG				= new NamedEntry("#_dump_cable_length_dist_flag_", false);
	public static NamedEntry DUMP_PROBING_ACTIN_SITES_FLAG		= new NamedEntry("#_dump_actin_formin_at_probing_sites_", false);
	/**
	 * Not registered in allFlags, so SetFlag and setAllFlag never change it.
	 */
	static NamedEntry set_all_flags = new NamedEntry("#_set_all_flags", -1);

	static{
		allFlags.add(ACTIN_FRAME_FLAG);
		allFlags.add(FORMIN_FRAME_FLAG);
		allFlags.add(CABLE_FRAME_FLAG);
		allFlags.add(ACTIN_FRAME_TIME_AVERAGE_FLAG);
		// FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG goes in before ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG,
		// so their indices 4 and 5 are swapped relative to declaration order.
		allFlags.add(FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG);
		allFlags.add(ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG);
		allFlags.add(ACTIN_DENSITY_PROFILE_IN_CABLE_FLAG);
		allFlags.add(FORMIN_DENSITY_PROFILE_IN_CABLE_FLAG);
		allFlags.add(FORMIN_FRAP_FLAG);
		allFlags.add(FORMIN_AT_CELL_TIP_FLAG);
		allFlags.add(DUMP_FORMIN_SPECKLES_IN_CABLE_FLAG);
		allFlags.add(DUMP_CABLE_FLOW_RATE_FLAG);
		allFlags.add(DUMP_CABLE_LENGTH_DIST_FLAG);
		allFlags.add(DUMP_PROBING_ACTIN_SITES_FLAG);

		// Class initialization runs before initialize, so these points use the unrounded defaults:
		// (0.5, 1.8, 1.8), (2.55, 1.8, 1.8) and (5.1, 1.8, 1.8).
		probing_sites.add(new Point3D(0.5, Ly/2, Lz/2));
		probing_sites.add(new Point3D(Lx/4, Ly/2, Lz/2));
		probing_sites.add(new Point3D(Lx/2, Ly/2, Lz/2));
	}
	
	/**
	 * Sets every flag whose name matches key, ignoring case; an unknown key changes nothing.
	 */
	public static void SetFlag(String key, boolean val){
		for(int i=0;i<Param.allFlags.size();i++){
			if(Param.allFlags.get(i).name().equalsIgnoreCase(key)) Param.allFlags.get(i).setValue(val);
		}
	}
	/**
	 * Returns the position of the first case-insensitive match in allFlags, or -1.
	 */
	public static int getFlagIndex(String key){
		for(int i=0;i<Param.allFlags.size();i++){
			if(Param.allFlags.get(i).name().equalsIgnoreCase(key)) return i;
		}
		return -1;
	}
	
	public static void setAllFlag(boolean val){
		for(int i=0;i<Param.allFlags.size();i++){
			Param.allFlags.get(i).setValue(val);
		}
	}
	
	/**
	 * i follows allFlags order; an out-of-range i throws IndexOutOfBoundsException.
	 */
	public static void setFlag(int i, boolean val){
		Param.allFlags.get(i).setValue(val);
	}
	
	// rounds down to 1, 2 or 5 times a power of ten
	private static double roundDt(double _dt){
		// Scales _dt up by tens until it reaches 1 and counts the shifts, then picks 5, 2 or 1 and
		// scales back down. For example, 0.0037 becomes 3.7 after three shifts, then 2, then
		// 0.002. Input must be positive, because zero never reaches 1; a value already at or above
		// 5 becomes 5.
		int counter = 0;
		while(_dt<1){
			_dt *= 10;
			counter ++;
		}
		if(_dt>=5) _dt=5;
		else if(_dt>=2) _dt=2;
		else _dt=1;
		while(counter-->0) _dt/=10;
		return _dt;
	}

	/**
	 * Order matters. The preset, applied when a header is read, must be applied before the effective
	 * rates, and getKa() must be ready before dt is limited by the reaction time.
	 */
	public static void initialize(){
		// eff_Ka must be set here because min_reaction_time below reads it.
		initEffKa();
		initEffKf();
		initEffKp();
		dx2 = dx*dx;
		dx3 = dx2*dx;
		// determine dt given dx and D 
		dt = 0.1;
		// Diffusion limit dx² times 0.1 over Da: with dx 0.2 and Da 4 this gives 0.04 times 0.1
		// over 4, or 0.001 s, which replaces the starting 0.1.
		dt = dt> dx2*0.1/(Da)?dx2*0.1/(Da):dt;
		// With the defaults, eff_Ka is 1 times 3.5 times 3 over 602, about 0.0174, so this limit
		// is 0.3 over (21 times 0.0174), about 0.82 s, looser than the diffusion limit.
		double min_reaction_time = 0.3/(grhoa0.value()*getKa());
		dt = dt>min_reaction_time?min_reaction_time:dt;
		dt = roundDt(dt);
		// Cable positions use their own generator, so they depend only on their own seed and not
		// on how many draws the rest of the run made.
		rnd = new Random((int)random_seed.value());
		rndForCablePositions = new Random((int)random_seed_cable_position.value());
      
      // round Lx, Ly and Lz to multiples of dx
      Lx = Double.valueOf(nf.format((int)(Lx/dx+0.5) * dx));
      Ly = Double.valueOf(nf.format((int)(Ly/dx+0.5) * dx));
      Lz = Double.valueOf(nf.format((int)(Lz/dx+0.5) * dx));

		// lattice parameters
		Nx = (int) (Lx/dx) + 1; // number of sites
		Ny = (int) (Ly/dx) + 1; 
		Nz = (int) (Lz/dx) + 1; 
		sliceNO = Nz/2;
		// The cross-section radius comes from Ly alone, and each hemisphere centre sits one radius
		// in from its x end.
		radius = Ly/2;
		center1[0] = radius;  center1[1] = radius;  center1[2] = radius; // center of the first hemisphere
		center2[0] = Lx - radius; center2[1] =radius;  center2[2] = radius; // center of the second hemisphere
		Nxy = Nx * Ny;
		N = Nxy*Nz;
      // Length of the straight section between the hemispheres: with the defaults, 10.2 minus 3.6
      // gives 6.6, replacing the initial 6.0.
      max_cable_length = Lx - 2 *radius;
      nf.setMaximumFractionDigits( 5 );
		nf.setMinimumFractionDigits( 5 );
      // Rounds dt to five decimals so it matches its printed value.
      dt = Double.valueOf(nf.format(dt));
		// Time steps per sampling interval, truncated: 0.1 over 0.001 gives 100.
		internal_loop_size = (int)(tSamplingFrequency.value()/dt);
		// Samples between dumps: 20 over 0.1 gives 200.
		dumping_frequency = (int)(tDumpingFrequency.value()/tSamplingFrequency.value());
		// With the defaults, 0.001 times 2 times 2 times 3 over 0.04 gives 0.3, already at least
		// 0.2, so the loop size stays 1.
		pformin = dt*Df.value()*2.0*macromolecular_crowding_factor/dx2;
		formin_diffusion_loop_size = 1;
		// Doubling both values keeps pformin divided by formin_diffusion_loop_size equal to the
		// raw value. With Df 0.2, pformin goes 0.03, 0.06, 0.12, 0.24 and the loop size ends at 8.
		// Df must be positive, or the loop never ends.
		while (pformin<0.2) {
			pformin *= 2;
			formin_diffusion_loop_size *= 2;
		}
	}

	/**
	 * Presets 1 to 3 overwrite the loaded values of these entries and Kf. Any other value, such as
	 * the default -1, leaves them unchanged. Applied once per header read, so sweeps and the
	 * control panel can still change these entries.
	 */
	static void assignPossibility(){
		// The cast truncates, so 1.9 picks preset 1.
		int p = (int)possibility.value();
		switch(p){
		case 1:
			Ka.setValue(3.5);
			Kf = 10.0;
			Df.setValue(2.0);
			num_of_formins.setValue(1500.0);
			M.setValue(2000.0);
			actin_depoly_rate.setValue(0.4);
			formin_depoly_rate.setValue(0.4);
			formin_depoly_theta.setValue(5.0);
			break;
		case 2:
			Ka.setValue(2.5);
			Kf = 500.0;
			Df.setValue(0.2);
			num_of_formins.setValue(3000.0);
			M.setValue(100.0);
			actin_depoly_rate.setValue(0.1);
			formin_depoly_rate.setValue(10.0);
			formin_depoly_theta.setValue(0.1);
			break;
		case 3:
			Ka.setValue(2.5);
			Kf = 500.0;
			Df.setValue(0.2);
			num_of_formins.setValue(10000.0);
			M.setValue(100.0);
			actin_depoly_rate.setValue(0.1);
			formin_depoly_rate.setValue(0.1);
			formin_depoly_theta.setValue(5.0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Dividing by mM turns a per-uM rate into one per molecule per um³, then the crowding factor
	 * scales it: 10 times 3 over 602 is about 0.0498.
	 */
	public static void initEffKf(){
		eff_Kf = Kf*macromolecular_crowding_factor/mM;
	}

	public static void initEffKa(){
		eff_Ka = rho_LatA.value()*Ka.value()*macromolecular_crowding_factor/mM;
	}
	
	public static void initEffKp(){
		eff_Kp = rho_LatA.value()*Kp*macromolecular_crowding_factor/mM;
	}

	/**
	 * The default shape is a capsule. With radius 1.8 and Lx 10.2, the two hemispheres give about
	 * 24.4 and the cylinder π times 1.8² times 6.6 gives about 67.2, so about 91.6 um³ in all.
	 * radius and Lx must come from initialize.
	 */
	public static double vol(){
		if(cell_shape.equalsIgnoreCase("cylinder")){
			return Math.PI*radius*radius*Lx;
		}else{
			return Math.PI*radius*radius*radius*4.0/3. + Math.PI*radius*radius*(Lx - 2*radius);
		}
	}

	public static int getNumOfActins(){
		// Concentration in uM times 602 molecules per um³ per uM times volume, truncated: 21 times
		// 602 times 91.6 gives about 1.16 million.
		return (int)(grhoa0.value()*mM*vol());
	}

	public static double getKa(){
		return eff_Ka;
	}
	
	public static double getKf(){
		return eff_Kf;
	}
	
	public static double getKp(){
		return eff_Kp;
	}

	/**
	 * Reseeds rnd alone; it needs initialize first, because rnd stays null until then.
	 */
	public static void setSeed(int i){
		rnd.setSeed(i);
	}
}
