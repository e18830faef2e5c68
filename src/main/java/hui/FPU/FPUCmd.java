/*
 * Command-line driver for the FPU simulation. initialize reads the options, builds the FPU model
 * and opens the metric and kinetic-energy files. run_equil advances the model for the
 * equilibration time and then zeroes its clock and metric. run_sample writes one line to each file
 * every 100 model steps until the sample time is reached, and close closes both streams. main
 * makes these calls in that order, and the print methods rely on initialize having set fpu and
 * opened their streams.
 */
package hui.FPU;

import java.io.FileOutputStream;
import java.io.PrintStream;

public class FPUCmd{

FPU fpu;                     // main objects
MyOption options = new MyOption();               // command line options


double t_sample = 0;   // sample period
double t_equil = 0;     // equilibrium time before sampling

FileOutputStream dump_metric, dump_snap, dump_ke;
PrintStream dump_metric_p, dump_snap_p, dump_ke_p;


// advance simulation for 100 steps, then record metric and kinetic energy
public void doStep(){
 // Only fpu.doStep is inside the loop, which runs 100 times (i = 1..100); the printing and the
 // reset below run once per call.
 for (int i=1; i<101; i++)
    fpu.doStep();
    print_metric();
    print_ke();
    // Clearing the moment sums makes the next block's kinetic-energy line start from fresh counts.
    fpu.moment.reset();
}

// run simulation for tf MCS
public void run_sample(double tf){
    // mcs is checked only between 100-step blocks, so sampling can pass tf by up to one block.
    while (fpu.mcs<tf){
        doStep();

    }
}

// run simulation for an equilibrium period at the beginning
public void run_equil(){
    while (fpu.mcs<t_equil){
        fpu.doStep();
    }
    fpu.resetMetric();
    // Restarting the clock at 0 makes the sample run and the mcs column count from the end of
    // equilibration.
    fpu.mcs = 0;
}

// close the metric and kinetic-energy output files
public void close(){
   dump_metric_p.close();
   dump_ke_p.close();
}

// initialize configurations
public void initialize(String[] args){
   options.getOpts(args);
   int n           = options.N;
   int R           = options.R;
   t_sample         = options.tf;
   t_equil          = options.te;
   double b        = options.beta;
   double e0       = options.e0;
   int s           = options.seed;
   String str       = options.dynamics;
   str = str.toLowerCase();

   if (str.equalsIgnoreCase("MD")){
       fpu = new FPU();
       System.out.println("MD simulation");
   }
   fpu.T = options.T;
   fpu.setSeed(s);                                      // set random seed
   fpu.initialize(n,-1,R,options.beta,options.dt,e0);   // initialize positions etc.


   try{
       String filename = "./data/dump.metric.N."+n+".R."+R+
       ".beta."+b+".e."+e0+"."+str;
       dump_metric = new FileOutputStream(filename);
       dump_metric_p = new PrintStream(dump_metric);

       filename = "./data/dump.ke.N."+n+".R."+R+
       ".beta."+b+".e."+e0+"."+str;
       dump_ke = new FileOutputStream(filename);
       dump_ke_p = new PrintStream(dump_ke);
   }catch(Exception e){
           System.err.println("Error Opeing file\tdump.metric/snap");
   }
}



public void print_metric(){
   dump_metric_p.println (fpu.mcs+"\t"+1/fpu.peMetric.metric);

}

public void print_ke(){

    dump_ke_p.println(fpu.mcs+"\t"+fpu.moment.xc1+"\t"+fpu.moment.xc2);
}


public void print_snap(){
  try{
       String filename = "./data/dump.snap.N."+fpu.N+".R."+fpu.R+
       ".beta."+options.beta+".e."+fpu.e0+".step."+fpu.mcs;
       dump_snap = new FileOutputStream(filename);
       dump_snap_p = new PrintStream(dump_snap);
   }catch(Exception e){
           System.err.println("Error Opeing file\tdump.metric/snap");
   }
 dump_snap_p.println("# "+fpu.N+"\t" + fpu.R+"\t"+fpu.beta);
 for (int i=0; i<fpu.N; i++)
  dump_snap_p.println(i+"\t"+fpu.blocks.x[i]);
 dump_snap_p.close();
}

public static void main(String[] args){
 FPUCmd app = new FPUCmd();
 app.initialize(args);
 app.run_equil();
 app.run_sample(app.t_sample);
 app.close();
}

}
