/*
 * Parses command-line options with CmdLineParser and stores them in fields that Main copies into
 * the simulation. getOpts must run before those fields are read, because until then they hold
 * zero. Phi and rho must each be given exactly twice, as lower and upper bounds, while the other
 * options fall back to defaults.
 */
package hui.WangLandau.hd2D;

import hui.gnu.jargs.CmdLineParser;

import java.util.Enumeration;
import java.util.Vector;

public class MyOption {
  CmdLineParser parser = new CmdLineParser();
  int N;
  int iwindow, jwindow;
  double p_low,p_high,r_low,r_high,accuracy,binv,disp;

  /**
   * Printed only when parsing fails.
   */
  private static void printUsage() {
    System.err.println(
		       "Usage: OptionTest [{-N, --Number} a_number]\n" +
		       "                  [{-p,--phi} a_float] [{-r,--rho} a_float] [{-a,--accuracy}]");
  }
    
  public void getOpts(String[] args) {

    // Define options
    CmdLineParser.Option Number =parser.addIntegerOption('N', "Number");
    CmdLineParser.Option iWindow =parser.addIntegerOption('i', "iWindow");
    CmdLineParser.Option jWindow =parser.addIntegerOption('j', "jWindow");
    CmdLineParser.Option phi= parser.addDoubleOption('p', "phi");
    CmdLineParser.Option rho= parser.addDoubleOption('r', "rho");
    CmdLineParser.Option Acc= parser.addDoubleOption('a', "accuracy");
    CmdLineParser.Option Bin= parser.addDoubleOption('b', "binv");
    CmdLineParser.Option Disp= parser.addDoubleOption('d', "disp");

    try {
      parser.parse(args);
    }
    catch ( CmdLineParser.OptionException e ) {
      // A malformed or unknown option prints the parser's message and the usage text, then exits
      // with status 2.
      System.err.println(e.getMessage());
      printUsage();
      System.exit(2);
    }
    
    Vector phiValues =parser.getOptionValues(phi);
    Vector rhoValues =parser.getOptionValues(rho);
    // Defaults when an option is absent are N 100, both windows 0, accuracy 1e-7, binv 0.001 and
    // disp 0.09.
    Integer NumValue=(Integer)parser.getOptionValue(Number,new Integer(100));
    Integer iWinValue=(Integer)parser.getOptionValue(iWindow,new Integer(0));
    Integer jWinValue=(Integer)parser.getOptionValue(jWindow,new Integer(0));
    Double accValue=(Double)parser.getOptionValue(Acc,new Double(0.0000001));
    Double binvValue=(Double)parser.getOptionValue(Bin,new Double(0.001));
    Double dispValue=(Double)parser.getOptionValue(Disp,new Double(0.09));

    accuracy=accValue.doubleValue();
    binv=binvValue.doubleValue();
    disp=dispValue.doubleValue();

    iwindow=iWinValue.intValue();
    jwindow=jWinValue.intValue();

    // remaining arguments not handled by parser
    String[] otherArgs = parser.getRemainingArgs();

    // print out specified options
    System.out.println("N: " + NumValue);
    N=NumValue.intValue();

    int count=0;
    Double bound;
    // Counting through the enumeration echoes each value and also checks that exactly two were
    // given; any other count exits with -1.
    for ( Enumeration e = phiValues.elements(); e.hasMoreElements(); ) {
      System.out.println("phi: " + (Double)e.nextElement());
      count++;
    }
    if (count!=2) {
      System.out.println("Needs both bounds of phi, actual bounds provided: "+count);
      System.exit(-1);
    }
    // The first value becomes the lower bound and the second the upper; they are not sorted, so
    // bounds given high first end up reversed.
    bound=(Double)phiValues.elementAt(0);
    p_low=bound.doubleValue();
    bound=(Double)phiValues.elementAt(1);
    p_high=bound.doubleValue();

    count=0;
    for ( Enumeration e = rhoValues.elements(); e.hasMoreElements(); ) {
      System.out.println("rho: " + (Double)e.nextElement());
      count++;
    }
    if (count!=2) {
      System.out.println("Needs both bounds of rho, actual bounds provided: "+count);
      System.exit(-1);
    }
    // Rho bounds are read the same way, and Main later inverts them into v bounds.
    bound=(Double)rhoValues.elementAt(0);
    r_low=bound.doubleValue();
    bound=(Double)rhoValues.elementAt(1);
    r_high=bound.doubleValue();

    // Arguments the parser did not take are only echoed here and are not used.
    System.out.println("remaining args: ");
    for (int i = 0; i < otherArgs.length; i++) {
      System.out.println(otherArgs[i]);
    }

  }
}
