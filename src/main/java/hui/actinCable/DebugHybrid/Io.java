/*
 * Reads and writes the plain-text files of the actin-cable simulation: per-time-step numeric
 * dumps, snapshot files, and a parameter header that is both written from and read back into the
 * static fields of Param. Writers build file names from Param.out_dir, a scan-dependent prefix
 * from getPrefix and the step index t/Param.dt, and format numbers through one shared US-locale
 * formatter. Readers split lines with parseString, whose tab, comma and colon rules also define
 * the header's value lines. dump_header and read_in_header share a layout of a name line followed
 * by a value line, so the keys one writes are the keys the other matches.
 */
package hui.actinCable.DebugHybrid;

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

public class Io{
	/**
	 * Source of the cytoplasm data for the instance dump and read methods; the no-argument
	 * constructor leaves it null, so those methods need the Io(Cell) constructor.
	 */
	Cell cell;	
	/**
	 * Used by every static writer except the 2D dump_data overload, which takes its own formatter;
	 * the constructors set it to at most three fraction digits and no grouping, and Locale.US
	 * keeps '.' as the decimal mark that Double.valueOf in parseString expects.
	 */
	static NumberFormat nf = NumberFormat.getInstance(Locale.US);
	/**
	 * Kept as fields so the streams opened by dump_snap, dump_actin3d and dump_formin_field
	 * outlive the call; each call replaces the previous stream.
	 */
	FileOutputStream dump, dump_formin_field;	
	PrintStream dump_p,dump_formin_field_p;

	Io(){
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
	}
	Io(Cell _cell) {
		cell = _cell;
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
	}
	
	/**
	 * Writes one formatted value per line to prefix + s + "_" + step + ".txt", where step is
	 * t/Param.dt truncated to int; for t = 2.0 and dt = 0.5 the name ends in "_4.txt". The append
	 * flag both selects appending and is passed as the PrintStream autoFlush argument. Open
	 * failures are only reported on standard error.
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
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);
			
		}
	}
	/**
	 * Writes the matrix row by row, a tab after every value including the last and a newline per
	 * row; each row is read up to the length of row 0, so every row must be at least that long.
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
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);
			
		}
	}
	/**
	 * Writes the header text as one line into the same step-indexed file name the data writers
	 * use, so calling it with append false before a data writer with append true puts the header
	 * at the top.
	 */
	public static void dump_comments(String s, double t, String header,boolean append) {
		String fname="";
		String prefix = getPrefix();
		try {
			fname = prefix + s + "_"+ (int) (t/Param.dt) + ".txt";
			FileOutputStream out  = new FileOutputStream(fname,append);
			PrintStream out_p  = new PrintStream(out,append);
			out_p.println(header);
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);			
		}
	}
	
	/**
	 * Writes the transpose of x: output line i holds x[0][i], x[1][i], and so on, so a 3x100 array
	 * gives 100 lines of three tab-separated values; every row must be at least as long as x[0].
	 */
	public static void dump_data_trans(String s, double t, double[][] x, boolean append) {
		String fname="";
		String prefix = getPrefix();
		
		try {
			fname =  prefix + s + "_"+(int)(t/Param.dt) + ".txt";
			FileOutputStream out  = new FileOutputStream(fname,append);
			PrintStream out_p  = new PrintStream(out,append);
			for (int i=0; i<x[0].length; i++) {
				for(int j=0;j<x.length;j++)
				{
					out_p.print(nf.format(x[j][i])+"\t");
				}out_p.print("\n");
			}
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);			
		}
	}
	
	/**
	 * Writes the two arrays as tab-separated pairs per line; when the lengths differ it returns
	 * before any file is created.
	 */
	public static void dump_data(String s, double t, double[] x, double[] y, boolean append) {
		if (x.length != y.length) return;
		String fname="";
		String prefix=getPrefix();
		try {
			fname =  prefix + s + "_"+(int)(t/Param.dt) + ".txt";
			FileOutputStream out  = new FileOutputStream(fname,append);
			PrintStream out_p  = new PrintStream(out,append);
			for (int i=0; i<x.length; i++) {
				out_p.println(nf.format(x[i])+"\t"+nf.format(y[i]));
			}
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);
	
		}
	}	
	/**
	 * Returns one array per line from parseString; lines starting with '#' give null entries,
	 * colon lines give expanded ranges, and on a read or parse error the lines read so far are
	 * returned after a message on standard output.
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
	 * A process value above zero or an empty scanning_param gives the plain out_dir/actin_cable_
	 * prefix. Otherwise the scanned parameter's lower-cased name picks a tag plus the integer of
	 * that parameter's current value: rho_LatA 0.257 gives (int)25.7 = 25 and
	 * out_dir/actin_cable_latA_25_. A name matching no tag gives out_dir/actin_cable_0_.
	 */
	private static String getPrefix() {
		int v = 0;
		
		if ((int)Param.process.value() > 0) {
			return Param.out_dir+"/actin_cable_";
		}
		if (Param.scanning_param.size() == 0) {
			return Param.out_dir+"/actin_cable_";
		}
		String name = Param.scanning_param.name().toLowerCase();
		String outname="";
		// Only the first matching branch applies, checked as latA, rhoa, formin, df, so a name
		// containing both "formin" and "df" is tagged formin; scaled values are truncated by the
		// int cast.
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
			v = (int)(Param.Df.value()*100);
			outname = "Df_";
		}
		return Param.out_dir+"/actin_cable_" + outname + v + "_";
	}
	/**
	 * If the first line of fname contains "_list_file_", each later line containing "snap" is
	 * taken as a snapshot file name; otherwise fname itself is the snapshot. An empty file makes
	 * the first readLine return null, and the resulting exception is reported as an error opening
	 * the file.
	 */
	public void extract(String fname,String opt) {
		
		try {
			FileInputStream in  = new FileInputStream(fname);
			BufferedInputStream s = new BufferedInputStream(in);
			BufferedReader myInput = new BufferedReader(new InputStreamReader(s));
			String line = null;
			
			// first line
			line = myInput.readLine();
			if ( !line.contains("_list_file_")) {
				extract_snap(fname,opt);
				return;
			}
			
			while ((line= myInput.readLine()) != null) {
				if (line.contains("snap") ){
					extract_snap(line,opt);
				}
			}
		} catch (Exception e) {
			System.out.println("ERROR: opening file "+fname);
		}
	}
	/**
	 * The input name only supplies the output prefix, the text before its first '.', so
	 * "run1.snap.txt" leads to "run1_actin.txt"; the actin written comes from cell.cyto through
	 * dump_actin, not from the input file. opt is matched by substring, so "actin,formin" selects
	 * both branches.
	 */
	public void extract_snap(String inName, String opt) {
		StringTokenizer st = new StringTokenizer(inName);
		String prefix = st.nextToken(".");
		try {
			
			if ( opt.contains("actin") ) {
				String outName = prefix + "_actin" + ".txt";
				FileOutputStream dump_out = new FileOutputStream(outName);
				PrintStream dump_out_p = new PrintStream(dump_out);
				dump_actin(dump_out_p);
			}
			if ( opt.contains("formin") ) {
				String outName = prefix + "_formin" + ".txt";
				FileOutputStream dump_out = new FileOutputStream(outName);
				new PrintStream(dump_out);
			}
		} catch (Exception e) {
			System.out.println("ERROR: extracting: "+opt);
		}
	}
	/**
	 * Overwrites out_dir/actin_cable_snap.txt on each call with the header, a separator line, the
	 * "#_actin_" marker, the actin data and a closing separator; the stream stays open in dump_p.
	 */
	public void dump_snap() {		
		String fname="";
		String prefix = Param.out_dir+"/actin_cable";
		try {
			String filename = prefix+"_snap"+".txt";
			dump = new FileOutputStream(filename);
			dump_p = new PrintStream(dump);			
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);
			
		}
		dump_header(dump_p);
		dump_p.println(Param.format.separator_string);
		dump_p.println("#_actin_");
		dump_actin(dump_p);
		dump_p.println(Param.format.separator_string);		
	}
	/**
	 * Delegates the actin output format to the cytoplasm; needs cell to be set.
	 */
	public void dump_actin(PrintStream s) {
		cell.cyto.dump_actin(s);
	}
	/**
	 * Writes to the same file name as dump_snap, replacing its contents with one "i j k density"
	 * line per grid cell for all Nx*Ny*Nz cells, k varying fastest, then j, then i.
	 */
	public void dump_actin3d() {		
		String fname="";
		String prefix = Param.out_dir+"/actin_cable";
		try {
			String filename = prefix+"_snap"+".txt";
			dump = new FileOutputStream(filename);
			dump_p = new PrintStream(dump);			
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);			
		}
		for(int i=0; i<Param.Nx; i++) {
			for (int j=0; j<Param.Ny; j++) {
				for (int k=0; k<Param.Nz; k++) {
					double a = cell.cyto.getActinRho(i, j, k);
					dump_p.println(i+"\t"+j+"\t"+k+"\t"+a);		
				}
			}
		}
	}
	/**
	 * Writes only the header to a new file named fname, then closes it.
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
	 * Writes parameters as name-line and value-line pairs; after l_string, dx_string and
	 * rate_string comes one tab-separated line of several values. read_in_header matches these
	 * same name lines, so a parameter added here needs a matching branch there. Seeds and process
	 * are written as integers.
	 */
	public static void dump_header(PrintStream s) {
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
		
		s.println(Param.tSample.name());
		s.println(Param.tSample.value());
		s.println(Param.tEquil.name());
		s.println(Param.tEquil.value());
		s.println(Param.tSamplingFrequency.name());
		s.println(Param.tSamplingFrequency.value());
		s.println(Param.tDumpingFrequency.name());
		s.println(Param.tDumpingFrequency.value());
		
		// Each flag is written as its name and then true or false, which read_in_header recognises
		// through Param.getFlagIndex.
		for(int i=0; i<Param.allFlags.size(); i++) {
			String name = Param.allFlags.get(i).name();
			boolean flag = Param.allFlags.get(i).flag();
			s.println(name);
			s.println(flag);
		}
		s.println(Param.set_all_flags.name());
		s.println(Param.set_all_flags.value());

		s.println("#_out_dir_");
		s.println(Param.out_dir);
		s.println(Param.scanning_param.name());
		// Vector parameters put all their values on one tab-separated line with a trailing tab,
		// which parseString splits back into an array.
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
	 * Reads exactly Param.N lines, each a global index and a density; getLocalIndex maps the index
	 * to this cell's site, negative results are skipped and unlisted sites stay 0. On an error the
	 * partly filled array is returned.
	 */
	public double[] read_in_actin(BufferedReader in) {
			System.out.println ("#Reading in cableActinBufferList ...");
			int N = Param.N;
			double[] rhoa = new double[N];
			try {
				for (int i=0; i<N; i++) {			
					String line = in.readLine();
					double[] p = parseString(line); 
					int site = cell.cyto.getLocalIndex((int)p[0]);
					if  (site >= 0) {
						rhoa[site] = p[1];
					}
				}
				return rhoa;
			} catch(Exception e) {					
				System.out.println("ERROR: reading in actins");	
			}		
			return rhoa;
	}
	
	/**
	 * Lines starting with '#' return null. The delimiter defaults to tab, becomes comma if the
	 * line has one and colon if it has one, colon taking precedence; a token that is not a number
	 * throws NumberFormatException to the caller.
	 */
	public static double[] parseString(String line) {
		ArrayList<Double> para  = new ArrayList<Double>(); 

		if (line.startsWith("#")) return null;		
		String delimiter = "\t";
		if (line.contains(",")) delimiter = ",";
		if (line.contains( ":" ))  delimiter=":";

		// StringTokenizer merges repeated delimiters and yields no empty tokens, so the trailing
		// tab written by dump_header adds no value.
		StringTokenizer st = new  StringTokenizer(line,delimiter);
		while (st.hasMoreElements()) {					
			para.add(Double.valueOf(st.nextToken()));
		}
		// "start:step:end" expands into the range of values, from the smaller end up by |step|
		if (delimiter.equalsIgnoreCase(":")) {
			// Only the first three tokens are used, so a colon line needs at least three numbers.
			ArrayList<Double> pa  = new ArrayList<Double>(); 
			
			double pi = para.get(0);
			double pd = Math.abs(para.get(1));
			double pf = para.get(2);
			if (pi > pf) {				
				double t=pi; pi=pf; pf=t;
			}
			// The 1e-9 keeps the end value when division falls just short: "0.5:0.1:0.2" swaps to
			// 0.2..0.5, (0.5-0.2)/0.1 can evaluate just under 3, and floor still gives 3,
			// producing 0.2, 0.3, 0.4, 0.5.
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
 * Opens fname and parses it with the reader overload; a file that cannot be opened skips that
 * overload and with it Param.initialize.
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
	/**
	 * Scans every line; a line containing a known key makes its branch consume the next line as
	 * the value, so value lines are never tested as keys. Keys match by substring in else-if
	 * order, so a line containing an earlier key's name is taken by that branch; lines matching no
	 * key or flag are ignored.
	 */
	public static void read_in_header (BufferedReader myInput) { 
		try {
			String line = null;
			while ((line = myInput.readLine()) != null) {	
			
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
				} else if (line.contains( Param.random_seed.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.random_seed.setValue(L[0]);					
				} else if (line.contains( Param.random_seed_cable_position.name() )) {
					line = myInput.readLine();					
					double[] L = parseString(line);
					Param.random_seed_cable_position.setValue(L[0]);	
					// Reseeds the cable-position generator at once, so positions repeat for the
					// same stored seed.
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
					Param.out_dir = line;
				} else if (line.contains( Param.scanning_param.name() )) {
					// reset is given the whole name line, and the values on the next line are then
					// parsed and added.
					Param.scanning_param.reset(line);
					line = myInput.readLine();
					double[] L = parseString(line);
					Param.scanning_param.add(L);				
				} else if (line.contains( Param.scanning_param2.name() )) {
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
					// Any other line is looked up as a flag name; a following line of "true" in
					// any letter case sets the flag, and any other text clears it.
					int i = Param.getFlagIndex(line);
					if (i >=0 ) {
						line = myInput.readLine();
						boolean val = line.equalsIgnoreCase("true");
						Param.setFlag(i,val);
					}
				}			
			}
		} catch (Exception e) {
			System.out.println("ERROR:reading in header");	
		}		
		// set_all_flags 1 turns every flag on and 0 turns every flag off, overriding individual
		// flag lines; other values keep them. This and Param.initialize run even after a read
		// error.
		if (Param.set_all_flags.value() == 1.0) {
			Param.setAllFlag(true);
		} 
		if (Param.set_all_flags.value() == 0) {
			Param.setAllFlag(false);
		}

		Param.initialize();		
	}



	/**
	 * Creates out_dir/NC_<cables>_NS_<patches>_dump_formin_field_t_<step>.txt, step being
	 * cell.t/Param.dt truncated, and writes the header, a separator and the "#_formin_field_"
	 * marker; the stream stays open in dump_formin_field_p.
	 */
	public void dump_formin_field(){		
		String fname="";
		String prefix = Param.out_dir+ "/NC_"+ (int)Param.num_of_cables.value() +
										"_NS_" + (int)Param.num_of_patches.value();
		try {
			String filename = 
					prefix+"_dump_formin_field_t_"
					+ (int)( cell.t/Param.dt ) + ".txt";
			
			dump_formin_field = new FileOutputStream(filename);
			dump_formin_field_p = new PrintStream(dump_formin_field);			
		}catch (Exception e) {
			System.err.println ("Error Opeing file\t" + fname);			
		}
		dump_header(dump_formin_field_p);
		dump_formin_field_p.println(Param.format.separator_string);						
		dump_formin_field_p.println("#_formin_field_");

	}
	
}
