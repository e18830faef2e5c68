/*
 * Reads and writes the actin-cable simulation's text files: numbered data dumps, a parameter
 * header, and a full snapshot of the cell. dump_header writes each parameter as a key line
 * followed by a value line. read_in_header matches each key line and parses the next line with
 * parseString, storing the results in the static Param fields that getPrefix and the dump methods
 * then read back. readin_snap reads the header first, then initializes the cytoplasm, then fills
 * it from the actin, formin and cable sections that dump_snap wrote in the same order.
 */
package hui.actinCable.Hybrid;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * An instance is needed only for dump_snap, readin_snap and read_in_field, which reach the
 * cytoplasm and cables through cell; the other methods are static.
 */
class Io{
	Cell cell;	
	/**
	 * This formatter is shared by every Io and by the static dumps. The constructor sets three
	 * fraction digits and no grouping, so a value like 1234.5 is never written with a comma that
	 * parseString would read as a delimiter.
	 */
	static NumberFormat nf = NumberFormat.getInstance(Locale.US);
	/**
	 * Stream for the snapshot, opened at the start of dump_snap and closed at its end.
	 */
	FileOutputStream dump;	
	PrintStream dump_p;

	Io(Cell _cell) {
		cell = _cell;
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
	}
	
	/**
	 * Writes one value per line with the shared nf to prefix + s + "_" + step + ".txt", where step
	 * is t/Param.dt truncated to an int; e.g. t = 3 with dt = 0.5 gives step 6. Calls with the
	 * same s and step and append true add to one file. An open error is printed to stderr and the
	 * data is dropped.
	 */
	public static void dump_data(String s, double t, double[] x, boolean append) {
		String fname="";		
		String prefix = getPrefix();
		try {
			fname = prefix + s + "_" + (int)(t/Param.dt) + ".txt";
			FileOutputStream out  = new FileOutputStream(fname,append);
			PrintStream out_p  = new PrintStream(out,append);
			
			for (int i=0; i<x.length; i++) {
				out_p.println(nf.format(x[i]));
			}
			out_p.close();
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);
			
		}
	}
	/**
	 * Writes one tab-separated row per x[i], each value followed by a tab, using the formatter
	 * passed in rather than the shared one. The column count is taken from x[0] for every row.
	 */
	public static void dump_data(String s, double t, double[][] x, NumberFormat nf, boolean append) {
		String fname="";
		String prefix = getPrefix();
		
		try {
			fname =  prefix + s + "_"+(int)(t/Param.dt) + ".txt";
			FileOutputStream out  = new FileOutputStream(fname,append);
			PrintStream out_p  = new PrintStream(out,append);
			for (int i=0; i<x.length; i++) {
				for(int j=0;j<x[0].length;j++)
				{
					out_p.print(nf.format(x[i][j])+"\t");
				}out_p.print("\n");
			}
			out_p.close();
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);
			
		}
	}
	/**
	 * Uses the same file name as dump_data for the same s and t, so calling this with append false
	 * and then dump_data with append true puts the header line above the values.
	 */
	public static void dump_comments(String s, double t, String header,boolean append) {
		String fname="";
		String prefix = getPrefix();
		try {
			fname = prefix + s + "_"+ (int) (t/Param.dt) + ".txt";
			FileOutputStream out  = new FileOutputStream(fname,append);
			PrintStream out_p  = new PrintStream(out,append);
			out_p.println(header);
			out_p.close();
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);			
		}
	}
	
	/**
	 * Each line goes through parseString, so tab, comma or colon lines are all read, and a colon
	 * line expands into its range. A line starting with '#' adds a null entry. On an error, the
	 * lines read so far are returned.
	 */
	public static ArrayList<double[]> read_in_array(String fname) {
		ArrayList<double[]> list = new ArrayList<double[]>();
		try {
			FileInputStream in  = new FileInputStream(fname);
			BufferedInputStream s = new BufferedInputStream(in);
			BufferedReader myInput = new BufferedReader(new InputStreamReader(s));
			String line = null;
			while ((line = myInput.readLine()) != null) {
				double[] L = parseString(line);
				list.add(L);				
			}
			myInput.close();
			return list;
		} catch (Exception e) {
			System.out.println("ERROR: reading in parameters from file "+fname);
		}
		return list;
		
	}
	/**
	 * With process above 0 or an empty scan list, the plain prefix is used. Otherwise the scanned
	 * value is tagged in the name, e.g. rho_LatA 0.25 gives "actin_cable_latA_25_" and Ka 3.5
	 * gives "actin_cable_Ka_350_". A scan name
	 * matching no branch gives "actin_cable_0_".
	 */
	private static String getPrefix() {
		int v = 0;
		
		if ((int)Param.process.value() > 0) {
			return Param.out_dir+"/actin_cable_";
		}
		if (Param.scanning_param.size() == 0) {
			return Param.out_dir+"/actin_cable_";
		}
		// "latA" is lowercased as well, so every test is case-blind. The branches are tried in
		// order, so a name containing both "formin" and "df" is tagged as formin.
		String name = Param.scanning_param.name().toLowerCase();
		String outname="";
		if (name.contains("latA".toLowerCase())) {
			v = (int)(Param.rho_LatA.value()*100);
			outname = "latA_";
		} else if (name.contains("rhoa") ) {
			v = (int)Param.grhoa0.value();
			outname = "rhoa_";
		} else if (name.contains("formin")) {
			v = (int)Param.num_of_formins.value();
			outname = "formin_";
		} else if (name.contains("df") ) {
			// Scaled values are truncated, not rounded; e.g. Df 0.057 gives (int)5.7 = 5, so the
			// tag is "Df_5_".
			v = (int)(Param.Df.value()*100);
			outname = "Df_";
		} else if (name.contains("ka") ) {
			v = (int)(Param.Ka.value()*100);
			outname = "Ka_";
		}
		return Param.out_dir+"/actin_cable_" + outname + v + "_";
	}
	/**
	 * The snapshot holds the header, a separator, the "#_actin_" and "#_formin_" sections (one
	 * "globalIndex<TAB>value" line per site), the "#_cables_" and "#_patches_" sections and a
	 * closing separator. The file name has no time in it, so each call overwrites the last
	 * snapshot.
	 */
	public void dump_snap() {		
		String fname="";
		String prefix = Param.out_dir+"/actin_cable";
		try {
			// The snapshot name ignores getPrefix, so it carries no scan tag and no time step.
			String filename = prefix+"_snap"+".txt";
			dump = new FileOutputStream(filename);
			dump_p = new PrintStream(dump);			
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);
			
		}
		// The header is written first so that readin_snap can parse it with read_in_header, which
		// stops at the separator printed next.
		dump_header(dump_p);
		dump_p.println(Param.format.separator_string);
		dump_p.println("#_actin_");
		// readin_snap reads back exactly Param.N "globalIndex<TAB>value" lines after each of these
		// two markers.
		cell.cyto.dump_actin(dump_p);
		dump_p.println("#_formin_");
		cell.cyto.dump_formin(dump_p);
		// readin_snap restores each cable from a "#_new_cable_" block through read_in_cable.
		cell.dump_cables(dump_p);
		cell.dump_patches(dump_p);
		dump_p.println(Param.format.separator_string);		
		dump_p.close();
	}
	/**
	 * Reads a header, or a snapshot written by dump_snap, and sets up the cytoplasm from it. Each
	 * section the file holds is restored; missing cables are added at random, so a header-only
	 * file gives a random cell with its parameters. Patches are not read; Cell builds them from Param.
	 * Formin and actin ages are not in the snapshot and restart at zero.
	 *
	 * @return the name of the file read
	 */
	public String readin_snap(String fname) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fname)));
			// stops at the separator that ends the header, then runs Param.initialize()
			read_in_header(in);
			// The cytoplasm is initialized only after the header has set Param, and before any
			// section overwrites its fields.
			cell.cyto.initialize();
			String line;
			while ((line = in.readLine()) != null) {
				if (line.equals("#_actin_")) {
					// The "#_actin_" field is copied into cyto.rhoa for the first numOfSites local
					// sites.
					System.arraycopy(read_in_field(in), 0, cell.cyto.rhoa, 0, cell.cyto.numOfSites);
				} else if (line.equals("#_formin_")) {
					// Existing formins are cleared first. Site i then gets one new formin per
					// count at its global index; a stored 2.5 places three, because n runs 0, 1, 2
					// while n < 2.5.
					cell.cyto.removeAllFormins();
					double[] f = read_in_field(in);
					for (int i=0; i<cell.cyto.numOfSites; i++)
						for (int n=0; n<f[i]; n++)
							cell.cyto.addOneForminAtGlobal(cell.cyto.getGlobalIndex(i), new Formin());
				} else if (line.equals("#_new_cable_")) {
					// Cables from the file are appended in file order.
					cell.cables.add(read_in_cable(in));
				}
			}
			in.close();
		} catch (Exception e) {
			System.out.println("ERROR: reading in snapshot "+fname);
		}
		// This runs outside the try, so it also runs when the file could not be opened or read.
		cell.init_random_cables();
		return fname;
	}
	/**
	 * Reads one cable block of Cable.dump_formin_in_cable and dump_actin_in_cable, after its
	 * "#_new_cable_" line. Heads in the left half of the cell make left-side cables. Body formins
	 * are counted per dx bin in the file and placed back on cdx sites.
	 */
	private Cable read_in_cable(BufferedReader in) throws Exception {
		// Marker lines are read and discarded without being checked, so the block must follow the
		// exact line layout that the cable dump writes.
		in.readLine(); // #_cable_head_
		Point3D h = new Point3D(parseString(in.readLine()));
		in.readLine(); // #_cable_tail_
		Point3D t = new Point3D(parseString(in.readLine()));
		Cable c = new Cable(h, t);
		// The side depends only on the head's x; with Lx = 10, a head at x = 4.9 makes a left
		// cable and a head at x = 5 makes a right one.
		if (h.getX() < Param.Lx/2) c.setLeft(); else c.setRight();
		in.readLine(); // #_cable_forminvalues_
		int ntip = (int)parseString(in.readLine())[0];
		for (int i=0; i<ntip; i++) c.addForminToHead(new Formin());
		// The next line after the head count is the formin body length, stored directly.
		c.formin_in_cable.len = (int)parseString(in.readLine())[0];
		String line;
		// Every line up to the next line starting with '#' is the formin count for one dx bin j.
		// That '#' line is consumed here.
		for (int j=0; !(line = in.readLine()).startsWith("#"); j++) {
			// With cdx = 0.2 and dx = 0.1, bins 0 and 1 go to cable site 0 and bins 2 and 3 to
			// site 1. With cdx = 0.1 and dx = 0.2, bin j goes to site 2j. Equal spacings keep pos
			// = j.
			int pos = Param.cdx > Param.dx ? j/(int)(Param.cdx/Param.dx) : j*(int)(Param.dx/Param.cdx);
			for (int n=0; n<Double.parseDouble(line); n++)
				c.formin_in_cable.formin_list.add(new Formin(pos, -1));
		}
		// line is now #_cable_actinvalues_
		double head = parseString(in.readLine())[0];
		// The body is sized from the length line that follows the head value, then filled with one
		// value per line in site order.
		c.actin_in_cable = new ActinCableBody((int)parseString(in.readLine())[0]);
		c.actin_in_cable.head_value = head;
		for (int i=0; i<c.actin_in_cable.len(); i++)
			c.actin_in_cable.setValue(i, Double.parseDouble(in.readLine()));
		return c;
	}
	/**
	 * Writes only the header to fname, with no prefix or time step; read_in_header(String) reads
	 * such a file back.
	 */
	public static void dump_header(String fname) {
		try {
			FileOutputStream dump = new FileOutputStream(fname);
			PrintStream dump_p = new PrintStream(dump);			
			dump_header(dump_p);
			
			dump_p.close();
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);			
		}
		
		
	}
	/**
	 * Most parameters are a name line followed by a value line. Grid size, spacings, rates and the
	 * FRAP box use a fixed format key with tab-separated numbers on one line, and list values
	 * (scans, colours) end their number line with a tab, which parseString skips. read_in_header
	 * depends on this layout.
	 */
	public static void dump_header(PrintStream s) {
		s.println(Param.possibility.name());
		// Integer-valued parameters are written through an int cast, so 3.7 would be saved as 3.
		s.println((int)Param.possibility.value());
		s.println(Param.random_seed.name());
		s.println((int)Param.random_seed.value());
		s.println(Param.random_seed_cable_position.name());
		s.println((int)Param.random_seed_cable_position.value());		
		s.println(Param.format.l_string);
		s.println(Param.Lx+"\t"+Param.Ly+"\t" + Param.Lz);
		
		s.println(Param.format.dx_string);
		s.println(Param.dx + "\t" + Param.cdx + "\t" + Param.dt);

		s.println(Param.rho_LatA.name());
		s.println(Param.rho_LatA.value());
		s.println(Param.grhoa0.name());
		s.println(Param.grhoa0.value());
		s.println(Param.num_of_formins.name());
		s.println(Param.num_of_formins.value());

		s.println(Param.Ka.name());
		s.println(Param.Ka.value());
		
		s.println(Param.format.rate_string);
		// Da, Kf and Kp are plain fields and Df is a Param value. All four share one line in this
		// order, which the rate branch of read_in_header expects.
		s.println(Param.Da + "\t" + Param.Df.value() + "\t"+Param.Kf + "\t"+Param.Kp);
		s.println(Param.actin_depoly_rate.name());
		s.println(Param.actin_depoly_rate.value());
		s.println(Param.actin_depoly_theta.name());
		s.println(Param.actin_depoly_theta.value());
		s.println(Param.actin_depoly_n.name());
		s.println(Param.actin_depoly_n.value());		
		s.println(Param.formin_depoly_rate.name());		
		s.println(Param.formin_depoly_rate.value());
		s.println(Param.formin_depoly_theta.name());		
		s.println(Param.formin_depoly_theta.value());
		s.println(Param.formin_depoly_n.name());		
		s.println(Param.formin_depoly_n.value());
		
		s.println(Param.M.name());
		s.println(Param.M.value());		
		s.println(Param.num_of_cables.name());
		s.println(Param.num_of_cables.value());
		s.println(Param.num_of_patches.name());
		s.println(Param.num_of_patches.value());

		s.println(Param.frap_time_interval.name());
		s.println(Param.frap_time_interval.value());
		s.println(Param.frap_bleaching_time.name());
		s.println(Param.frap_bleaching_time.value());
		s.println(Param.format.frap_box_string);
		s.println(Param.frap_box.TopLeft.getX()+"\t"+Param.frap_box.TopLeft.getY()+"\t"+Param.frap_box.TopLeft.getZ()+"\t"
				+Param.frap_box.BottomRight.getX()+"\t"+Param.frap_box.BottomRight.getY()+"\t"+Param.frap_box.BottomRight.getZ());
		
		s.println(Param.tSample.name());
		s.println(Param.tSample.value());
		s.println(Param.tEquil.name());
		s.println(Param.tEquil.value());
		s.println(Param.tSamplingFrequency.name());
		s.println(Param.tSamplingFrequency.value());
		s.println(Param.tDumpingFrequency.name());
		s.println(Param.tDumpingFrequency.value());
		
		// Each flag is its name followed by true or false; read_in_header finds these in its last
		// branch through getFlagIndex.
		for(int i=0; i<Param.allFlags.size(); i++) {
			String name = Param.allFlags.get(i).name();
			boolean flag = Param.allFlags.get(i).flag();
			s.println(name);
			s.println(flag);
		}
		// This is written after the individual flags. When read, a value of 1 or 0 overrides every
		// flag at the end, and any other value leaves the flags as read.
		s.println(Param.set_all_flags.name());
		s.println(Param.set_all_flags.value());

		// A literal key, matched on reading by contains("out_dir"), with the directory on the next
		// line.
		s.println("#_out_dir_");
		s.println(Param.out_dir);
		// The scan's name line serves as its key, and its values follow tab-separated on one line;
		// an empty scan still writes an empty line.
		s.println(Param.scanning_param.name());
		for (int i=0; i<Param.scanning_param.size(); i++) {
			s.print(Param.scanning_param.value(i)+"\t");
		}
		s.print("\n");
		s.println(Param.scanning_param2.name());
		for (int i=0; i<Param.scanning_param2.size(); i++) {
			s.print(Param.scanning_param2.value(i)+"\t");
		}
		s.print("\n");
		s.println(Param.process.name());
		s.println((int)Param.process.value());
		
		s.println(Param.bgColor.name());
		for(int i=0; i<Param.bgColor.size(); i++) {
			s.print(Param.bgColor.value(i)+"\t");
		}
		s.print("\n");
		
		s.println(Param.cellColor.name());
		for(int i=0; i<Param.cellColor.size(); i++) {
			s.print(Param.cellColor.value(i)+"\t");
		}
		s.print("\n");
		s.println(Param.gridColor.name());
		for(int i=0; i<Param.gridColor.size(); i++) {
			s.print(Param.gridColor.value(i)+"\t");
		}
		s.print("\n");
	}

	/**
	 * Exactly Param.N lines are read, each "globalIndex<TAB>value", into an array by local index.
	 * Sites whose global index has no local index (negative) are skipped. On an error the array
	 * filled so far is returned.
	 */
	double[] read_in_field(BufferedReader in) {
			int N = Param.N;
			double[] field = new double[N];
			try {
				for (int i=0; i<N; i++) {			
					String line = in.readLine();
					double[] p = parseString(line); 
					// The global index in the file is mapped to a local index, so values land by
					// local site whatever order the lines come in.
					int site = cell.cyto.getLocalIndex((int)p[0]);
					if  (site >= 0) {
						field[site] = p[1];
					}
				}
				return field;
			} catch(Exception e) {					
				System.out.println("ERROR: reading in a site field");	
			}		
			return field;
	}
	
	/**
	 * Returns null for a line starting with '#'. The delimiter is a tab unless the line contains a
	 * comma, and a colon overrides both; e.g. "1,2,3" gives {1, 2, 3}. Empty tokens between
	 * repeated delimiters are skipped.
	 */
	public static double[] parseString(String line) {
		ArrayList<Double> para  = new ArrayList<Double>(); 

		if (line.startsWith("#")) return null;		
		String delimiter = "\t";
		if (line.contains(",")) delimiter = ",";
		if (line.contains( ":" ))  delimiter=":";

		StringTokenizer st = new  StringTokenizer(line,delimiter);
		while (st.hasMoreElements()) {					
			para.add(Double.valueOf(st.nextToken()));
		}
		// "start:step:end" expands into the range of values, from the smaller end up by |step|
		if (delimiter.equalsIgnoreCase(":")) {
			ArrayList<Double> pa  = new ArrayList<Double>(); 
			
			// A colon line needs at least three numbers; any beyond the third are ignored.
			double pi = para.get(0);
			double pd = Math.abs(para.get(1));
			double pf = para.get(2);
			if (pi > pf) {				
				double t=pi; pi=pf; pf=t;
			}
			// E.g. 0.5:0.1:0 is swapped to run 0 to 0.5 with step 0.1, so n is 5 and six values
			// from 0 upward are produced. The 1e-9 keeps a quotient just under a whole number,
			// such as 4.9999999999, from dropping the last value.
			long n = (long)Math.floor((pf-pi)/pd + 1e-9);
			for (int k=0; k<=n; k++) {
				pa.add(pi + k*pd);
			}
			para = pa;
		}
		int size = para.size();
		double[] d = new double[size];
		for (int j=0; j<size; j++) {
			d[j] = para.get(j);
		}
		return d;
				
	}
/**
 * Opens the file and passes it to the reader version. If opening fails, the message is printed and
 * the flag and Param setup at the end of the reader version does not run.
 */
public static void read_in_header (String fname) {
		
		try {
			FileInputStream in  = new FileInputStream(fname);
			BufferedInputStream s = new BufferedInputStream(in);
			BufferedReader myInput = new BufferedReader(new InputStreamReader(s));
			
			read_in_header(myInput);
						
			myInput.close();
		} catch (Exception e) {
			System.out.println("ERROR: reading in parameters from file "+fname);
		}
		
	}
	public static void read_in_header (BufferedReader myInput) { 
		try {
			String line = null;
			// Every key is matched with contains() and the first matching branch wins, so a name
			// that contains an earlier branch's name is taken by that earlier branch. Apart from
			// out_dir, every key expects its numbers on the very next line. A separator line ends
			// the header of a snapshot.
			while ((line = myInput.readLine()) != null && !line.equals(Param.format.separator_string)) {	
			
				if (line.contains( Param.format.l_string )) {
					line = myInput.readLine();
					double[] L = parseString(line);
					Param.Lx = L[0];
					Param.Ly = L[1];
					Param.Lz = L[2];
				}	else if (line.contains( Param.format.dx_string)) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.dx = L[0];
					Param.cdx = L[1];
					Param.dt = L[2];					
				} else if (line.contains( Param.possibility.name() )) {
					line = myInput.readLine();
					Param.possibility.setValue(parseString(line)[0]);
				} else if (line.contains( Param.format.frap_box_string )) {
					double[] L = parseString(myInput.readLine());
					// The six numbers are the top-left corner and then the bottom-right corner, in
					// the order dump_header writes them.
					Param.frap_box = new Box(new Point3D(L), new Point3D(L[3], L[4], L[5]));
				} else if (line.contains( Param.random_seed.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.random_seed.setValue(L[0]);					
				} else if (line.contains( Param.random_seed_cable_position.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.random_seed_cable_position.setValue(L[0]);	
					// The cable-position generator is rebuilt immediately from the new seed, so
					// positions drawn after reading follow the file's seed.
					Param.rndForCablePositions = new Random((int)Param.random_seed_cable_position.value());
				} else if (line.contains(Param.rho_LatA.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.rho_LatA.setValue(L[0]);	
				} else if (line.contains( Param.Ka.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.Ka.setValue(L[0]);				
				} else if (line.contains(Param.M.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.M.setValue(L[0]);	
				}	else if (line.contains(Param.format.rate_string )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.Da = L[0]; 
					Param.Df.setValue(L[1]);
					Param.Kf = L[2];
					Param.Kp = L[3];					
				} else if (line.contains(Param.actin_depoly_rate.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.actin_depoly_rate.setValue(L[0]);	
				} else if (line.contains(Param.actin_depoly_theta.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.actin_depoly_theta.setValue(L[0]);	
				} else if (line.contains(Param.actin_depoly_n.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.actin_depoly_n.setValue(L[0]);					
				} else if (line.contains(Param.formin_depoly_rate.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.formin_depoly_rate.setValue(L[0]);	
				} else if (line.contains(Param.formin_depoly_theta.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.formin_depoly_theta.setValue(L[0]);	
				}  else if (line.contains(Param.formin_depoly_n.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.formin_depoly_n.setValue(L[0]);					
				} else if (line.contains(Param.grhoa0.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.grhoa0.setValue(L[0]);
				} else if (line.contains(Param.num_of_formins.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.num_of_formins.setValue(L[0]);				
				} else if (line.contains(Param.num_of_cables.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.num_of_cables.setValue(L[0]);				
				} else if (line.contains(Param.num_of_patches.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.num_of_patches.setValue(L[0]);
				} else if (line.contains(Param.frap_time_interval.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.frap_time_interval.setValue(L[0]);
				} else if (line.contains(Param.frap_bleaching_time.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.frap_bleaching_time.setValue(L[0]);
				} else if (line.contains(Param.tEquil.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.tEquil.setValue(L[0]);	
				} else if (line.contains(Param.tSample.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.tSample.setValue(L[0]);	
				} else if (line.contains(Param.tSamplingFrequency.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.tSamplingFrequency.setValue(L[0]);				
				} else if (line.contains(Param.tDumpingFrequency.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.tDumpingFrequency.setValue(L[0]);					
				} else if (line.contains(Param.format.dump_snap_frequency )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.tDumpingFrequency.setValue(L[0]);										
				} else if (line.contains( "out_dir" )) {
					line = myInput.readLine();					
					// The whole next line is taken as the directory, without parsing.
					Param.out_dir = line;
				} else if (line.contains( "#_scanning1_parameter_" )) {
					// The key line itself is passed to reset before the values on the next line
					// are added, so the name carries the scanned parameter; the fixed key part
					// still matches when the header is read again.
					Param.scanning_param.reset(line);
					line = myInput.readLine();
					double[] L = parseString(line);
					Param.scanning_param.add(L);				
				} else if (line.contains( "#_scanning2_parameter_" )) {
					Param.scanning_param2.reset(line);
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.scanning_param2.add(L);				
				} else if (line.contains( Param.process.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.process.setValue(L[0]);
				} else if (line.contains( Param.set_all_flags.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.set_all_flags.setValue(L[0]);
				} else if (line.contains( Param.bgColor.name() )) {
					Param.bgColor.reset(line);
					line = myInput.readLine();
					double[] L = parseString(line);
					Param.bgColor.add(L);	
				} else if (line.contains( Param.cellColor.name() )) {
					Param.cellColor.reset(line);
					line = myInput.readLine();
					double[] L = parseString(line);
					Param.cellColor.add(L);	
				} else if (line.contains( Param.gridColor.name() )) {
					Param.gridColor.reset(line);
					line = myInput.readLine();
					double[] L = parseString(line);
					Param.gridColor.add(L);	
				}
				else {
					// Any other line is tried as a flag name. If it matches, the following line
					// sets the flag when it equals "true" in any case and clears it otherwise.
					// Lines that match nothing are skipped, so a value line is consumed only by
					// its key.
					int i = Param.getFlagIndex(line);
					if (i >=0 ) {
						line = myInput.readLine();
						boolean val = line.equalsIgnoreCase("true");
						Param.setFlag(i,val);
					}
				}			
			}
		} catch (Exception e) {
			// An error stops reading, but the flag override and Param setup below still run with
			// the values read so far.
			System.out.println("ERROR:reading in header");	
		}		
		if (Param.set_all_flags.value() == 1.0) {
			Param.setAllFlag(true);
		} 
		if (Param.set_all_flags.value() == 0) {
			Param.setAllFlag(false);
		}

		// Both run only after every value and flag has been read, with assignPossibility before
		// initialize.
		Param.assignPossibility();
		Param.initialize();		
	}

}
