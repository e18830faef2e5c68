/*
 * Reads the simulation settings from the command line into package-visible fields, which
 * FPUCmd.initialize then copies. getOpts registers each option with the parser, parses the
 * arguments, fills every field from the parsed value or its default, and echoes most of the values
 * to standard output. The fields hold their values only after getOpts has run.
 */
package hui.FPU;

import hui.gnu.jargs.CmdLineParser;

/**
 * Parses the command line options of the simulation.
 */
class MyOption {


    CmdLineParser parser = new CmdLineParser();


    // variables here
    int N;
    int R;
    int seed;
    double beta;
    double dt;
    double tf;
    double te;
    double T;
    double e0;
    String dynamics;


    private static void printUsage() {
        System.err.println(
            "Usage: OptionTest [{-N, --Number} a_number]\n" +
            "[{-T,--T} a_float] [{-b,--beta} a_float] [{-f,--tf} a_float] [{-e,--E} a_float] [{-q,--tq} a_float] [{-R,--R} a_int] [{-d,--dt}] [{-m,--MD(MC)}]"
        );
    }

    public void getOpts(String[] args) {
        // Flag names differ from the field names: -S/--Seed sets seed, -f/--tf the sample time tf,
        // -q/--tq the equilibration time te, -e/--E the per-particle energy e0, and -m/--MD the
        // dynamics string.
        CmdLineParser.Option o_Number = parser.addIntegerOption('N', "Number");
        CmdLineParser.Option o_R = parser.addIntegerOption('R', "R");
        CmdLineParser.Option o_S = parser.addIntegerOption('S', "Seed");
        CmdLineParser.Option o_beta = parser.addDoubleOption('b', "beta");
        CmdLineParser.Option o_dt = parser.addDoubleOption('d', "dt");
        CmdLineParser.Option o_tf = parser.addDoubleOption('f', "tf");
        CmdLineParser.Option o_te = parser.addDoubleOption('q', "tq");
        CmdLineParser.Option o_e0 = parser.addDoubleOption('e', "E");
        CmdLineParser.Option o_T = parser.addDoubleOption('T', "T");
        CmdLineParser.Option o_md = parser.addStringOption('m', "MD");



        try {
             parser.parse(args);
        }
        catch ( CmdLineParser.OptionException e ) {
            System.err.println(e.getMessage());
            printUsage();
            System.exit(2);
        }

        // obtain the option value
        Integer NumValue = (Integer) parser.getOptionValue(o_Number, new Integer(64));
        // An absent option falls back to its default here. For example, no -N gives N = 64; the
        // others are R 1, seed 1, beta 1.0, dt 0.005, tf and te 1000, e0 1.0, dynamics "MD" and T
        // 0.002.
        Integer RValue = (Integer) parser.getOptionValue(o_R, new Integer(1));
        Integer SValue = (Integer) parser.getOptionValue(o_S, new Integer(1));
        Double betaValue = (Double) parser.getOptionValue(o_beta, new Double(1.0));
        Double dtValue = (Double) parser.getOptionValue(o_dt, new Double(0.005));
        Double tfValue = (Double) parser.getOptionValue(o_tf, new Double(1000));
        Double teValue = (Double) parser.getOptionValue(o_te, new Double(1000));
        Double e0Value = (Double) parser.getOptionValue(o_e0, new Double(1.0));
        String mdValue = (String) parser.getOptionValue(o_md, new String("MD"));
        Double TValue = (Double) parser.getOptionValue(o_T, new Double(0.002));

        // determine the objects/variables.
        N = NumValue.intValue();
        R = RValue.intValue();
        seed = SValue.intValue();
        beta = betaValue.doubleValue();
        dt = dtValue.doubleValue();
        tf = tfValue.doubleValue();
        te = teValue.doubleValue();
        e0 = e0Value.doubleValue();
        T  = TValue.doubleValue();
        // dynamics keeps the case it was given; FPUCmd lowercases it for file names and compares
        // it to MD ignoring case.
        dynamics  = mdValue;

        // output information
        System.out.println("Running with " + dynamics + " dynamics");
        System.out.println("N: " + N + "\tR: " + R);
        System.out.println("Beta: " + beta);
        System.out.println("dt: " + dt);
        System.out.println("tf: " + tf);
        System.out.println("te: " + te);
        System.out.println("e0 per particle: " + e0);
    }
}
