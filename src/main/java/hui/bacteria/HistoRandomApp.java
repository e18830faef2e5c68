package hui.bacteria;

import org.opensourcephysics.controls.AbstractCalculation;
import org.opensourcephysics.controls.CalculationControl;
import org.opensourcephysics.frames.HistogramFrame;

public class HistoRandomApp extends AbstractCalculation{
	int L = 1900;
	int N =  1000000;
	double [] x; // holds the positions.
	HistogramFrame hist = new HistogramFrame("x","H(x)","H");
	public HistoRandomApp() {
		hist.setBinWidth(20);
		hist.setNormalizedToOne(true);
	}
	// Generate ncluster random numbers between 0 and L.
	// Sort them
	// Append the distances to HistogramFrame
	public void oneSet() {
		// Eight uniform points on [0,L) give seven gaps per set, so calculate() appends seven
		// million gaps.
		int ncluster = 8;
		x = new double[ncluster];
		for(int i=0;i<ncluster;i++) x[i] = Math.random()*L;

		// Sort them
		for(int i=0;i<ncluster;i++) for(int j=i+1;j<ncluster;j++) {
			if(x[i]>x[j]) {
				double s = x[j]; x[j] = x[i]; x[i] = s;
			}
		}
		// Append the distances to HistogramFrame
		for(int i=0;i<ncluster-1;i++) {
			double dx = x[i+1]-x[i];
			hist.append(dx);
		}
	}
	public void calculate() {
		for(int i=0;i<N;i++) oneSet();
	}
	public static void main(String [] args) {
		CalculationControl.createApp(new HistoRandomApp(),args);
	}
}
