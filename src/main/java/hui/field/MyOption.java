/*
 * Reads command-line flags into package-visible fields that the caller reads after getOpts
 * returns. Each option is registered on the shared parser, the arguments are parsed once, and each
 * value is then read back with a default and copied into a primitive field. The main settings are
 * echoed to standard output. The field b is never assigned here.
 */
package hui.field;

import hui.gnu.jargs.CmdLineParser;

class MyOption {
    CmdLineParser parser = new CmdLineParser();
    double	L, pi, a, b;
    int seed, iproc;
    double dt, tf, te;
    double chi, gamma;
    String fname;
    boolean cube = false;

    private static void printUsage() {
	System.err.println("Usage: LangevinCmd " +
			   "[{-L, --length} a_number]\n" +
			   "[{-p,--pi} a_float] " +
			   "[{-D,--D} a_string] " +
			   "[{-c,--chi} a_float] " +
			   "[{-g,--gamma} a_float] " +
			   "[{-f,--tf} a_float] "+
			   "[{-e,--te} a_float] "+
			   "[{-s,--seed} a_int] " + 
			   "[{-i,--i} a_int] [{-a,--a} a_float] [{-z,--z} a_int] " +
			   "[{-d,--dt} a_float]");
    }

    /**
     * get options
     */
    public void getOpts(String[] args) {
	// Each short flag pairs with its long form (for example -L with --length). The returned Option
	// handle is kept only to look up its value after parsing.
	CmdLineParser.Option o_L = parser.addDoubleOption('L', "length");
	CmdLineParser.Option o_pi = parser.addDoubleOption('p',"pi");
	CmdLineParser.Option o_S = parser.addIntegerOption('s', "seed");
	CmdLineParser.Option o_i = parser.addIntegerOption('i', "i");
	CmdLineParser.Option o_a = parser.addDoubleOption('a', "a");
	CmdLineParser.Option o_z = parser.addIntegerOption('z', "z");
	CmdLineParser.Option o_dt = parser.addDoubleOption('d', "dt");
	CmdLineParser.Option o_tf = parser.addDoubleOption('f', "tf");
	CmdLineParser.Option o_te = parser.addDoubleOption('e', "te");
	CmdLineParser.Option o_chi = parser.addDoubleOption('c', "chi");
	CmdLineParser.Option o_gamma = parser.addDoubleOption('g', "gamma");
	CmdLineParser.Option o_dump = parser.addStringOption('D', "D");

	// On a malformed argument the parser's message and the usage text go to standard error, and
	// the JVM exits with status 2, so no field is left half-filled.
	try {
	    parser.parse(args);
	} catch (CmdLineParser.OptionException e) {
	    System.err.println(e.getMessage());
		printUsage();
		System.exit(2);
	}	
	// Defaults apply when a flag is absent: L 100, p 0.6, s 1, i 0, z 0, a 0.001, c 2.5, g 0.002,
	// d 0.05, f and e 1000, and D the empty string.
	Double LValue=(Double)parser.getOptionValue(o_L, new Double(100.0));
	Double piValue=(Double)parser.getOptionValue(o_pi, new Double(0.6));
	Integer SValue =(Integer)parser.getOptionValue(o_S, new Integer(1));
	Integer iValue =(Integer)parser.getOptionValue(o_i, new Integer(0));
	Integer zValue =(Integer)parser.getOptionValue(o_z, new Integer(0));
	Double aValue=(Double)parser.getOptionValue(o_a, new Double(0.001));
	Double chiValue=(Double)parser.getOptionValue(o_chi, new Double(2.5));
	Double gammaValue=(Double)parser.getOptionValue(o_gamma, new Double(0.002));
	Double dtValue=(Double)parser.getOptionValue(o_dt, new Double(0.05));
	Double tfValue=(Double)parser.getOptionValue(o_tf, new Double(1e3));
	Double teValue=(Double)parser.getOptionValue(o_te, new Double(1e3));
	String dumpValue=(String)parser.getOptionValue(o_dump, new String(""));

	L = LValue;
	pi = piValue;
	seed = SValue;
	a = aValue;
	iproc = iValue;
	// Any nonzero -z value turns on cubic mode, so -z 3 gives cube true and -z 0 gives false.
	if(zValue == 0)
	    cube = false;
	else
	    cube = true;
	
	chi = chiValue;
	gamma = gammaValue;

	dt = dtValue;
	tf = tfValue;
	te = teValue;
	fname = dumpValue;

	System.out.println("pi: "+pi);
	System.out.println("chi: "+chi);
	System.out.println("dt: "+dt);
	System.out.println("te: "+te);
	System.out.println("tf: "+tf);
    }
}
