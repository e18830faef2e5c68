/*
 * Drives a WangLandau2D simulation from the command line: initialize copies the parsed options
 * into it and sets it up, doStep steps it until it stops running, and print_ge and print_h write
 * its g and H arrays to files named by the two window indices, both periodically and once at the
 * end.
 */
package hui.WangLandau.hd2D;

import java.io.FileOutputStream;
import java.io.PrintStream;

public class Main {
  WangLandau2D wl;
  MyOption options;
  int iwindow,jwindow;
  FileOutputStream dump_ge;
  FileOutputStream dump_h;
  PrintStream dump_ge_p;
  PrintStream dump_h_p;


  public Main() {
    wl=new WangLandau2D();
    options=new MyOption();
    iwindow=0;
    jwindow=0;
}

  public  void doStep() {
    while (wl.running) {
      wl.doStep();
      // Dumps every 10,000,000 steps and overwrites the same two files each time.
      if (wl.mcs % 10000000 ==0 )
	{
	  print_h();
	  print_ge();
	} 
    }
  }

  public  void run() {
  }

  public void initialize(String[] args) {
    options.getOpts(args);

    int n=options.N;
    wl.accuracy=options.accuracy;
    wl.binv=options.binv;
    wl.disp=options.disp;
    System.out.println("#Setting accuracy to be "+options.accuracy);

    wl.phi_low=options.p_low;
    wl.phi_high=options.p_high;

    // v is 1/rho, so the rho bounds swap, as in the GUI
    wl.v_low=1/options.r_high;
    wl.v_high=1/options.r_low;

    iwindow=options.iwindow;
    jwindow=options.jwindow;

    wl.initialize(n);
  }

  public void print_ge() {
    try {
      String filename="./dump.ge."+iwindow+"."+jwindow;
      dump_ge = new FileOutputStream(filename);
      dump_ge_p = new PrintStream(dump_ge);
    }
    catch (Exception e) { System.err.println ("Error Opeing file");   }
    // The header rows give the phi and v bounds, then the bin widths and bin counts, followed by
    // one row of g for each phi bin.
    dump_ge_p.println(wl.phi_low+"\t"+wl.phi_high+"\t"+wl.v_low+"\t"+wl.v_high);
    dump_ge_p.println(wl.binphi+"\t"+wl.binv+"\t"+wl.nphi+"\t"+wl.nv);

    for (int i = 0; i<wl.nphi; i++) {
      for(int j = 0; j< wl.nv; j++) {
	dump_ge_p.print(wl.g[i][j]+"\t");
      }
      dump_ge_p.println();
    }
    dump_ge_p.close();
  }

  public void print_h() {
    try {
      String filename="./dump.h."+iwindow+"."+jwindow;
      dump_h = new FileOutputStream(filename);
      dump_h_p = new PrintStream(dump_h);
    }
    catch (Exception e) { System.err.println ("Error Opeing file");   }

    // H is written with one extra row and one extra column beyond the nphi by nv grid.
    for (int i = 0; i<wl.nphi+1; i++) {
      for(int j = 0; j< wl.nv+1; j++) {
	dump_h_p.print(wl.H[i][j]+"\t");
      }
      dump_h_p.println();
    }
    dump_h_p.close();
  }


  public void reset() {
  }


  public static void main(String[] args) {
    Main app= new Main();
    app.initialize(args);
    app.doStep();
    app.print_ge();
    app.print_h();
  }


}
