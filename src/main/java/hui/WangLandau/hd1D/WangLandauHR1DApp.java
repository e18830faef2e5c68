/*
 * Drives the hard-rod Wang-Landau sampler from a simulation control panel. initialize reads N,
 * Lmin and Lmax and has the sampler size its arrays. Each doStep runs the sampler, then replots
 * the visited histogram, the positive ln g entries and the whole g grid. The sampler is also the
 * display frame's drawable, so the rods are drawn as they move.
 */
package hui.WangLandau.hd1D;

import java.awt.Color;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.DisplayFrame;
import org.opensourcephysics.frames.PlotFrame;
import org.opensourcephysics.frames.Scalar2DFrame;

/**
* <p>Title: WangLandauHR1DApp.java </p>
 *  * <p>Description: GUI for hard rod 1D Wang-Landau simulation.</p>
*
*/
public class WangLandauHR1DApp extends AbstractSimulation {
	WangLandau1DPBC wl = new WangLandau1DPBC();

	DisplayFrame displayFrame = new DisplayFrame("HD Display");
	PlotFrame histogramFrame = new PlotFrame("d2", "H(d2)", "Histogram");
  PlotFrame densityFrame = new PlotFrame("V", "ln g(V)", "Density of States");
	Scalar2DFrame clusterFrame = new Scalar2DFrame("g(d2,V):2D Density of states");

	double mcsPerDisplay;

	/**
	 * doStep
	 */
	public void doStep() {
		// mcsPerDisplay is a double, so a fractional value rounds the step count up: 2.5 runs
		// three sampler steps.
		for (int i = 0; i < mcsPerDisplay; i++) {
			wl.doStep();
		}
		histogramFrame.setMessage("mcs = " + wl.mcs);
		histogramFrame.clearData();
    densityFrame.clearData();
		for (int i = 0; i < wl.nx; i++) {
			for (int j = 0; j < wl.ny; j++) {
				// Each volume bin j becomes its own dataset, plotting count against d2 index i;
				// unvisited bins are skipped.
				if (wl.H[i][j] > 0)
          histogramFrame.append(j, i, wl.H[i][j]);
			}
		}

    for (int i = 0; i < wl.nx; i++) {
      for (int j = 0; j < wl.ny; j++) {
        // Each d2 bin i becomes a dataset of ln g against rod length j*binv+Lmin; with binv 0.1
        // and Lmin 10, j=20 gives 12.0.
        if (wl.g[i][j] > 0)
          densityFrame.append(i, j*wl.binv+wl.Lmin, wl.g[i][j]);
      }
    }

		clusterFrame.setAll(wl.g);
	}

	/**
	 * initialize
	 */
	public void initialize() {
		mcsPerDisplay = control.getDouble("steps per display");

    double lmax = control.getDouble("Lmax");
    double lmin = control.getDouble("Lmin");
    int n = control.getInt("N");
		wl.initialize(n, lmin, lmax);
                // The frame bounds use wl.Lmax, which is only set by the initialize call above.
                displayFrame.setPreferredMinMax( -0.1*wl.Lmax, 1.1*wl.Lmax, -0.1*wl.Lmax, 10);
		clusterFrame.setBackground(Color.BLACK);
		histogramFrame.clearData();
    densityFrame.clearData();
		control.clearMessages();
	}

	/**
	 * reset
	 */
	public void reset() {
    // With these defaults the sampler starts at L = (10+15)/2 = 12.5.
    control.setValue("N", 10);
    control.setValue("Lmin", 10);
                control.setValue("Lmax", 15);
		control.setValue("steps per display", 10);
		delayTime = 0;
	}

	/**
	 * WangLandauHR1DApp
	 */
	public WangLandauHR1DApp() {
                displayFrame.setPreferredMinMax( -0.1*wl.Lmax, 1.1*wl.Lmax, -0.1*wl.Lmax, 10);
		displayFrame.addDrawable(wl);
		histogramFrame.setPreferredMinMaxY(0, 10000);
    histogramFrame.setAutoscaleY(true);

    densityFrame.setMarkerColor(0, Color.blue);
    densityFrame.setPreferredMinMaxY(0, 10000);
    densityFrame.setAutoscaleY(true);
	}

	/**
	 * main
	 *
	 * @param args String[]
	 */
	public static void main(String[] args) {
		SimulationControl.createApp(new WangLandauHR1DApp());

	}
}
