package hui.bacteria.phasefield;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class Io {
	FileInputStream in;
	BufferedInputStream s;
	BufferedReader myInput;
	int nsize;
	String name;
	
	public void initialize(String fname){
		name = fname;
		try{
			 in = new FileInputStream(name);
			 s = new BufferedInputStream(in);
			 myInput = new BufferedReader
			      (new InputStreamReader(s)); 
		}catch(Exception e){
			System.err.println("Input file "+name+" not found");
		}
	}
	/**
	 * Reads a header line of five values into para, followed by the field values.
	 * para[0]  lx
	 * para[1]  dx
	 * @param delimiter token delimiter
	 * @param para receives the five header values
	 * @return the field values, or null on error
	 */
	public double[] readValues(String delimiter,double[] para){
		double[] p;
		int i=0;
		
		try{
			String thisLine;
			StringTokenizer st;
			// Skip comment and empty lines
			while(true){
				thisLine = myInput.readLine();
				if(! thisLine.startsWith("#")){
					st = new StringTokenizer (thisLine,delimiter); 
					if(st.hasMoreElements()){
						break;
					}
				}
			}

			st = new StringTokenizer (thisLine, delimiter); 
			// The header needs exactly five tokens. Fewer tokens throw, and extra tokens in groups
			// of five overwrite the earlier ones.
			while(st.hasMoreElements()){
				para[0]=Double.valueOf(st.nextToken());
				para[1]=Double.valueOf(st.nextToken());
				para[2]=Double.valueOf(st.nextToken());
				para[3]=Double.valueOf(st.nextToken());
				para[4]=Double.valueOf(st.nextToken());
			}
			// The number of values is lx/dx, for example 10/0.5 = 20. Surplus data lines overflow
			// the array and return null, while missing lines leave zeros.
			int N = (int)(para[0]/para[1]);
			p  = new double[N];
			i = 0;
			while ((thisLine = myInput.readLine()) != null) {
				st = new StringTokenizer (thisLine, delimiter);
				// Only the first token of each line is read.
				p[i] = Double.valueOf(st.nextToken());
				i++;
			}
		}catch(Exception e){
			System.err.println("Error reading file "+name);
			return null;
		}
		return p;
	}

}
