/*
 * Drives Chemo1d from an Open Source Physics control panel, plotting the field against position
 * after every batch of steps. reset fills in the control values, initialize copies them into the
 * simulation and starts it, and doStep advances and redraws.
 */
package hui.bacteria.phasefield;

import java.text.NumberFormat;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

public class Chemo1dApp extends AbstractSimulation{
	PlotFrame fieldPlot;
	Chemo1d sim;
	int mcsPerDisplay = 20;
	NumberFormat nf = NumberFormat.getInstance();
	long t0 = System.currentTimeMillis();
	String fname = "";
	public Chemo1dApp(){
		super();
		fieldPlot = new PlotFrame("t","Mean fields","Phase field model");
		sim = new Chemo1d();
		nf.setMinimumFractionDigits(1);
		nf.setMaximumFractionDigits(1);
		fieldPlot.setPreferredMinMaxY(-2,2);
		fieldPlot.setConnected(true);
		fieldPlot.setMarkerSize(0,0);
	}
	/**
	 * These values must be set before sim.initialize, which reads Lx, dx, dt, rndSeed and phi_i
	 * when it builds the start field.
	 */
	public void initialize(){
		sim.Lx = control.getDouble("Lx");
		sim.dx = control.getDouble("dx");
		sim.dt = control.getDouble("dt");
		sim.rndSeed = control.getInt("Seed");
		sim.phi_i = control.getDouble("Equilibrium ψ");

		mcsPerDisplay = control.getInt("mcsPerDisplay");

		// fname is empty, so the field starts random with Lx/dx sites, 40 for the reset values 20
		// and 0.5.
		sim.initialize(fname);

		delayTime = 0;
		nf.setMaximumFractionDigits(3);
	}
	public void doStep(){
		// Each refresh advances time by mcsPerDisplay*dt, for example 100*0.002 = 0.2 with the
		// reset values.
		for(int i=0;i<mcsPerDisplay;i++){
			sim.step();
		}
		PlotField();
	}
	public void PlotField(){
		fieldPlot.clearData();
		// sim.N and sim.dx are read on every refresh because they change as cells grow and the
		// lattice splits, so the plotted length N*dx grows over time.
		for(int i=0;i<sim.N;i++)
			
			fieldPlot.append(0, (i*sim.dx), sim.phi[i]);
		// initialize raises the maximum fraction digits to 3, so time is shown to three decimals.
		fieldPlot.setMessage("t = "+nf.format(sim.t));
	}
	public void reset(){
		control.setAdjustableValue("Lx",20);
		control.setAdjustableValue("dx",0.5);
		// The explicit step is stable only for dt below about 0.003 at dx = 0.5 (the R2 term).
		control.setAdjustableValue("dt",0.002);
		control.setAdjustableValue("Equilibrium ψ",-0.3);
		control.setAdjustableValue("mcsPerDisplay",100);
		control.setAdjustableValue("Seed", 1);
		info();
		delayTime = 0;
		fieldPlot.clearData();
	}
	public void info(){
		control.println("Lx: Linear dimension of the system, Ly = Lx");
		control.println("dx: lattice spacing");
		control.println("dt: time interval to integrate");
		control.println("mcsPerDisplay: # of steps to refresh the plot");
		control.println("Seed: Random number seed");
	}
	public static void main(String[] args) {
		SimulationControl.createApp(new Chemo1dApp());
	}
}
