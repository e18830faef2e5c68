/*
 * Loads a square grid of numbers from a text file. initialize must run first to open the buffered
 * reader. readValues then skips comment and blank lines, reads a five-number header into para, and
 * sizes an N by N array from its first two values. Each following line fills one row.
 */
package hui.field.field1d;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
*  A class for the various Io
*/
public class Io {
  FileInputStream in;
  BufferedInputStream s;
  BufferedReader myInput;
  int nsize;
  String name;

  public void initialize( String fname ){
    name = fname;
    try {
      in = new FileInputStream(name);
      s = new BufferedInputStream(in);
      myInput = new BufferedReader(new InputStreamReader(s));
    }
    catch (Exception e) {
      System.err.println("Input file "+name+" not found");
    }
  }
  public double[][] readValues(String delimiter, double[] para) {
    String thisLine;
    StringTokenizer st;
    int j=0;

    j=0;
    // read the header parameters, which give the size of the array.
    try {
      // The loop stops at the first line that neither starts with # nor is empty. If the file ends
      // first, readLine returns null and the handler returns an empty array.
      while((thisLine = myInput.readLine()).startsWith("#") ||
	!(st=new StringTokenizer(thisLine,delimiter)).hasMoreElements());

      st=new StringTokenizer(thisLine,delimiter);
      while(st.hasMoreElements()) {
	para[0]= Double.valueOf(st.nextToken()).doubleValue();
	para[1]= Double.valueOf(st.nextToken()).doubleValue();
	para[2]= Double.valueOf(st.nextToken()).doubleValue();
	para[3]= Double.valueOf(st.nextToken()).doubleValue();
	para[4]= Double.valueOf(st.nextToken()).doubleValue();
      }

      // For a header starting with 50 and 0.2 this gives N = 250, truncated toward zero.
      int N = (int)(para[0]/para[1]);
      double[][] p = new double[N][N];

      int i=0;
      // More rows or columns than N throw an exception, and the catch then returns an empty array.
      while(((thisLine = myInput.readLine()) != null)){
	st=new StringTokenizer(thisLine,delimiter);
	j=0;

	while(st.hasMoreElements()) {
	  p[i][j] = Double.valueOf(st.nextToken()).doubleValue();
	  j++;
	}
	i++;
      }
      return p;
    }
    catch (Exception e) {
      System.err.println("Error reading file "+name);
      return new double[0][0];
    }
  }
}
