/*
 * Plots the points that the Mandelbrot test accepts, one horizontal row per simulation step.
 * initialize reads the grid size and bounds from the control and sets a square spacing ds. Each
 * doStep sweeps x across the range at the current y, appends the points for which iterate(50)
 * returns true, then raises y by ds. reset fills in the default control values that initialize
 * reads later.
 */
package hui.tutorial.Mandelbrot;

import java.awt.Color;
import java.util.Random;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

public class MandelbrotApp extends AbstractSimulation {
	Mandelbrot mad;
	Random rnd;
	PlotFrame MandelPlot = new PlotFrame("x","y","Mandelbrot");
	double y;
	int N;
	double ds;
	double xmin;
	double xmax;
	double ymin;
	double ymax;
	
	public void initialize() {
		mad = new Mandelbrot();
		rnd = new Random(1);
		MandelPlot.setMarkerSize(0, 0);
		N = control.getInt("N");
		xmin = control.getDouble("xMin");
		xmax = control.getDouble("xMax");
		ymin = control.getDouble("yMin");
		ymax = control.getDouble("yMax");
		MandelPlot.setPreferredMinMax(xmin,xmax,ymin,ymax);
		MandelPlot.setAutoscaleX(false);
		MandelPlot.setAutoscaleY(false);
		MandelPlot.setMarkerColor(0, Color.MAGENTA);
		double dx=xmax-xmin;
		double dy=ymax-ymin;
		// ds comes from the shorter side, so the grid stays square: with the defaults, 2 by 2 and
		// N=200, ds is 0.01 in both directions.
		ds = dx>dy?dy:dx;
		ds /= N;
		y=ymin;
	}
	public void doStep() {
		double x=xmin;
		while (x< xmax) {
			mad.setC(x,y);
			if (mad.iterate(50)) { 
				MandelPlot.append(0,x,y);
			}
			x+=ds;

		}
		y+=ds;
	}
	public void reset() {
		control.setValue("N",200);
		control.setValue("xMin",-1.5);
		control.setValue("xMax",0.5);
		control.setValue("yMin",-1.0);
		control.setValue("yMax",1.0);
	}
	public static void main(String args[]) {
		MandelbrotApp app = new MandelbrotApp();
		SimulationControl control = new SimulationControl(app);
		app.setControl(control);
	}
}
