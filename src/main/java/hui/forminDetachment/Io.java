/*
 * Writes simulation arrays and parameter headers as text files, and reads parameter files back
 * into Param. Each array writer builds its path from Param.out_dir, a fixed prefix, the given stem
 * and the integer part of a time value. It appends or truncates as asked, and reports I/O failures
 * on stderr without throwing. Numbers are printed through one static NumberFormat capped at three
 * decimals. dump_header writes name/value line pairs that read_in_header matches back by name,
 * expanding colon ranges through parseString and finishing with Param.initialize.
 */
package hui.forminDetachment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * subroutines for I/O
 */
public class Io {


	ForminDetachmentModel model;
	/**
	 * Shared by all static writers and by both constructors; it uses the default locale, and with
	 * three fraction digits 0.12345 prints as 0.123 and 2.0 as 2.
	 */
	static NumberFormat nf = NumberFormat.getInstance();

	FileOutputStream dump;
	FileOutputStream dump_formin_field;

	PrintStream dump_p;
	PrintStream dump_formin_field_p;

	Io(){
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
	}

	/**
	 * Both constructors only configure the shared static format, so creating any Io instance
	 * affects every static writer.
	 */
	Io(ForminDetachmentModel _model){
		model = _model;
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
	}

	/*
	 * write array x to file
	 */
	public static void dump_data(String s,double t, double [] x,boolean append){

		// A null array writes nothing and creates no file.
		if(x==null){            return;}
		String fname="";

		String prefix=getPrefix();

		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);

		try {
			// Example: out_dir data, stem n_monomer_series_ and t 12.7 give
			// data/formin_detachment_n_monomer_series__12.txt, since t is truncated to an int.
			fname=prefix+s+"_"+((int) t)+".txt";

			FileOutputStream out = new FileOutputStream(fname,append);
			// The append flag is also passed as PrintStream's autoflush argument.
			PrintStream out_p=new PrintStream(out,append);

			for(int i=0;i<x.length;i++)
				out_p.println(nf.format(x[i]));
			out_p.close();

		}
		catch(Exception e){
			// Any exception, such as a missing output directory, ends up here; the method then
			// returns normally.
			System.err.println("Error Opeing file\t"+fname);
		}

	}
	/*
	 * write array x to file
	 */
	public static void dump_data(String s,double t, double [][] x,NumberFormat nf,boolean append){

		if(x==null){            return;}
		String fname="";

		String prefix=getPrefix();

		// The caller's own format object is changed to three decimals without grouping.
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);

		try {
			fname=prefix+s+"_"+((int) t)+".txt";

			FileOutputStream out = new FileOutputStream(fname,append);
			PrintStream out_p=new PrintStream(out,append);

			for(int i=0;i<x.length;i++){
				// Every row is printed using the first row's length; each value is tab-terminated
				// and each row ends with a newline.
				for(int j=0;j<x[0].length;j++)
					out_p.print(nf.format(x[i][j])+"\t");
				out_p.print("\n");
			}
			out_p.close();

		}
		catch(Exception e){
			System.err.println("Error Opeing file\t"+fname);
		}

	}


	/*
	 * write array x to file
	 */
	public static void dump_data(String s,double t, double [][] x,boolean append){
		// Uses the shared static format.
		dump_data(s,t,x,nf,append);
	}


	/*
	 * write a comment line to file
	 */
	public static void dump_comments(String s,double t, String header,boolean append){

		String fname="";

		String prefix=getPrefix();

		try {
			fname=prefix+s+"_"+((int) t)+".txt";

			FileOutputStream out = new FileOutputStream(fname,append);
			PrintStream out_p=new PrintStream(out,append);

			// Writes the text plus one line terminator, so a later appending call starts on the
			// next line.
			out_p.println(header);
			out_p.close();

		}
		catch(Exception e){
			System.err.println("Error Opeing file\t"+fname);
		}

	}
	/*
	 * write array x to file
	 *                 transpose the array x
	 */
	public static void dump_data_trans(String s,double t, double [][] x,boolean append){

		String fname="";

		String prefix=getPrefix();

		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);

		try {
			fname=prefix+s+"_"+((int) t)+".txt";

			FileOutputStream out = new FileOutputStream(fname,append);
			PrintStream out_p=new PrintStream(out,append);

			// Transposes: an array of 2 rows by 3 columns yields 3 lines of 2 values; an empty
			// array yields an empty file when not appending.
			int cols = x.length > 0 ? x[0].length : 0;
			for(int i=0;i<cols;i++){
				for(int j=0;j<x.length;j++)
					out_p.print(nf.format(x[j][i])+"\t");
				out_p.print("\n");
			}
			out_p.close();

		}
		catch(Exception e){
			System.err.println("Error Opeing file\t"+fname);
		}

	}


	/*
	 * write array x & y to file
	 */
	public static void dump_data(String s,double t, double [] x, double[] y, boolean append){
		// Arrays of different length return silently before any file is opened.
		if(x.length!=y.length)          return;

		String fname="";

		String prefix=getPrefix();

		try {
			fname=prefix+s+"_"+((int) t)+".txt";

			FileOutputStream out = new FileOutputStream(fname,append);
			PrintStream out_p=new PrintStream(out,append);

			for(int i=0;i<x.length;i++)
				out_p.println(nf.format(x[i])+"\t"+nf.format(y[i]));
			out_p.close();
		}
		catch(Exception e){
			System.err.println("Error Opeing file\t"+fname);
		}
	}

	/**
	 * read in data from a file fname
	 *
	 * one row one array ArrayList one array
	 *
	 * @param fname
	 * @return
	 */
	public static ArrayList<double[]> read_in_array(String fname){

		ArrayList<double[]> list =new ArrayList<double[]>();
		try{
			//		get input stream
			FileInputStream in = new FileInputStream(fname);
			BufferedInputStream s =  new BufferedInputStream(in);
			BufferedReader myInput = new BufferedReader(new InputStreamReader(s));
			String line;
			while((line=myInput.readLine())!=null){
				// A line starting with # yields null, which is still added, so the list keeps one
				// entry per line; colon lines come back expanded.
				double[] L=parseString(line);
				list.add(L);
			}

			myInput.close();

			return list;
		}
		catch(Exception e){ System.out.println("ERROR: reading in parameters from file "+fname);}
		// Reached only after an error; the list holds the rows parsed before it.
		return list;
	}

	private static String getPrefix() {
		return Param.out_dir+"/formin_detachment"+"_";
	}


	/**
	 * dump header to file fname
	 *
	 * @param fname
	 */
	public static void dump_header(String fname){

		try {

			// Always overwrites fname, and uses the path exactly as given, without the out_dir
			// prefix.
			FileOutputStream dump = new FileOutputStream(fname);
			PrintStream dump_p=new PrintStream(dump);

			dump_header(dump_p);

			dump_p.close();
		}
		catch(Exception e){
			System.err.println("Error Opeing file\t"+fname);
		}

	}

	/**
	 * dumping header for the simulation
	 */
	public static void dump_header(PrintStream s){


		// Each parameter is written as its name line followed by its value line, the pairing
		// read_in_header expects; the seed is written as an integer and flags as true or false.
		s.println(Param.random_seed.name());
		s.println((int)Param.random_seed.value());

		s.println(Param.num_of_filaments.name());
		s.println(Param.num_of_filaments.value());

		s.println(Param.k_on_actin.name());
		s.println(Param.k_on_actin.value());

		s.println(Param.k_spring.name());
		s.println(Param.k_spring.value());

		s.println(Param.actin_concentration.name());
		s.println(Param.actin_concentration.value());

		s.println(Param.Fext.name());
		s.println(Param.Fext.value());

		s.println(Param.F_star.name());
		s.println(Param.F_star.value());

		s.println(Param.x_equil.name());
		s.println(Param.x_equil.value());

		s.println(Param.x_wall.name());
		s.println(Param.x_wall.value());

		s.println(Param.x_cut.name());
		s.println(Param.x_cut.value());

		s.println(Param.tequil.name());
		s.println(Param.tequil.value());

		s.println(Param.tsample.name());
		s.println(Param.tsample.value());

		s.println(Param.elastic_formin_flag.name());
		s.println(Param.elastic_formin_flag.flag());

		s.println(Param.exp_poly_fn_flag.name());
		s.println(Param.exp_poly_fn_flag.flag());

		s.println(Param.graphics_flag.name());
		s.println(Param.graphics_flag.flag());

		s.println(Param.show_filament_body_flag.name());
		s.println(Param.show_filament_body_flag.flag());

		// This literal key contains out_dir, which is the text the reader matches.
		s.println("_out_dir_");
		s.println(Param.out_dir);

		s.println();
		// This hint line contains none of the parameter keys, so reading it back sets nothing.
		s.println("scan one of the following: "
				+ "k_on_actin,actin_concentration,x_equil,x_cut,num_of_filaments,Fext");
		s.println();

		// The scan parameter's name line is followed by one tab-separated line holding all its
		// values.
		s.println(Param.scanning_param_1.name());
		for (int i = 0; i < Param.scanning_param_1.size(); i++){
			s.print(Param.scanning_param_1.value(i)+"\t");
		}
		s.print("\n");

	}

	/**
	 * read in array or scalia or expression
	 *
	 * sepadretor = \t, :, ,
	 * if = : then starting:step:ending
	 *
	 * @param line
	 * @return
	 */
	public static double[] parseString(String line) {

			ArrayList<Double> para=new ArrayList<Double>();

			// A line starting with # returns null instead of an array.
			if(line.startsWith("#"))  return null;

			String delimiter = "\t";
			// A colon takes precedence over a comma, and a comma over the default tab; only one
			// delimiter is used per line.
			if(line.contains(","))
				delimiter=","; //  if seperated by comma

			if(line.contains(":"))
				delimiter=":"; // if seperated by colon

			StringTokenizer st = new StringTokenizer(line,delimiter);
			while(st.hasMoreElements()){
				// Each token must parse as a number, otherwise NumberFormatException reaches the
				// caller.
				para.add(Double.valueOf(st.nextToken()));
			}


			// The colon form start:step:end needs three numbers and is replaced by the full range.
			if(delimiter.equalsIgnoreCase(":")) {
				ArrayList<Double> pa = new ArrayList<Double>();
				double pi,pd,pf,t;
				pi = para.get(0);
				pd = Math.abs(para.get(1));
				pf = para.get(2);

				// Start and end are swapped if reversed, so 3:0.5:1 gives the same ascending list
				// as 1:0.5:3.
				if(pi>pf){t=pi;pi=pf;pf=t;}

				// The step is taken as positive. The values are counted first, so the end value is
				// included when a whole number of steps reaches it, despite rounding errors.
				long n = (long)Math.floor((pf-pi)/pd + 1e-9);
				// Worked example for 1:0.5:3: n = floor(2/0.5 + 1e-9) = 4, so k runs 0 to 4 and
				// gives 1, 1.5, 2, 2.5, 3.
				for(int k=0;k<=n;k++){
					// Each value is rounded to three decimals before it is stored.
					pa.add(Param.customFormat("###.###",pi+k*pd));
				}

				para=pa;
			}

			int size = para.size();

			// A plain line such as 2.5 gives a one-element array.
			double[] d = new double[size];
			for (int j = 0; j < size; j++){
				d[j] = para.get(j);
			}

			return d;

	}

	/**
	 * read in parameters from a file
	 *
	 * @param fname
	 */
	public static void read_in_header(String fname){
		try{
			//		get input stream
			FileInputStream in = new FileInputStream(fname);
			BufferedInputStream s =  new BufferedInputStream(in);
			BufferedReader myInput = new BufferedReader(new InputStreamReader(s));
			// Param.initialize runs only if the file opened, because it is called at the end of
			// this reader overload.
			read_in_header(myInput);
			myInput.close();

		}
		catch(Exception e){ System.out.println("ERROR: reading in parameters from file "+fname);}
	}

	public static void read_in_header(BufferedReader myInput){
		String line;
		double L[];
		boolean val;
		try
		{
			// Each line is tested against the keys in the order below, and the first key it
			// contains wins. The value is then taken from the next line, so every name line must
			// be followed by its value line. Numeric entries use the first number of that line.
			// Flags become true only when the line equals true, ignoring case.
			while((line=myInput.readLine())!=null){
				//      scalar; one_row_one_parameter
				if(line.contains(Param.random_seed.name())   ) { line = myInput.readLine();  L=parseString(line); Param.random_seed.setValue(L[0]);}
				else if(line.contains(Param.num_of_filaments.name())   ) { line = myInput.readLine();  L=parseString(line); Param.num_of_filaments.setValue(L[0]);}
				else if(line.contains(Param.k_on_actin.name())              ) { line = myInput.readLine();          L=parseString(line);  Param.k_on_actin.setValue(L[0]);}
				else if(line.contains(Param.k_spring.name())                 ) { line = myInput.readLine();          L=parseString(line);  Param.k_spring.setValue(L[0]);}
				else if(line.contains(Param.actin_concentration.name())) { line = myInput.readLine();          L=parseString(line);  Param.actin_concentration.setValue(L[0]);}
				else if(line.contains(Param.tequil.name())              ) { line = myInput.readLine();          L=parseString(line);  Param.tequil.setValue(L[0]);}
				else if(line.contains(Param.tsample.name())             ) { line = myInput.readLine();          L=parseString(line);  Param.tsample.setValue(L[0]);}
				else if(line.contains(Param.Fext.name())                  ) { line = myInput.readLine();          L=parseString(line);  Param.Fext.setValue(L[0]);}
				else if(line.contains(Param.x_equil.name())                  ) { line = myInput.readLine();          L=parseString(line);  Param.x_equil.setValue(L[0]);}
				else if(line.contains(Param.x_wall.name())                  ) { line = myInput.readLine();          L=parseString(line);  Param.x_wall.setValue(L[0]);}
				else if(line.contains(Param.x_cut.name())               ) { line = myInput.readLine();          L=parseString(line);  Param.x_cut.setValue(L[0]);}
				else if(line.contains(Param.F_star.name())                  ) { line = myInput.readLine();          L=parseString(line);  Param.F_star.setValue(L[0]);}
				//	boolean variables
				else if(line.contains(Param.graphics_flag.name())) { line = myInput.readLine(); val=line.equalsIgnoreCase("true");  Param.graphics_flag.setValue(val);}
				else if(line.contains(Param.show_filament_body_flag.name())) { line = myInput.readLine(); val=line.equalsIgnoreCase("true");  Param.show_filament_body_flag.setValue(val);}

				else if(line.contains(Param.elastic_formin_flag.name())) { line = myInput.readLine(); val=line.equalsIgnoreCase("true");  Param.elastic_formin_flag.setValue(val);}
				else if(line.contains(Param.exp_poly_fn_flag.name())) { line = myInput.readLine(); val=line.equalsIgnoreCase("true");  Param.exp_poly_fn_flag.setValue(val);}

					//      output
				else if(line.contains("out_dir"))                                     { line = myInput.readLine();            Param.out_dir=line;}
					//      array or expression; [start_of_array, stepsize, end_of_the_array]
				else if(line.contains(Param.scanning_param_1.name())) {
					// Receives the whole name line, not just the key.
					Param.scanning_param_1.reset(line);
					line = myInput.readLine();
					// A colon range on the value line is expanded here; for example, 1:1:3 adds 1,
					// 2 and 3.
					L=parseString(line);
					Param.scanning_param_1.add(L);

				}

			}//end reading in each line

		}
		catch(Exception e){ System.out.println("ERROR:reading in header");}
		// Runs after the loop even when reading stopped on an exception, so derived values reflect
		// whatever was read up to that point.
		Param.initialize();
	}



}
