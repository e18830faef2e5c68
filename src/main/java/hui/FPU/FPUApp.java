/*
 * Runs an FPU chain inside an Open Source Physics simulation control. reset() writes default
 * parameters into the control, and initialize() reads them back, builds and seeds the FPU, then
 * sets up the plots. Each doStep() advances the chain by one sampling interval. It then plots the
 * displacements, the spectral entropy and the inverse potential-energy metric, and prints energies
 * now and then. The phase-space frame is built and drawn only while phasePlot is true.
 */
package hui.FPU;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

/**
 * 1D simulation with FPU dynamics
 */
public class FPUApp extends AbstractSimulation {
  FPU fpu;
  int kmode;
  double binwidth = 0.0005;

  private boolean phasePlot = false;
  PlotFrame energyFrame = new PlotFrame("time", "Energy", "Energy versus time");
  PlotFrame FPUFrame = new PlotFrame("Displacement", "x", "Displacement vs x");

  public void doStep(){
    // Runs tsamplingFreq/dt velocity-Verlet steps. With the defaults (100 / 0.02) that is 5000
    // steps per call, and fpu.mcs grows by the same amount.
    fpu.doStep();
    // display phase  points on screen
    if(phasePlot){
      // Plots the phase point (x, v) of particle 1 only.
      phaseFrame.append(0, fpu.blocks.x[1], fpu.blocks.vx[1]);
      phaseFrame.render();
    }
    // plot x of all particles
    FPUFrame.clearData();
    for(int i = 0; i < fpu.N; i++){
      FPUFrame.append(0, i, fpu.blocks.x[i]);
    } 
    // Refreshes fpu.Ek from the configuration that fpu.doStep last passed to the spectral
    // analysis.
    fpu.spectrum();
    double s = fpu.entropy();
    energyFrame.append(2, fpu.mcs, s);
    // The x axis is the step count mcs, not the time t.
    metricFrame.append(2, fpu.mcs, 1.0/fpu.peMetric.metric);
  
    // Each call adds 5000 to mcs under the defaults, so this prints on every second call.
    if((fpu.mcs % 10000) == 0){
      control.println("t = " + fpu.t);
      // E and KE are totals left by the getE() at the end of fpu.doStep, so dividing by N gives
      // per-particle values.
      control.println("E/N = " + fpu.E/fpu.N);
      control.println("KE/N = " + fpu.KE/fpu.N);
      control.println();
    }
  }

  public void initialize(){
    int n = control.getInt("N");
    double beta = control.getDouble("beta");
    kmode = control.getInt("mode");
    double dt = control.getDouble("dt");
    int R = control.getInt("R");
    double e0 = control.getDouble("e0");
    String s = control.getString("Dynamics");
    // An FPU is created only when Dynamics is "MD", compared case-insensitively.
    if(s.equalsIgnoreCase("MD")){
      fpu = new FPU();// default setting
      System.out.println("MD simulation");
    }

    // sampling freq
    fpu.tsamplingFreq = control.getDouble("Sampling frequency");
    // initialize the fpu system
    fpu.initialize(n, kmode, R, beta, dt, e0);
    control.println("Initial E = " + fpu.getE()/fpu.N);

    // plot
    energyFrame.setAutoscaleX(true);
    metricFrame.setAutoscaleX(true);
    // simulation setting
    metricFrame.setAutoscaleY(true);
    FPUFrame.setAutoscaleY(false);
    // Uses a fixed y range of -1 to 1 so that the displacement plot does not rescale on every
    // frame.
    FPUFrame.setPreferredMinMaxY(-1, 1);
    FPUFrame.setConnected(true);
    FPUFrame.setMarkerSize(0, 0);
    FPUFrame.setMarkerSize(1, 0);
    if(phasePlot){
      phaseFrame.setConnected(true);
      phaseFrame.setMarkerShape(0, 0);
      phaseFrame.setMarkerShape(1, 0);
      phaseFrame.setMarkerShape(2, 0);
    }
    delayTime = 0; // no pause for plotting
  }

  public void reset(){
    control.setValue("Dynamics","MD");
    control.setValue("N",200);
    control.setValue("mode",3);
    control.setValue("R",10);// R corresponds to k in HO model.
    control.setValue("beta",0.1);
    control.setValue("dt",0.02);
    control.setValue("e0",0.2);
    // With dt = 0.02, this gives 5000 integration steps between samples.
    control.setValue("Sampling frequency",100);

    delayTime = 0;
    energyFrame.clearData();
    metricFrame.clearData();

    control.println("N: num of particles, must be the power of 2");
    control.println("mode = -1: initialize randomly, E/N = e0");
    control.println("mode = i: initialize with the ith mode");
    control.println("R: the interaction range");
    control.println("beta: nonlinear coeff of the beta model(cubic force)");
    control.println("dt: integration step");
    control.println("Sampling frequency: time between samples");
  }

  public void resetMetric(){
    metricFrame.clearData();
    energyFrame.clearData();
    // Clears the metric buffer and takes the current potential energy as the new baseline, so
    // later metric points start from here.
    fpu.resetMetric();
  }

  /**
   * Although this field is declared after the methods, its initializer runs before the constructor
   * body, like every other field.
   */
  PlotFrame metricFrame = new PlotFrame("time", "Metric", "Metric versus time");
  PlotFrame phaseFrame ;

  public FPUApp(){
   if(phasePlot){
     phaseFrame = new PlotFrame("q", "p", "Phase space");
   }
  }

  public static void main(String[] args){
    SimulationControl control = SimulationControl.createApp(new FPUApp(), args); // Creates the control window.
    // Adds a button that invokes this class's resetMetric method by name.
    control.addButton("resetMetric", "Reset Metric");
  }
}
