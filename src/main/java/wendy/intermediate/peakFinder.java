package wendy.intermediate;

import java.util.Random;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

public class peakFinder extends AbstractSimulation {

	double ycut = 0.5;
	PlotFrame SeriesFrame = new PlotFrame("x","y","y vs x");
	
	public peakFinder(){}
	
	@Override
	public void initialize() {
		double s[] = new double[1000]; // a random parameter series
		Random rnd = new Random();
		ycut = control.getDouble("ycut");
		// The plot shows only the new series and its peaks.
		SeriesFrame.clearData();
		
		s[0]=0;
		for(int i=0;i<s.length-1;i++){
			// Random walk with steps uniform in [-1, 1), starting at 0.
			s[i+1] = s[i]+2*(rnd.nextDouble()-0.5);
		}
		for(int i=0;i<s.length;i++){
			SeriesFrame.append(0, i, s[i]);
		}
		findPeaks(s);
	}

	@Override
	public void doStep() {
		
		
		
	}
	
	void findPeaks(double[] s){
		
		int xl;
		int xp=0;
		xl = findXl(s,0);
		if(xl==-1){
			System.out.println("No min found in the series, quittting ...");
			System.err.close();
		}
		// Searches alternate, minimum then peak then minimum, and stop when a search reaches the
		// end. Peaks are plotted as dataset 2 over the series in dataset 0.
		while(xl!=-1 && xp!=-1){
			xp = findXr(s,xl);
			if(xp!=-1){
				SeriesFrame.append(2, xp, s[xp]);
				xl = findXl(s,xp);
			}
		}
	}
	
	// index of the running maximum once the series has dropped more than ycut below it, or -1
	int findXr(double[] s, int i0){
		boolean found = false;
		double yp = s[i0];
		int xp = i0;
		while(i0<s.length-1&&!found){
			i0++;
			if(s[i0]>yp){
				yp = s[i0];
				xp = i0;
			}
			// A peak is confirmed only after a drop larger than ycut. With ycut 0.5, the values 0,
			// 1.0, 0.8, 0.4 confirm the peak at index 1 at the drop to 0.4.
			if((yp-s[i0])>ycut){
				found = true;
			}
		}
		if(found){
			return xp;
		}
		return -1;
	}

	// index of the running minimum once the series has risen more than ycut above it, or -1
	int findXl(double[] s,int i0){
		boolean found = false;
		int xl=i0;
		double yl = s[i0];
		while(i0<s.length-1&&!found){
			i0++;
			if((s[i0]-yl)>ycut){
				found = true;
			} else {
				if(s[i0]-yl<0){
					xl = i0;
					yl = s[i0]; // update
				}
			}
		}
		if(found){
			return xl;
		}
		return -1;
	}
	
	@Override
	public void reset() {
		control.setValue("ycut", 0.1);
	}

	public static void main(String[] args) {
		SimulationControl.createApp(new peakFinder());
	}

}
