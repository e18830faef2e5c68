package hui.field.field1d;

import java.text.NumberFormat;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;
import org.opensourcephysics.frames.Scalar2DFrame;

/**
 * Solves the 1D diffusion equation with noise,
 * dy/dt = M*[lap(y)] + eta.
 */
public class Langevin2DApp extends AbstractSimulation {

  /** The frame for graphical display of the lattice */
  Scalar2DFrame fieldFrame;
  /** The viewer for graphical display of the field. */
  PlotFrame fieldPlot;
  /** The Simulation object */
  Langevin2D sim;
  /** The mcs/display */
  int mcsPerDisplay = 20;
  NumberFormat nf = NumberFormat.getInstance();
  long t0;
  String fname;
  
  /**
   * Constructor
   */
  public Langevin2DApp() {
    fname = "";
    t0 = System.currentTimeMillis();
    fieldPlot = new PlotFrame("t", "Fields", "Diffusion equation");
    sim = new Langevin2D();
    nf.setMinimumFractionDigits(1);
  }
  /**
   * Initializes the system.
   */
  public void initialize() {
    // Lx, dt and the seed must be set before sim.initialize, which uses them to derive N and to
    // seed the generator.
    sim.Lx = control.getDouble("Lx");
    sim.dt = control.getDouble("dt");
    sim.rndSeed = control.getInt("Seed");
    mcsPerDisplay = control.getInt("mcsPerDisplay");
    sim.initialize(fname);
    // No pause between steps.
    delayTime = 0;
    nf.setMaximumFractionDigits(3);
  }
  /**
   * Steps the system
   */
  public void doStep() {
    // Each redraw follows mcsPerDisplay steps. For example, 10 steps of dt 0.01 advance t by 0.1.
    for(int i=0; i<mcsPerDisplay; i++) {
      sim.step();
    }
    fieldPlot.clearData();
    for(int i=0; i<sim.N; i++) {
      // Plotted against site index, not against position i*dx.
      fieldPlot.append(0, i, sim.Phi[i]);
    }
  }
  /**
   * Called by the ResetButton
   */
  public void reset() {
    // Only the control values change here. The simulation is rebuilt when initialize reads them.
    control.setAdjustableValue("Lx", 50.0);
    control.setAdjustableValue("dt", 0.01);
    control.setAdjustableValue("mcsPerDisplay", 10);
    control.setAdjustableValue("Seed", 100);
    info();
    delayTime = 0;
    fieldPlot.clearData();
  }
  /**
   * Prints information re calling arguments.
   */
  public void info() {
    control.println("Lx: Linear dimension of the system, Ly = Lx");
    control.println("dx: lattice spacing");
    control.println("dt: time interval to integrate");
    control.println("mcsPerDisplay: # of steps to refresh the plot");
    control.println("Seed: Random number seed");
  }
  /*
   * main method
   */
  public static void main(String[] args) {
    SimulationControl.createApp(new Langevin2DApp());
  }
}
