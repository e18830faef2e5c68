/*
 * Holds fixed header labels, each starting with '#', with tab-separated column names where a line
 * lists several fields.
 */
package hui.actinCable.DebugHybrid;

/**
 * Header strings used in the output
 */
class Formats {
	String l_string = "#Lx\tLy\tLz";
	String dx_string = "#dx\tcdx\tdt";
	String rate_string = "#Da\tDf\tKf\tKp";
	String separator_string;
	String cable_depoly_string;
	String frap_box_string = "#_frap_box_";
	String dump_snap_frequency;
	 /**
	  * Assigns the three fields left unset at declaration, so no field stays null once an instance
	  * exists.
	  */
	 Formats() {		
		cable_depoly_string = "#Dpoly_strength\tn\ttheta";
		separator_string = "#*****************************************#";
		dump_snap_frequency = "#_dump_snap_frequency_";
	}
}
