/*
 * Holds the simulation's global settings as static state: named entries for rates, seeds, counts,
 * timing and colours, a list of output flags, and the derived grid and step values. initialize
 * must run before the derived fields (dt, grid sizes, effective rates, random generators) are
 * used. It rounds the box to whole dx, picks dt from diffusion and reaction limits, then derives
 * the loop sizes and the hop probability. Flags can be set by name, by index or all at once.
 */
package hui.actinCable.DebugHybrid;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import hui.util.NamedArrayEntry;
import hui.util.NamedEntry;

public class Param {
	static double Lx = 10.2, Ly = 3.6, Lz = 3.6;
	public static int N,Nx,Ny,Nxy,Nz;
	static double dx = 0.2,dx2,dx3,dt=0.05, cdx = 0.2;
	static double Kf = 10, Da = 5, Kp = 12, eff_Kf, eff_Ka, eff_Kp;
	static int formin_diffusion_loop_size;

	static NamedEntry Ka = new NamedEntry("#_Ka_", 7);
	static NamedEntry Df = new NamedEntry("#_Df_", 2);
	static NamedEntry actin_depoly_rate = new NamedEntry("#_aged_actin_depoly_rate_", 0.4);
	static NamedEntry actin_depoly_theta = new NamedEntry("#_actin_depoly_aging_time_", 5);
	static NamedEntry actin_depoly_n = new NamedEntry("#_actin_depoly_hill_function_order_", 6);
	static NamedEntry formin_depoly_rate = new NamedEntry("#_aged_formin_depoly_rate_", 0.4);
	static NamedEntry formin_depoly_theta = new NamedEntry("#_formin_depoly_aging_time_", 5);
	static NamedEntry formin_depoly_n = new NamedEntry("#_formin_depoly_hill_function_order_", 6);
	static NamedEntry M = new NamedEntry("#_formin_processivity_", 2000);

	static NamedEntry random_seed = new NamedEntry("#_global_random_number_seed_", 5);
	static NamedEntry random_seed_cable_position = new NamedEntry("#_random_number_seed_for_cable_positions_", 39);

	static NamedEntry num_of_cables = new NamedEntry("#_num_of_cables_", 20);
	static NamedEntry num_of_patches = new NamedEntry("#_num_of_patches_", 50);
	static double patch_lifetime = 25.0;
	static double length_of_cable = 4;
	static NamedEntry grhoa0 = new NamedEntry("#_global_actin_concentration_in_microMolar_",21.0);
	
	static NamedEntry num_of_formins = new NamedEntry("#_num_of_formin_dimers_", 1500);
	static double max_cable_length = 6;
	static NamedEntry frap_time_interval = new NamedEntry("#_formin_frap_time_interval_", 100);
	static NamedEntry frap_bleaching_time = new NamedEntry("#_formin_frap_bleaching_time_", 3);
	static NamedEntry rho_LatA = new NamedEntry("#_LatA_factor_",1.0);
	
	static NamedEntry tSample = new NamedEntry("#_sampling_time_", 200);
	static NamedEntry tEquil = new NamedEntry("#_equillibration_time_", 0);
	static NamedEntry tSamplingFrequency = new NamedEntry("#_sampling_frequency_", 0.1);
	static NamedEntry tDumpingFrequency = new NamedEntry("#_dumping_frequency_", 20);

	static NamedEntry process = new NamedEntry("#_process_id_", -1);

	static NamedArrayEntry bgColor = new NamedArrayEntry("#_background_color_rgba_",new double[]{255,255,255,255});
	static NamedArrayEntry cellColor = new NamedArrayEntry("#_cell_color_rgba_",new double[]{200,200,200,55});
	static NamedArrayEntry gridColor = new NamedArrayEntry("#_grid_color_rgba_",new double[]{255,255,255,80});
	static NamedArrayEntry scanning_param = new NamedArrayEntry("#_scanning1_parameter_");
	static NamedArrayEntry scanning_param2 = new NamedArrayEntry("#_scanning2_parameter_");
	
	static ArrayList<Point3D> probing_sites = new ArrayList<Point3D>();
	static String cell_shape = "cylinder";	
	static double t_formin_average = 0;
	public static int internal_loop_size, dumping_frequency;

	static String out_dir = "actinTest";
	static String parameter_file = "init.dat";
	static Formats format = new Formats();
	static double[] center1 = new double[3];
	static double[] center2 = new double[3];
	static double radius;
	static int sliceNO;
	static double background_actin_field;
	static Random rnd;
	static Random rndForCablePositions;
	public static double pformin;

	public static NumberFormat nf = NumberFormat.getInstance(Locale.US);
	
	public static final double macromolecular_crowding_factor = 3.0;
	public static final double mM    = 602;
	public static final double actin_subunit_length = 0.0027700; //in micron

	/**
	 * SetFlag, getFlagIndex and the flag setters reach only the entries listed here; set_all_flags
	 * is a separate entry and is not in the list.
	 */
	public static ArrayList<NamedEntry> allFlags = new ArrayList<NamedEntry>();
	public static NamedEntry ACTIN_FRAME_FLAG = new NamedEntry("#_actin_frame_flag_", true);
	public static NamedEntry FORMIN_FRAME_FLAG = new NamedEntry("#_formin_frame_flag_", true);
	public static NamedEntry CABLE_FRAME_FLAG = new NamedEntry("#_actin_cable_frame_flag_", true);
	public static NamedEntry ACTIN_FRAME_TIME_AVERAGE_FLAG = new NamedEntry("#_actin_frame_time_average_flag_", false);
	public static NamedEntry ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG = new NamedEntry("#_actin_density_profile_in_cyto_flag_", true);
	public static NamedEntry FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG = new NamedEntry("#_formin_density_profile_in_cyto_flag", false);
	public static NamedEntry ACTIN_DENSITY_PROFILE_IN_CABLE_FLAG = new NamedEntry("#_actin_density_profile_in_cable_flag_", false);
	public static NamedEntry FORMIN_DENSITY_PROFILE_IN_CABLE_FLAG = new NamedEntry("#_formin_density_profile_in_cable_flag_", false);
	public static NamedEntry FORMIN_AT_CELL_TIP_FLAG = new NamedEntry("#_formin_at_cell_tip_flag_", true);
	public static NamedEntry FORMIN_FRAP_FLAG = new NamedEntry("#_formin_frap_flag_", false);
	public static NamedEntry DUMP_FORMIN_SPECKLES_IN_CABLE_FLAG = new NamedEntry("#_dump_formin_speckles_in_cable_flag_", false);
	public static NamedEntry DUMP_CABLE_FLOW_RATE_FLAG = new NamedEntry("#_dump_cable_flow_rate_flag_", false);
	public static NamedEntry DUMP_CABLE_LENGTH_DIST_FALG = new NamedEntry("#_dump_cable_length_dist_flag_", false);
	public static NamedEntry DUMP_PROBING_ACTIN_SITES_FLAG = new NamedEntry("#_dump_actin_formin_at_probing_sites_", false);
	
	static NamedEntry set_all_flags = new NamedEntry("#_set_all_flags", -1);
	
	static{
		allFlags.add(ACTIN_FRAME_FLAG);
		allFlags.add(FORMIN_FRAME_FLAG);
		allFlags.add(CABLE_FRAME_FLAG);
		allFlags.add(ACTIN_FRAME_TIME_AVERAGE_FLAG);
		allFlags.add(FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG);
		allFlags.add(ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG);
		allFlags.add(ACTIN_DENSITY_PROFILE_IN_CABLE_FLAG);
		allFlags.add(FORMIN_DENSITY_PROFILE_IN_CABLE_FLAG);
		allFlags.add(FORMIN_FRAP_FLAG);
		allFlags.add(FORMIN_AT_CELL_TIP_FLAG);
		allFlags.add(DUMP_FORMIN_SPECKLES_IN_CABLE_FLAG);
		allFlags.add(DUMP_CABLE_FLOW_RATE_FLAG);
		allFlags.add(DUMP_CABLE_LENGTH_DIST_FALG);
		allFlags.add(DUMP_PROBING_ACTIN_SITES_FLAG);
		
		// Probing sites use Lx, Ly and Lz as they stand at class load, so the rounding in
		// initialize does not move them; with the defaults their y and z are 1.8.
		probing_sites.add(new Point3D(0.5,Ly/2,Lz/2));
		probing_sites.add(new Point3D(Lx/4,Ly/2,Lz/2));
		probing_sites.add(new Point3D(Lx/2,Ly/2,Lz/2));
	}
	
	/**
	 * The match ignores case, every entry with a matching name is set, and an unknown key changes
	 * nothing.
	 */
	public static void SetFlag(String key, boolean val){
		for(int i=0;i<allFlags.size();i++){
			if(allFlags.get(i).name().equalsIgnoreCase(key)){
				allFlags.get(i).setValue(val);
			}
		}		
	}
	/**
	 * Returns the index of the first case-insensitive match, or -1.
	 */
	public static int getFlagIndex(String key){
		for(int i=0;i<allFlags.size();i++){
			if(allFlags.get(i).name().equalsIgnoreCase(key)){
				return i;
			}
		}
		return -1;
	}
	public static void setAllFlag(boolean val){
		for(int i=0;i<allFlags.size();i++){
			allFlags.get(i).setValue(val);
		}
	}
	
	/**
	 * An index outside allFlags throws IndexOutOfBoundsException.
	 */
	public static void setFlag(int i, boolean val){
		allFlags.get(i).setValue(val);		
	}	
	/**
	 * Multiplies _dt by ten until it is at least 1, snaps it to 5, 2 or 1, then divides back. For
	 * example, 0.00016 becomes 1.6 after four steps, snaps to 1 and returns 0.0001; a value
	 * already at least 1 only becomes 1, 2 or 5.
	 */
	private static double roundDt(double _dt){
		//round down _dt to a decimal boundary.
		int counter = 0;
		while(_dt<1){
			_dt*=10;
			counter++;
		}
		if(_dt>=5){
			_dt = 5;
		}
		else if(_dt>=2){
			_dt = 2;
		}
		else _dt = 1;
		
		while(counter-->0){
			_dt/=10;
		}
		
		return _dt;
	}
	public static void initialize(){
		// The effective rates are set first because min_reaction_time below reads getKa.
		initEffKa();
		initEffKf();
		initEffKp();
		dx2 = dx*dx;
		dx3 = dx2*dx;
		// dt restarts from 0.1 on every call, whatever value the field held before.
		dt = 0.1;

		// Caps dt at dx²·0.2/Da and then takes a tenth; with dx 0.2 and Da 5 that gives 0.0016,
		// then 0.00016.
		dt = dt>dx2*0.2/Da?dx2*0.2/Da:dt;
		dt /=10;
		// Also caps dt by a reaction time. With the defaults eff_Ka is 7·3/602 ≈ 0.0349, giving
		// 0.5/(21·0.0349·3) ≈ 0.23, so the diffusion bound wins.
		double min_reaction_time = 0.5/(grhoa0.value()*getKa()*macromolecular_crowding_factor);
		dt = dt>min_reaction_time?min_reaction_time:dt;
		dt = roundDt(dt);
		// Both generators are rebuilt from their seed entries each time this runs, so a run
		// repeats for fixed seeds.
		rnd = new Random((int)random_seed.value());
		rndForCablePositions = new Random((int)random_seed_cable_position.value());
		// Lx, Ly and Lz round to the nearest whole number of dx. Passing
		// through nf drops float noise such as 3.6000000000000005.
		Lx = Double.valueOf(nf.format((int)(Lx/dx+0.5)*dx));
		Ly = Double.valueOf(nf.format((int)(Ly/dx+0.5)*dx));
		Lz = Double.valueOf(nf.format((int)(Lz/dx+0.5)*dx));
		// The counts include both ends of each edge: Lx 10.2 gives 51 intervals and Nx 52, while
		// Ly and Lz of 3.6 give 19 each, so N is 52·19·19 = 18772.
		Nx = (int)Math.round(Lx/dx)+1;
		Ny = (int)Math.round(Ly/dx)+1;
		Nz = (int)Math.round(Lz/dx)+1;
		sliceNO = Nz/2;
		// The radius is half of Ly and the two centres sit one radius in from each x end, so
		// max_cable_length is 10.2−3.6 = 6.6 with the defaults.
		radius = Ly/2;
		center1[0] = radius;
		center1[1] = radius;
		center1[2] = radius;
		center2[0] = Lx-radius;
		center2[1] = radius;
		center2[2] = radius;
		Nxy = Nx*Ny;
		N = Nxy*Nz;
		max_cable_length = Lx - 2*radius;
		// vol reads the radius and Lx set above, so it must come after them.
		double vol = vol();
		background_actin_field = 0.3*Param.getNumOfActins()/vol;
		// Five fixed fraction digits apply only from here on, so the box rounding above used the
		// formatter's earlier settings.
		nf.setMaximumFractionDigits(5);
		nf.setMinimumFractionDigits(5);
        dt = Double.valueOf(nf.format(dt));
        // Steps per sample, truncated: with dt 0.0001 and a sampling interval of 0.1 this is about
        // 1000, and samples per dump come to 20/0.1 = 200.
        internal_loop_size = (int)(tSamplingFrequency.value()/dt);
        dumping_frequency = (int)(tDumpingFrequency.value()/tSamplingFrequency.value());
        // Per-step hop probability, 0.0001·2·2·3/0.04 = 0.03 with the defaults.
        pformin = dt*Df.value()*2*macromolecular_crowding_factor/dx2;
        formin_diffusion_loop_size = 1;
        System.out.println(dt + " " + pformin);
	}	
	public static void initEffKf(){
		eff_Kf = Kf*macromolecular_crowding_factor/mM; 
	}
	public static void initEffKa(){
		// rho_LatA scales Ka and Kp but not Kf.
		eff_Ka = rho_LatA.value()*Ka.value()*macromolecular_crowding_factor/mM;
	}
	public static void initEffKp(){
		eff_Kp = rho_LatA.value()*Kp*macromolecular_crowding_factor/mM;
	}
	/**
	 * Any shape name other than cylinder is treated as a capsule: a sphere of the radius plus a
	 * cylinder of length Lx−2·radius.
	 */
	public static double vol(){
		if(cell_shape.equalsIgnoreCase("cylinder")){
			return Math.PI*radius*radius*Lx;
		}
		return Math.PI*radius*radius*radius*4.0/3 + Math.PI*radius*radius * (Lx - 2*radius);
	}
	public static int getNumOfActins()
	{
		// Concentration times mM times volume, truncated to int; it reads the radius, so it is
		// meaningful only after initialize.
		return (int)(grhoa0.value()*mM*vol());
	}
	public static double getKa()
	{
		return eff_Ka;
	}
	
	public static double getKf(){
		return eff_Kf;
	}
	
	public static double getKp(){
		return eff_Kp;
	}
	
	/**
	 * rnd is null until initialize runs, so a call before then throws NullPointerException.
	 */
	public static void setSeed(int i) {
		rnd.setSeed(i);		
	}
}
