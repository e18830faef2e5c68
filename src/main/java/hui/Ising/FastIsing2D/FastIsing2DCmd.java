/*
 * Command-line variant: readOptions fills the inherited fields, with loop taken from K, before the
 * base initialize, which needs L, R, T and h already set. main then equilibrates and samples.
 */
package hui.Ising.FastIsing2D;

public class FastIsing2DCmd extends FastIsing2D{

  MyOption options = new MyOption();

  // Read the command line options
  public void initialize(String [] args){
    readOptions(args);
    super.initialize();
  }

  // Read command line
  public void readOptions(String[] args){
    options.getOpts(args);
    // Set parameters
    L=options.L; R=options.R;
    r.setSeed(options.seed);
    loop=options.K;
    T=options.T; h=options.h;
    te=options.te; tf=options.tf;
  }
  
  public static void main(String[] args){
    FastIsing2DCmd app = new FastIsing2DCmd();
    app.initialize(args);
    app.run_equil();
    app.run_sample();
  }


}
