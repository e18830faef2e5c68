/*
 * Reads every line of a file, sorts them by first and then second numeric column through Line, and
 * writes them to the input name plus "_sorted". A blank line is inserted whenever the first column
 * changes, so each group forms a block. Construction opens the streams, and readin_data then
 * reads, sorts and writes in one call.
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
import java.util.Collections;
import java.util.StringTokenizer;

public class SortContour {
	// Fields to read data from the input file
	FileInputStream in;
	BufferedInputStream s;
	BufferedReader myInput;
	// Fields to output to contour file
	FileOutputStream dump_a;
	FileOutputStream dump_f;
	PrintStream dump_p_a;
	PrintStream dump_p_f;

	SortContour(String fname) {
		File f = new File(fname);
		if (!f.exists()){
			System.out.println("ERROR: File "+ fname +" does not exist");			
		}
		try {
			in = new FileInputStream(fname);
			s = new BufferedInputStream(in);
			myInput = new BufferedReader(new InputStreamReader(s));

			dump_a = new FileOutputStream(fname + "_sorted");
			dump_p_a = new PrintStream(dump_a);
		} catch (Exception e) {
			System.out.println("ERROR:opening file "+ fname );			
		}		

	}

	/**
	 * A reading failure is only reported; whatever lines were read so far are still sorted and
	 * written.
	 */
	public void readin_data() {
		ArrayList<Line> lines = new ArrayList<Line>();

		String line;
		try{ 	
			while ((line = myInput.readLine()) != null) {
				lines.add(new Line(line));
			}
			
		}
		catch (Exception e) { System.out.println("ERROR:reading in data");}
		
		Collections.sort(lines);
		print_Array(lines, dump_p_a);
	}

	public static void print_Array(ArrayList<Line> mat, PrintStream s){
		double prev_rank0=0;
		double[] d;
		double current_rank0;
		Line line;
		for(int i=0; i<mat.size(); i++) {
			line = mat.get(i);
			d = parseString(line.toString());
			if(d == null) current_rank0 = Double.MIN_VALUE;
			else current_rank0=d[0]; 
			// prev_rank0 starts at 0, so the output opens with a blank line unless the first key
			// is 0. Example: keys 1,1,2 give blank, line, line, blank, line.
			if(prev_rank0!=current_rank0) s.println();				
			prev_rank0 = current_rank0;
			s.println(line.toString());	
		}
	}

	static public double[] parseString(String line) {
		ArrayList<Double> para = new ArrayList<Double>();
		String delimiter = "\t";
		StringTokenizer st;

		if(line.startsWith("#")) return null; // Comment lines
		if(line.contains(","))delimiter = ",";

		st = new StringTokenizer(line, delimiter);	
		while (st.hasMoreElements()) para.add(Double.valueOf(st.nextToken()));

		int s=para.size();
		// An empty token list returns null here, so blank lines rank like comment lines in Line
		// rather than producing an empty array.
		if(s==0) return null;
		double[] d = new double[s];
		for(int j=0; j<s;j++) d[j]=para.get(j);		
		return d;
	}	

	public static void main(String[] args) {
		SortContour app = new SortContour("a.txt");
		app.readin_data();
	}
}
