/*
 * Holds the simulation's parameters as static named entries that Io reads and writes, plus output
 * file names and a shared random generator. initialize must run after parameters change. It
 * derives the scaled external and reference forces, the force-shifted equilibrium length and the
 * gap between segments, reseeds the generator and picks the polymerization-versus-force function.
 * The getters and FnPolymerization_vs_force return these derived values. Until initialize is
 * called, the values stay zero and the function stays unset.
 */
package hui.forminDetachment;

import hui.util.NamedArrayEntry;
import hui.util.NamedEntry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;


/**
 * global class to store parameters
 */
public class Param {

        /**
         * Multiplies k_spring and a normalized distance to give a force, both in initialize and in
         * FnForce_vs_displacement.
         */
        public static final double delta =0.0027;

        ///////////////////////
        public static NamedEntry    random_seed = new NamedEntry("_random_number_seed_",1.0);
        public static NamedEntry    x_equil = new NamedEntry("_spring_equil_length(in_actin_monomer_length)_",3.0);
        public static NamedEntry    x_cut = new NamedEntry("_formin_detachment_distance(in_actin_monomer_length)_",5.0);
        public static NamedEntry    x_wall = new NamedEntry("_wall_position(in_actin_monomer_length)_",0.0);
        public static NamedEntry    F_star = new NamedEntry("_F_star_",5.0);
        
        
        public static NamedEntry    elastic_formin_flag = new NamedEntry("_elastic_formin_flag_",true);
        public static NamedEntry    plotting_stretch_factor_y = new NamedEntry("_plotting_stretch_factor_y_",1.5);
        public static NamedEntry    k_on_actin = new NamedEntry("_actin_association_rate_",1.0);
        public static NamedEntry    k_spring = new NamedEntry("_formin_spring_const_",1.0);
        public static NamedEntry    actin_concentration = new NamedEntry("_actin_concentration_",3.0);

        
        
        public static NamedEntry    exp_poly_fn_flag = new NamedEntry("_exp_poly_fn_flag_",false);
        public static NamedEntry    graphics_flag = new NamedEntry("_graphics_flag_",false);
        public static NamedEntry    show_filament_body_flag = new NamedEntry("_show_filament_body_flag_",true);
        public static NamedEntry    dump_detachment_time_flag = new NamedEntry("_dump_detachment_time_flag_",true);
        public static NamedEntry    dump_segment_length_flag = new NamedEntry("_dump_segment_length_flag_",true);
        public static NamedEntry    dump_segment_length_time_series_flag = new NamedEntry("_dump_segment_length_time_series_flag_",false);
        public static NamedEntry    num_of_filaments = new NamedEntry("_num_of_filaments_",10.0);

        
        /**
         * Seeded with 1 here and reseeded from random_seed by initialize; the stochastic sampler
         * draws its waiting times and reaction choices from it.
         */
        public static Random rnd = new Random(1);
        
    ///////////////////////
        public static NamedEntry        Fext            =new NamedEntry("_external_force(measured in k*delta)_"     ,0.0);
        public static NamedEntry        tequil          =new NamedEntry("_equillibration_time_",100.0);
        public static NamedEntry        tsample         =new NamedEntry("_sampling_time_",100.0);
        public static NamedEntry        dumping_frequency=new NamedEntry("_dumping_frequency_",100.0);
                /**
                 * Package-private list of values for the parameter being scanned, filled by
                 * Io.read_in_header from a plain line or a start:step:end line.
                 */
                static NamedArrayEntry  scanning_param_1    =new NamedArrayEntry("_scanning_parameter_1_");

        ///////////////////////
        public static String out_dir                  = "data";
        public static String parameter_filename    = "init.dat";
        ///////////////////////
                public static String detachment_time_filename = "detachment_time_";
                public static String segment_length_filename = "segment_length_";
                public static String tip_position_filename = "tip_position_";
                public static String n_monomer_series_filename = "n_monomer_series_";

                static Function polymerization_vs_force_fn;
                
                private static double x0;
		private static double xcut;
		private static double fext;
		private static double fstar;
		private static int gap_between_segments;


        public static void initialize(){
        	    // Example: Fext 2 and k_spring 1 give fext 2*1*0.0027 = 0.0054; with the default
        	    // F_star of 5, fstar is 0.0135.
        	    fext = (Fext.value()*k_spring.value()*delta);//  force=spring_const*actual_extension=spring_const*(normalized_distance*delta) where delta=monomer_length
        	    fstar = (F_star.value()*k_spring.value()*delta);//  force=spring_const*actual_extension=spring_const*(normalized_distance*delta) where delta=monomer_length
        	    //      x_eq=x_eq-F_ext
        	    getX0WithExternalForce();
        	    xcut = x_cut.value();
        	    // With x_cut 5 and x0 3 the gap is 2; the cast truncates, so x0 2.5 also gives 2.
        	    gap_between_segments = (int) (xcut - x0);
        	    // The seed is truncated to an int, so 1.9 and 1.0 give the same sequence.
        	    rnd.setSeed((int)Param.random_seed.value());
        	    if (exp_poly_fn_flag.flag()){
        	    	polymerization_vs_force_fn = new Exponential_decay_function();
        	    }
        	    else{
        	    	polymerization_vs_force_fn = new Constant_function();
        	    }
        }
        
        /**
         * polymerization rate factor as a function of the force,
         * evaluated on |f/fstar|
         * 
         * @param f
         * @return
         */
        public static double FnPolymerization_vs_force(double f){
        	        // Needs initialize first. Example: f 0.027 with fstar 0.0135 evaluates the
        	        // function at 2, and f -0.027 gives the same value.
        	        double f_r = Math.abs(f/fstar);
        	        
        	        return polymerization_vs_force_fn.evaluate(f_r);
        }

        
        
        
        public static double FnForce_vs_displacement(double x){
        	        // Does not depend on initialize; x 3 with k_spring 1 gives 0.0081.
        	        return k_spring.value()*x*delta;
        }

        
        public static double getFext() {
        	return fext;
        }
        
        public static double getX0(){
        	return x0;
        }
        
        public static double getXcut() {
        	return xcut;
        }
        
        public static int getGapBetweenSegments(){
        	return gap_between_segments;
        }
        
        public static double getFstar() {
        	return fstar;
        }
        
        public static void updateDumpFileNames(NamedEntry e){
     	   // Example: an entry named _actin_concentration_ with value 0.5 gives
     	   // segment_length_scanning_actin_concentration__50; 100*value is truncated, so values
     	   // closer than 0.01 can share a name.
     	   segment_length_filename = "segment_length_scanning"+e.name()+"_"+(int)(100*e.value());
            tip_position_filename = "tip_position_scanning"+e.name()+"_"+(int)(100*e.value());
        }
        
        public static double customFormat(String pattern, double value ) {
            // Locale.US forces a dot separator so that Double.valueOf can parse the text; the
            // pattern ###.### rounds 1.23456 to 1.235 and drops trailing zeros.
            DecimalFormat myFormatter = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
            String output = myFormatter.format(value);
            return Double.valueOf(output);
        }
        
	private static void getX0WithExternalForce() {
		// External force in the same normalized units shortens the rest length, which is clamped
		// at zero: x_equil 3 with Fext 4 gives 0.
		x0 = x_equil.value() - Fext.value();
		x0 = x0<0?0:x0;
	}


}
