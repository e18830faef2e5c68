/*
 * Open Source Physics front end for Traj. reset puts defaults into the control and calls
 * initialize, which copies them into Traj, refreshes its coefficients, sets the solver step and
 * prints the parameters. Every animation step calls run0, which advances 100 doStep calls, or 1000
 * solver steps, and plots three state values against time. run1, sol, equil and contour are other
 * drivers over the same Traj: alternative plots, an eigenvalue sweep over Atot, and grid files
 * from calAcytoFtip.
 */
package hui.actinCable.Hybrid.trajectory;

import java.io.FileOutputStream;
import java.io.PrintStream;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

public class TrajApp extends AbstractSimulation {
	Traj traj = new Traj();
	PlotFrame frame2d = new PlotFrame("Tf", "Acyto,Ftip,Fcable", "Phase space");

	public TrajApp(){
		delayTime = 0;
	}

	public void initialize() {
		// Tf, Ef and Ba become state[1], state[2] and state[0] through the order passed to
		// traj.initialize below.
		double tf0 = control.getDouble("Tf");
		double ef0 = control.getDouble("Ef");
		double ba0 = control.getDouble("Ba");
		double dt = control.getDouble("dt");
		traj.Ka = control.getDouble("Ka");
		traj.Kf = control.getDouble("Kf");
		traj.M =  control.getDouble("M");
		traj.Ftot = control.getDouble("Nf");
		traj.Atot = control.getDouble("Na");
		traj.rminusA = control.getDouble("rminusA");
		traj.rminusF = control.getDouble("rminusF");
		// The Traj fields must be set before this call, because getABCD inside it reads Ka, Kf,
		// rminusA and rminusF.
		traj.initialize(new double[] { ba0, tf0, ef0 });
		traj.ode_solver.initialize(dt);
		traj.printParams();
	}

	public void reset() {
		control.setValue("Tf", 0.2);
		control.setValue("Ef", 0.1);
		control.setValue("Ba", 0.8);
		control.setValue("Ka", 3.5);
		control.setValue("Kf", 10.0);
		control.setValue("M", 2000);
		control.setValue("Nf",6000);
		control.setValue("Na",1132383);
		control.setValue("rminusA","0.125");
		control.setValue("rminusF","0.125");		
		control.setValue("dt", 0.01);				
		initialize();
		control.println("Blue: Ba vs. Tf; Black: Ef vs. Tf");
		control.println("Quantities are normalized by total");
	}

	protected void doStep() {
		run0();
	}

	public void kick(){
		// The "kick" button added in main calls this. Atot is read directly by getRate, so the
		// change applies from the next step without a call to getABCD.
		traj.Atot *=0.1;
	}
	public void run0(){
		for (int i = 0; i < 100; i++) traj.doStep();


		// Curve 0 is state[0], curve 1 is state[2] and curve 2 is state[1], each against time in
		// state[3].
		frame2d.append(0,traj.state[3], traj.state[0]);//Acyto
		frame2d.setMessage("t="+ decimalFormat.format(traj.state[3]));
		frame2d.append(1,traj.state[3], traj.state[2]);
		frame2d.append(2,traj.state[3], traj.state[1]);
	}
	public void run1(){
		for (int i = 0; i < 20; i++) traj.doStep();
		frame2d.append(0,traj.state[0]/traj.Ftot, traj.state[1]);
		frame2d.setMessage("t="+ decimalFormat.format(traj.state[3]));		
		frame2d.append(1,traj.state[0]/traj.Ftot, traj.state[2]);

	}	
	public void sol(){
		// Plots the solver's two flags e[0] and e[1] against Atot, then lowers Atot by 2000, so
		// repeated calls sweep downward.
		double [] e = traj.calEigenvalues(0);
		frame2d.append(1, traj.Atot, e[0]);
		frame2d.append(2, traj.Atot, e[1]);
		traj.Atot -= 2000;
	}
	public void equil(){
		for (int i = 0; i < 5000; i++) traj.doStep();
		frame2d.append(0,traj.state[0]/traj.Ftot, traj.state[1]/traj.Ftot);
		frame2d.setMessage("t="+ decimalFormat.format(traj.state[3]));		
		frame2d.append(1,traj.state[0]/traj.Ftot, traj.state[2]/traj.Atot);

	}	
	// Write contour data of Acyto and Ftip over a grid of a and f
	public void contour(){
		// a runs from 0.2 and f from 0 in steps of 0.2 while below 30, giving roughly 150 by 150
		// grid points; accumulated rounding can shift the last point.
		double d = 0.2;
		double fmax = 30;
		double amax =30;
		double a=0, f=0;
		String fname="";
		try{
			String prefix="contour_img";
			fname = prefix+"_a"+".txt";
			FileOutputStream dump_img_a = new FileOutputStream(fname);
			PrintStream dump_img_a_p = new PrintStream(dump_img_a);
			fname = prefix+"_f"+".txt";
			FileOutputStream dump_img_f = new FileOutputStream(fname);
			PrintStream dump_img_f_p = new PrintStream(dump_img_f);
			fname = prefix+"_none"+".txt";
			FileOutputStream dump_img_none = new FileOutputStream(fname);
			PrintStream dump_img_none_p = new PrintStream(dump_img_none);

			prefix="contour_xy";
			fname = prefix+"_a"+".txt";
			FileOutputStream dump_xy_a = new FileOutputStream(fname);
			PrintStream dump_xy_a_p = new PrintStream(dump_xy_a);
			fname = prefix+"_f"+".txt";
			FileOutputStream dump_xy_f = new FileOutputStream(fname);
			PrintStream dump_xy_f_p = new PrintStream(dump_xy_f);

			do{
				a = d;
				do{
					// In the first row f is 0, so the division by b inside phiFunciton makes v[1]
					// NaN there.
					double[]v = traj.calAcytoFtip(a, f);
					dump_xy_a_p.println(a +"\t"+ f +"\t" + v[0]);
					dump_xy_f_p.println(a +"\t"+ f +"\t" + v[1]);
					double fs0= 0.05;
					double fs1= 0.3;
					double as0=0.6;
					double as1=0.8;
					// These are the same cut-offs as DataTransform's filters. v[1] is kept when
					// a/0.95-20 <= f <= a/0.7-1/0.3, and v[0] when 0.2a+0.25 <= f <= 0.4a+2/3. For
					// a=10 that means f in [-9.47, 10.95] for v[1] and [2.25, 4.67] for v[0].
					if(f<a/(1-fs0)-1/fs0 || f > a/(1-fs1)-1/fs1) v[1]=0; // Not within the triangle
					if(f< a*(1-as1)+(1.0-as1)/as1 || f> a*(1-as0)+(1-as0)/as0) v[0]=0; // Not within the triangle

					// The image files get one line per f value and one column per a value. The
					// "_none" file has the same shape filled with 0.5, while the xy files list
					// points with a blank line between rows.
					dump_img_a_p.print(v[0] +"\t");
					dump_img_f_p.print(v[1] +"\t");
					dump_img_none_p.print("0.5\t");
					
					a += d;
				} while(a < amax);
				dump_xy_a_p.println();
				dump_xy_f_p.println();
				dump_img_a_p.print("\n");
				dump_img_f_p.print("\n");
				dump_img_none_p.print("\n");
				f += d;
			} while(f<fmax);

			dump_img_a_p.close();
			dump_img_f_p.close();
			dump_img_none_p.close();	
			dump_xy_a_p.close();
			dump_xy_f_p.close();
		}
		catch(Exception e){
			// fname holds whichever file name was set last, so an error raised during the grid
			// loop reports the last xy file.
			System.err.println("Error Opeing file\t"+ fname);
		}

	}

	public static void main(String[] args) {

		SimulationControl control = SimulationControl.createApp(new TrajApp());
		control.addButton("kick", "Change Nf");

	}
}
