/*
 * Holds header and marker lines for output files; each begins with '#', the mark that the reader
 * used by DataAnalysis treats as a comment line.
 */
package hui.actinCable.Hybrid;

class Formats {
	String l_string,dx_string,rate_string,separator_string;
	String cable_depoly_string;
	String frap_box_string ;
	String dump_snap_frequency;
	
	Formats(){
		 l_string="#Lx\tLy\tLz";
		 dx_string="#dx\tcdx\tdt";
		 rate_string="#Da\tDf\tKf\tKp";
		 cable_depoly_string="#Dpoly_strength\tn\ttheta";
		 separator_string="#*****************************************#";
		 frap_box_string="#_frap_box_";	
		 dump_snap_frequency="#_dump_snap_frequency_";
	}
}
