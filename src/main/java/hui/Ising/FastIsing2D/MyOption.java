/*
 * Parses the command-line flags for the batch run with the bundled CmdLineParser. Each value, or
 * its default when the flag is absent, is stored in a package field that FastIsing2DCmd copies
 * into the simulation. A parse error prints the usage text and exits with status 2.
 */
package hui.Ising.FastIsing2D;

import hui.gnu.jargs.CmdLineParser;

class MyOption {

  CmdLineParser parser = new CmdLineParser();

  int L, R, seed, K;
  double T, h;
  int tf, te;
  String fname;

  // usage
  private static void printUsage() {
    System.err.println(
		       "Usage: FastIsing2DCmd [{-L,--length} a_int] [{-R,--R} a_int] [{-s,--seed} a_int]\n" +
		       "[{-K,--K} a_int] [{-t,--t} a_float] [{-h,--h} a_float] [{-f,--tf} a_int] " +
		       "[{-e,--te} a_int] [{-D,--D} a_string]");
  }
  
  public void getOpts(String[] args){

    CmdLineParser.Option o_L = parser.addIntegerOption('L',"length");
    CmdLineParser.Option o_R = parser.addIntegerOption('R',"R");
    CmdLineParser.Option o_S = parser.addIntegerOption('s',"seed");
    CmdLineParser.Option o_K = parser.addIntegerOption('K',"K");
    CmdLineParser.Option o_T = parser.addDoubleOption('t',"t");
    CmdLineParser.Option o_h = parser.addDoubleOption('h',"h");
    CmdLineParser.Option o_tf = parser.addIntegerOption('f',"tf");
    CmdLineParser.Option o_te = parser.addIntegerOption('e',"te");
    CmdLineParser.Option o_dump = parser.addStringOption('D',"D");


    try {
      parser.parse(args);
    }
    catch ( CmdLineParser.OptionException e ) {
      System.err.println(e.getMessage());
      printUsage();
      System.exit(2);
    }

    // Extract the values entered for the various options, with defaults.

    Integer LValue = ((Integer)parser.getOptionValue( o_L,
					        new Integer(1024)));

    Integer RValue = ((Integer)parser.getOptionValue( o_R, new Integer(32)));

    Integer SValue = ((Integer)parser.getOptionValue( o_S, new Integer(1)));      

    // K becomes the simulation's loop count, the number of cluster builds averaged per sample; its
    // default of 0 turns the cluster analysis off.
    Integer KValue = ((Integer)parser.getOptionValue( o_K, new Integer(0)));      
    
    // Only the magnitude of h matters, because run_equil makes h positive and run_sample makes it
    // negative.
    Double TValue = ((Double)parser.getOptionValue( o_T,
					      new Double(1.778)));

    Double hValue = ((Double)parser.getOptionValue( o_h,
					      new Double(-1.25)));
    
    Integer tfValue = ((Integer)parser.getOptionValue( o_tf,
					       new Integer(100)));

    Integer teValue = ((Integer)parser.getOptionValue( o_te,
					       new Integer(10)));

    String dumpValue = ((String)parser.getOptionValue( o_dump,
							   new String("")));

    // Unboxing needs non-null values, and the defaults passed above supply them.
    L = LValue;
    R = RValue;
    seed = SValue;
    K = KValue;
    T = TValue;
    h = hValue;
    tf = tfValue;
    te = teValue;
    fname = dumpValue;


    // Prints the parameters to standard output before the run, so the run's output shows the
    // settings used.
    System.out.println("L: "+L+"\tR: "+R+"\tK: "+K);
    System.out.println("T: "+T+"\th: "+h);
    System.out.println("te: "+te);
    System.out.println("tf: "+tf);
  }

}
