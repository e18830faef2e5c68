/*
 * Joins a sequence of five-column data files, named one per line in ./list, into one continuous
 * run printed to standard output. demo reads the names in order and calls readValues for each.
 * readValues skips a two-line header and shifts every data row of its file by one constant offset,
 * so the file's first row lands where the previous file's last two rows extrapolate to. The arrays
 * v0 and v1 carry those last two rows from one call to the next.
 */
package hui.WangLandau;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class Pieceup{
	/**
	Reads the data files named in ./list, and joins them together into one long run.
	*/

  FileInputStream listfile;
  /**
   * Reopened on each readValues call, while the list streams stay open so readFileName resumes at
   * the next name.
   */
  FileInputStream datafile;
  BufferedInputStream listbuffer;
  BufferedInputStream databuffer;
  BufferedReader listreader;
  BufferedReader datareader;
  
  /**
   * Must run before readFileName; if ./list cannot be opened, only a message is printed and
   * listreader stays null.
   */
  public void openListFile(){
    String listname = "./list";
    try{
      listfile= new FileInputStream(listname);
      listbuffer=new BufferedInputStream(listfile);
      listreader=new BufferedReader(new InputStreamReader(listbuffer));
    }
    catch(Exception e){
      System.err.println("Input file " +listname+ " not found");
    }  
  }
  
  /**
   * Gives null at the end of the list or on a read error, which ends the loop in demo.
   */
  public String readFileName(BufferedReader lreader){
    String line =null;
    try{
      line = lreader.readLine( );
    }
    catch (Exception e){
      System.err.println ("Error reading from list file"); 
    }
    return line;
  }
  
  public float[] readValues(String fname, String delimiter, float[] v0, float[] v1) {
  	// Reads values from file [fname]

  	// before starting, tack on the vector connecting v0 and v1.
  	// This will ensure that the new curves are continuous.

    int i=0,j=0;
    float prvalues[]= new float[4]; //the first line
    int nvalues[]= new int[2]; //the second line
    float binvalues[]= new float[2]; //bin separation
    float values[] =new float[5]; //all other lines
    float vs[] =new float[5]; 
    float dv[] =new float[5]; 
    
    
    for (i=0; i<5; i++){ dv[i] = 0; vs[i] = 0; }
    
    // One linear step past the last two rows: with v0=1 and v1=3, vs=5.
    for (i=0; i<5; i++)	vs[i] = 2*v1[i] - v0[i];

    try{
      datafile= new FileInputStream(fname);
      databuffer=new BufferedInputStream(datafile);
      datareader=new BufferedReader(new InputStreamReader(databuffer));
    }
    catch(Exception e){
      System.err.println("Data file " +fname+ " not found");
    }
 
  
    String line;
    try {
      line = datareader.readLine( ); 
      if (line ==null){
        System.out.println ("Data file "+fname+ " empty");  
        System.exit(-1);
      }
      
      StringTokenizer st = new StringTokenizer(line,delimiter); 
      j = 0;
      // The header's numbers are parsed but do not affect the output: the first line holds up to
      // four floats, the second two floats and two integers.
      while(st.hasMoreElements()) 
        prvalues[j++] = Float.valueOf(st.nextToken()).floatValue();
      
 
      line = datareader.readLine( ); 
      if (line ==null){
        System.out.println ("Data file "+fname+ " empty");  
        System.exit(-1);
      }
      st = new StringTokenizer(line,delimiter); 
      for (j = 0; j < 2;j++)  
        binvalues[j] = Float.valueOf(st.nextToken()).floatValue();
      
      for (j = 0; j < 2;j++)  
        nvalues[j] = Integer.valueOf(st.nextToken()).intValue();
      
      int count = 0;
      
      while ((line = datareader.readLine( ))!=null){
        st = new StringTokenizer(line,delimiter); 
        for (i = 0; i < 5;i++)  
          values[i]=Float.valueOf(st.nextToken()).floatValue();
        
        for (i = 0; i < 5; i++)  {
          // The offset is set by the first data row only: if it reads 9 and vs is 5, dv is 4, so
          // that row prints 5 and a later 10 prints 6.
          if (count==0) dv[i] = values[i]-vs[i];
          values[i] = values[i]- dv[i];
          v0[i] = v1[i]; //book keep.
          v1[i] = values[i]; 
          System.out.print(values[i]+"\t");          
        }
        System.out.println();
        count++;
   
        
      }
     
      
    // Returns the last shifted row, or all zeros if there were no data rows.
    return values;
      
      
    }
    catch (Exception e){
      System.err.println ("Error reading file"); 
    }
    
    return values;
    
  }
  
  
  public void demo(){
    float v0[]=new float[5];
    float v1[]=new float[5];
    
    // Both zero make vs zero, so the first file is shifted to start at the origin.
    for (int i = 0; i < 5; i++){
      v1[i] = 0;
      v0[i] = 0;
    }
    openListFile();
    
    String fname=readFileName(listreader);
    readValues(fname,"\t",v0,v1);
    // v0 and v1 now hold the end of the file read last, so the next joins on continuously.
    while ((fname=readFileName(listreader)) != null) {
      System.out.println("Reading ... ");
      readValues(fname,"\t",v0,v1);
    }
  }
  
  public static void main(String[] arg){
    Pieceup pcup = new Pieceup();
    pcup.demo();
  }
}
