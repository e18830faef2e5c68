/*
 * Reads a delimited text file into a square grid of doubles plus a five-value header. initialize
 * opens the file and must run before readValues. If opening fails it only prints a message and the
 * reader stays null, so readValues then ends in its catch. readValues skips comment and empty
 * lines and takes five numbers from the first line with a token. It sizes the grid from the first
 * two of them and fills it row by row from the rest of the file.
 */
package hui.field;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class Io{
    FileInputStream in;
    BufferedInputStream s;
    BufferedReader myInput;
    int nsize;
    
    String name;
    public void initialize(String fname)
    {
        name=fname;
        try{
            in = new FileInputStream(name);
            s = new BufferedInputStream(in);
            myInput = new BufferedReader(new InputStreamReader(s));
        }catch(Exception e){
            System.err.println("Input file "+name+" not found");
        }
    }

    public double[][] readValues(String delimiter, double[] para)
    {
        int i=0,j=0;

        i=0; j=0;
        try{
            // Parsing the first part of the file
            String thisLine;
            
            while(true){
                thisLine = myInput.readLine();
                // Lines starting with '#' are skipped. A line with no token is skipped as well. If
                // the file ends here, readLine gives null, and the exception that follows is
                // caught below.
                if(thisLine.startsWith("#"))
                    continue;
                StringTokenizer st= new StringTokenizer(thisLine,delimiter);
                if(st.hasMoreElements())
                {
                    break;
                }
            }
            StringTokenizer st= new StringTokenizer(thisLine,delimiter);
            while (st.hasMoreElements()) {
                para[0]=Double.valueOf(st.nextToken()).doubleValue();
                para[1]=Double.valueOf(st.nextToken()).doubleValue();
                para[2]=Double.valueOf(st.nextToken()).doubleValue();
                para[3]=Double.valueOf(st.nextToken()).doubleValue();
                para[4]=Double.valueOf(st.nextToken()).doubleValue();
            }

            // With para[0] = 50 and para[1] = 1, the grid is 50 by 50. More rows than N, or more
            // than N values in a row, throw, and any exception makes the method return a 0 by 0
            // array.
            int N=(int)(para[0]/para[1]);
            double[][] p=new double[N][N];
            
            // Parsing the second part of the file
            while ((thisLine = myInput.readLine()) != null){
                st= new StringTokenizer(thisLine,delimiter);
                j=0;
                while (st.hasMoreElements()) {
                    p[i][j]=Double.valueOf(st.nextToken()).doubleValue();
                    j++;  
                }
                i++;
            }
            return p;
        } catch(Exception e) {
            System.err.println("Error reading file "+name);
            return new double[0][0];
        }
    }
    
    
}
