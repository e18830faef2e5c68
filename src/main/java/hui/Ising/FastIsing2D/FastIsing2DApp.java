/*
 * Runs a FastIsing2D simulation from an Open Source Physics control panel. initialize copies the
 * panel values into the simulation before calling its initialize. Each doStep runs the requested
 * sweeps, then a cluster analysis, then updates the plots, the spin lattice, the cluster-size map
 * and the correlation plot.
 */
package hui.Ising.FastIsing2D;

import java.awt.Color;
import java.text.NumberFormat;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.LatticeFrame;
import org.opensourcephysics.frames.PlotFrame;
import org.opensourcephysics.frames.Scalar2DFrame;

public class FastIsing2DApp extends AbstractSimulation {

  LatticeFrame lattice;
  FastIsing2D app = new FastIsing2D();
  PlotFrame plotFrame = new PlotFrame("time","E and M","Thermodynamic Quantities");
  int L,N,R;
  Scalar2DFrame clusterFrame = new Scalar2DFrame("Clusters");
  double [] display;
  NumberFormat nf = NumberFormat.getInstance();
  IsingGr gr = new IsingGr();
  PlotFrame grFrame = new PlotFrame("r","G(r)","RDF");

  public FastIsing2DApp(){
    lattice = new LatticeFrame("Ising Spins");
    // Colors are keyed by spin value; 0 marks sites that makeDirt has emptied in the heterogeneous
    // subclass.
    lattice.setIndexedColor(-1, Color.red);
    lattice.setIndexedColor(0,Color.CYAN);
    lattice.setIndexedColor(1, Color.green);
    plotFrame.setAutoscaleX(true);
    plotFrame.setAutoscaleY(true);
    nf.setMaximumFractionDigits(2);
    nf.setMinimumFractionDigits(2);
  }
  
  public void initialize(){

    app.L = control.getInt("L");
    app.R = control.getInt("R");
    app.T = control.getDouble("T");
    app.h = control.getDouble("h");
    app.r.setSeed(control.getInt("Seed"));
    app.loop = control.getInt("Loop");

    // app.initialize may lower app.R when 2R+1 >= L, so this copy of R is taken before that
    // change.
    L = app.L;  R = app.R;  app.N = L*L; N=app.N;
    app.initialize();

    lattice.resizeLattice(app.L,app.L);
    plotFrame.clearData();
    plotFrame.repaint();
    clusterFrame.setBackground( Color.BLACK );
    clusterFrame.resizeGrid(L,L);
    display = new double[L*L];

    delayTime = 0;
  }

  /**
   * One display step is "MCS per display" sweeps plus a cluster analysis, which also appends a line
   * to the stats file.
   */
  public void doStep(){
    int mcs = control.getInt("MCS per display");
    for (int i=0; i<mcs; i++) app.doStep();

    // analyze the clusters
    app.analyze();

    // show the basic thermodynamic quantities
    double m = app.mag/N;
    double e = app.E/N;
    control.println("m = "+m);
    control.println("E = "+e);
    // Series 0 is magnetization per spin, 1 is energy per spin and 2 (below) is the mean largest
    // cluster, all against time in sweeps (t/N).
    plotFrame.append(0,app.t/N,m);
    plotFrame.append(1,app.t/N,e);
    plotFrame.repaint();

    // show the lattice state
    lattice.setAll(app.spins.getAll());
    lattice.setMessage( "t = "+nf.format(app.t/N) );

    plotFrame.append(2,app.t/N,app.smax);
    showClusters();


    grFrame.clearData();
    gr.compute(app);
    // Index 0 is skipped because distinct sites always lie at a separation of at least 1.
    for (int i=1; i<gr.Lh; i++) grFrame.append(0,i,gr.gr[i]);
    
  }

 // show the current clusters of the system
  public void showClusters(){
    // With Loop 0 analyze builds no clusters, so there are no cluster sizes to show.
    if (app.loop==0) return;
    for (int i=0; i<N; i++){
      display[i] = app.clusters.getClusterSize(i);
    }
    clusterFrame.setAll(display);
  }

  public void reset(){
    control.setValue("L", 64);
    control.setValue("R", 1);
    control.setValue("Seed", 1);
    control.setAdjustableValue("T", "1.778");
    control.setAdjustableValue("h", -1.26);
    control.setAdjustableValue("MCS per display", 1.0);
    control.setAdjustableValue("Loop", 1);
  }


  public static void main(String[] args){
    SimulationControl.createApp( new FastIsing2DApp() );
  }

}
