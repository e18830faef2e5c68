/*
 * Reads a data file named in the control panel, takes one column from every row long enough to
 * hold it, and plots that column's autocorrelation for lags 0 to 999. calculate runs on each
 * Calculate press, and reset restores the default inputs.
 */
package hui.actinCable.Hybrid;

import hui.Math.AutoCorrelation;

import java.util.ArrayList;

import org.opensourcephysics.controls.AbstractCalculation;
import org.opensourcephysics.controls.CalculationControl;
import org.opensourcephysics.frames.PlotFrame;

public class DataAnalysis extends AbstractCalculation{
	
	ArrayList<double[]> data;
	
	AutoCorrelation corr=new AutoCorrelation();
		
	double t=0;
	
	PlotFrame CorrFrame;
	
	String fname="data/a";
	
	DataAnalysis(){
		CorrFrame = new PlotFrame( "t", "Corr", "Correlation");
	}
	
	public void calculate(){
		fname=control.getString("file name");
		int icol=control.getInt("col num");

		data=Io.read_in_array(fname);
		// each Calculate starts afresh
		corr=new AutoCorrelation();
		CorrFrame.clearData();
		// The plot loop reads d[0] to d[999], so computeCorrelation must return at least tmax
		// values.
		int tmax=1000;
		for(int i=0;i<data.size();i++){
			// read_in_array gives null for the # comment lines and an empty row for a blank one
			if(data.get(i)!=null && data.get(i).length>icol) corr.append(data.get(i)[icol]);
		}
		
		double[] d=corr.computeCorrelation(tmax);
		
		for(int i=0;i<tmax;i++){
			CorrFrame.append(1, i, d[i]);
		}
			
		CorrFrame.render();
	}
	
	public void reset(){
		control.setValue("file name", fname);
		// The column index is zero-based, so 1 selects the second column.
		control.setValue("col num", 1);
		CorrFrame.clearData();
	}
	
	public static void main(String[] args)  {
		CalculationControl.createApp(new DataAnalysis());
	}

}
