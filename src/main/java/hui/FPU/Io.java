package hui.FPU;

import hui.Math.MovingAverage;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.StringTokenizer;

/** This class do the basic IO work. It loads data files, and do basic IO.
    Advanced data analysis should be implemented elsewhere.
 */
public class Io {
        FileInputStream in;
        BufferedInputStream s;
        BufferedReader myInput;
	int nsize;
        DataSet data = new DataSet();

	/** Open a file to read */
	public void initialize(String name){
		try{
	             in = new FileInputStream(name);
                     s = new BufferedInputStream(in);
		     myInput = new BufferedReader (new InputStreamReader(s));
		  } catch(Exception e) {
		     System.err.println("Input file " + name + " not found");
           	  }
        }

	/** read in x, and y values in columns. Return a dataset object
            which contains two arrays x and y. */
        public DataSet readValues(String delimiter){
		// The first token is x; y is the third, or the second on a line of two tokens (the metric
		// files of FPUCmd). A bad line stops reading and returns what was read so far. data is a
		// field, so repeated calls keep appending to the same set.
		try{
			String thisLine;
			while ((thisLine = myInput.readLine()) !=null){
                         StringTokenizer st = new StringTokenizer(thisLine,delimiter);
			 data.appendX(Double.valueOf(st.nextToken()));
			 if (st.countTokens() > 1) st.nextToken();
			 data.appendY(Double.valueOf(st.nextToken()));
                        }
                    }catch(Exception e){
			System.err.println("Error reading file");
		    }
		    return data;
	     }

        /**
         * Divides in place by the largest element. max starts at -1, so if every value is below -1
         * the signs flip. An empty array is left unchanged.
         */
        public static void normalize(double[] result){
	  double max = -1.0;
	  int i;
	  for (i=0; i<result.length; i++)
	    if (result[i]>max) max = result[i];

	  for (i=0; i<result.length; i++)
	    result[i] = result[i]/max;
        }


   /** Dump array x and y into an ASCII file, name is s */
   public static void dump_data(String s, double t, double[] x, double[] y, boolean append){
        FileOutputStream out;         // declare a file output object
        PrintStream out_p;            // declare a print stream object

	// Arrays of different lengths write nothing.
	if (x.length != y.length) return;
        // Create a new file output stream
        String fname = "";
	try{
	    fname = s;
	    // With append true, lines are added to an existing file; with false, the file is
	    // overwritten.
	    out = new FileOutputStream(fname, append);
            out_p = new PrintStream(out);

	    // output these two arrays
	    for (int i=0; i<x.length; i++)
	      out_p.println(x[i]+"\t"+y[i]);
        } catch (Exception e) {
	    System.err.println("Error Opeing file\t" + fname);
	}
     }


  public DataSet demo(String s){
   initialize(s);
   return readValues("\t");

}

public static void main(String[] arg){
 Io io = new Io();
 DataSet data = io.demo("data/ke.MD");
 MovingAverage ma = new MovingAverage(10.0);
 double[] x = data.getX();
 double[] y = data.getY();

 double[] y_ma = ma.calculate(x, y, 1e7);
 double[] kurt = ma.kurt;
 normalize(x);
 normalize(y_ma);
 dump_data("data/ke_ave",0, x, kurt, false);

}
}
