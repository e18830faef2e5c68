/*
 * Runs a Wang-Landau sampling of a two-dimensional system over a window of volume per particle v
 * and packing fraction phi, and plots its histograms and density-of-states estimates as it goes.
 * reset fills the control with default values, and initialize copies them into the
 * WangLandau2DGraphics object and sizes the display. Each doStep may first run the one-time scan,
 * then advances the sampler by the requested number of steps. It then redraws every plot from the
 * sampler's arrays H, g, Hv and gv.
 */
package hui.WangLandau.hd2D;

import java.awt.Color;
import java.text.NumberFormat;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.DisplayFrame;
import org.opensourcephysics.frames.PlotFrame;

public class WangLandauHR2DApp extends AbstractSimulation {
	WangLandau2DGraphics wl = new WangLandau2DGraphics();
	DisplayFrame displayFrame = new DisplayFrame("HD Display");
	PlotFrame histogramFrame = new PlotFrame("v", "H(v)", "Histogram");
	PlotFrame histogramFrame_phi = new PlotFrame("phi", "H(phi)", "Histogram");
	PlotFrame densityFrame = new PlotFrame("v", "ln g(v)", "Density of States");
	PlotFrame densityFramev = new PlotFrame("v", "ln g(v)", "Density of States");
	PlotFrame histogramFramev = new PlotFrame("v", "ln g(v)", "Hv");
	PlotFrame densityFrame_phi = new PlotFrame("phi", "ln g(phi)", "Density of States");
	/**
	 * Read as a double but compared against an int counter in doStep, so a fractional value rounds
	 * up: 2.5 gives three sampler steps per display.
	 */
	double mcsPerDisplay;

	public void doStep() {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(3);
		// The counter is only checked once per display, so this prints only when a display
		// boundary lands on a multiple of 10000; the modification factor is printed as ln f, while
		// initialize prints f itself.
		if (wl.mcs%10000==0){
			control.println("Mcs: "+wl.mcs);
			control.println("f: "+Math.log(wl.f));
		}

		// The fixed-volume g(phi) scan of every v bin runs once, on the first step after Initialize;
		// the volume moves then refine gv.
		if (wl.scanning) wl.scan();
		for (int i=0; i<mcsPerDisplay; i++)	wl.doStep();
		histogramFrame.setMessage("mcs = " + wl.mcs);
		displayFrame.setMessage("mcs: " + wl.mcs 
				+ " v = " + nf.format(wl.get_v()) 
				+ " phi = " + nf.format(wl.phi));
		// Every frame is cleared and rebuilt from the full arrays each display, so the plots
		// always show current totals rather than adding to earlier points.
		histogramFrame.clearData();
		histogramFrame_phi.clearData();
		densityFrame.clearData();
		densityFrame_phi.clearData();
		densityFramev.clearData();
		histogramFramev.clearData();
		
		// H and g are indexed [phi bin][v bin], and a bin index is mapped to its lower edge as
		// index*binWidth + low; empty bins are skipped so they do not draw zeros.
		for (int i=0; i<wl.nphi; i++){
			for (int j=0; j<wl.nv; j++){
				// In the v plots the dataset number is the phi bin i, so each phi bin is drawn as
				// its own curve.
				if (wl.H[i][j]>0) histogramFrame.append(i, j*wl.binv+wl.v_low, wl.H[i][j]);
				if (wl.H[i][j]>0) histogramFrame_phi.append(j, i*wl.binphi+wl.phi_low, wl.H[i][j]);
				if (wl.g[i][j]>0) densityFrame.append(i, j*wl.binv+wl.v_low, wl.g[i][j]);
				if (wl.g[i][j]>0) densityFrame_phi.append(j, i*wl.binphi+wl.phi_low, wl.g[i][j]);
				if (wl.Hv[j]>0) histogramFramev.append(i, j*wl.binv+wl.v_low, wl.Hv[j]);
				if (wl.gv[j]>0) densityFramev.append(i, j*wl.binv+wl.v_low, wl.gv[j]);
			}
		}
	}

	public void initialize() {
		mcsPerDisplay = control.getDouble("steps per display");
		int n = control.getInt("N");
		wl.phi_low=control.getDouble("Phi_low");
		wl.phi_high=control.getDouble("Phi_high");
		// Volume per particle is the inverse of density, so the high density bound gives the low v
		// bound: rho_high 0.91 gives v_low of about 1.099, and rho_low 0.9 gives v_high of about
		// 1.111.
		wl.v_low = 1/control.getDouble("rho_high");
		wl.v_high = 1/control.getDouble("rho_low");
		// The bounds must be set before wl.initialize(n), and the display range is only read after
		// it, from wl.Lmax, with a 10% margin below and 20% above.
		wl.initialize(n);
		displayFrame.setPreferredMinMax(-0.1*wl.Lmax, 1.2*wl.Lmax, -0.1*wl.Lmax, 1.2*wl.Lmax);
		control.println("f: "+wl.f);
		histogramFrame.clearData();
		histogramFrame_phi.clearData();
		densityFrame.clearData();
		densityFrame_phi.clearData();
		control.clearMessages();
	}

	public void reset() {
		control.setValue("N", 64);
		control.setValue("Phi_low", 0.0);
		control.setValue("Phi_high", 0.8);
		control.setValue("rho_low", 0.9);
		control.setValue("rho_high", 0.91);
		control.setValue("steps per display", 1000);
		
		
		// A zero delay lets the simulation thread run steps back to back without pausing.
		delayTime = 0;
	}

	public WangLandauHR2DApp() {
		// This range is taken from wl.Lmax before any initialize call; initialize sets the range
		// again from the Lmax that follows from N.
		displayFrame.setPreferredMinMax(-0.1*wl.Lmax, 1.1*wl.Lmax, -0.1*wl.Lmax, 1.1*wl.Lmax);
		displayFrame.addDrawable(wl);
		// The 0 to 10000 y range is only a starting range, because autoscaling follows the data.
		histogramFrame.setPreferredMinMaxY(0, 10000);
		histogramFrame.setAutoscaleY(true);
		histogramFrame_phi.setPreferredMinMaxY(0, 10000);
		histogramFrame_phi.setAutoscaleY(true);
		densityFrame.setMarkerColor(0, Color.blue);
		densityFrame.setPreferredMinMaxY(0, 10000);
		densityFrame.setAutoscaleY(true);
	}

	public static void main(String[] args) {
		SimulationControl.createApp(new WangLandauHR2DApp());
	}
}
