/*
 * Reads a numeric table, tab- or comma-separated, from a file and writes two derived matrices to
 * files named after the input plus "_a" and "_f". The constructor opens the reader and both print
 * streams, so readin_data must run after construction. parseString turns each line into doubles,
 * and readin_data collects one output row per run of equal second-column values. print_Array
 * writes each finished row.
 */
package hui.actinCable.Hybrid.trajectory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class DataTransform {
	// Fields to read data from the input file
	FileInputStream in;
	BufferedInputStream s;
	BufferedReader myInput;
	// Fields to output to contour file
	FileOutputStream dump_a;
	FileOutputStream dump_f;
	PrintStream dump_p_a;
	PrintStream dump_p_f;

	/**
	 * A missing file is only reported here; the stream constructor then throws, the catch leaves
	 * the fields null, and readin_data ends up printing its own reading error.
	 */
	DataTransform(String fname) {
		File f = new File(fname);
		if (!f.exists()){
			System.out.println("ERROR: File "+ fname +" does not exist");			
		}
		try {
			in = new FileInputStream(fname);
			s = new BufferedInputStream(in);
			myInput = new BufferedReader(new InputStreamReader(s));

			dump_a = new FileOutputStream(fname + "_a");
			dump_p_a = new PrintStream(dump_a);
			dump_f = new FileOutputStream(fname + "_f");
			dump_p_f = new PrintStream(dump_f);
		} catch (Exception e) {
			System.out.println("ERROR:opening file "+ fname );			
		}		

	}

	public void readin_data() {
		ArrayList<Double> mat_a = new ArrayList<Double>();
		ArrayList<Double> mat_f = new ArrayList<Double>();

		String line;
		double old_index = -1;
		try{ 	
			while ((line = myInput.readLine()) != null) {
				double[] d = parseString(line);
				double value;

				if (d == null || d.length==0) continue; // comment or empty line
				// A new row starts whenever d[1] changes. old_index begins at -1, so on the first
				// data line (unless d[1] is -1) an empty row, just "\n", is written to each output
				// first. Each data line needs at least 11 columns for d[8] and d[10].
				if(d[1]!=old_index){
					print_Array(mat_a, dump_p_a);
					mat_a.clear();
					print_Array(mat_f, dump_p_f);
					mat_f.clear();
				}
				// Only values of 1-d[8] within [0.6, 0.8] survive, for example d[8]=0.25 gives
				// 0.75 and is kept, while d[8]=0.5 gives 0.5 and becomes 0.0.
				value = 1-d[8]; 
				if(value>0.8 || value < 0.6){ 
					value = 0.0;
			}
				mat_a.add(value);
				value = d[10]; 
				if(value > 0.3 || value < 0.05){ 
					value = 0.0;
				}

				mat_f.add(value);
				old_index = d[1];
				System.out.println(d[0]+"\t"+d[1]);
				for(int i=0; i<d.length; i++) System.out.print(d[i] + "\t");
				System.out.print("\n");
			}
			// The last group never sees a change in d[1], so it is written here after the loop.
			print_Array(mat_a, dump_p_a);
			print_Array(mat_f, dump_p_f);
		}
		catch (Exception e) { System.out.println("ERROR:reading in data");}		
	}

	public static void print_Array(ArrayList<Double> mat, PrintStream s){
		for(int i=0; i<mat.size(); i++) s.print(mat.get(i) +"\t");	
		s.print("\n");
	}

	/**
	 * A comma anywhere switches the delimiter to comma for the whole line. A blank line yields an
	 * empty array, which readin_data skips, and a non-numeric token throws NumberFormatException.
	 */
	static public double[] parseString(String line) {
		ArrayList<Double> para = new ArrayList<Double>();
		String delimiter = "\t";
		StringTokenizer st;

		if(line.startsWith("#")) return null; // Comment lines
		if(line.contains(","))delimiter = ",";

		st = new StringTokenizer(line, delimiter);	
		while (st.hasMoreElements()) para.add(Double.valueOf(st.nextToken()));

		int s=para.size();
		double[] d = new double[s];
		for(int j=0; j<s;j++) d[j]=para.get(j);		
		return d;
	}	

	public static void main(String[] args) {
		DataTransform app = new DataTransform("da2contour");
		app.readin_data();
	}
}
