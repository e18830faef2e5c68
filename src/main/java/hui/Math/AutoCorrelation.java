/*
 * Buffers a series through append, then computeCorrelation(tm) copies it into an array and
 * computes the normalized autocorrelation for lags 0 to tm. The array overload reads the shared
 * tauMax field, which the list overload sets first.
 */
package hui.Math;

import java.util.ArrayList;

public class AutoCorrelation {
	
	// constructor:
	public AutoCorrelation() {
	}
	
	int tauMax = 0;
	ArrayList<Double> x = new ArrayList<Double>();

	public void append(double a){
		x.add(new Double(a));
		
	}
	
	public double [] computeCorrelation(int tm){
		tauMax = tm;
		double [] d = new double [x.toArray().length];
		for (int i = 0; i < d.length; i++){
			d[i] = (Double)x.toArray()[i];
		}
		return computeCorrelation(d);
	}
	
	/**
	 * Lag tau averages (x[t]-mean)(x[t+tau]-mean) over the N-tau available pairs and divides by
	 * the variance. A lag of N or more has no pairs and yields NaN.
	 */
	public double [] computeCorrelation(double[] x){
		double [] c = new double[tauMax+1];

		double xAccumulator = 0;
		double x2Accumulator = 0;
		int numberOfPoints = x.length;
		
		for (int t = 0; t < numberOfPoints; t++){
			
			xAccumulator += x[t];
			x2Accumulator += x[t]*x[t];
			
			
		}
		double averagex = xAccumulator/(numberOfPoints);
		// Dividing by the variance makes c[0] = 1. A constant series gives NaN values.
		double normx =  x2Accumulator/numberOfPoints - averagex*averagex; 
		int counter;
		for (int tau = 0; tau <= tauMax; tau++){
			double c_xAccumulator = 0;

			counter = 0;
			for (int t = 0; t < numberOfPoints - tau; t++){
				counter++; 
				c_xAccumulator += (x[t] - averagex)*(x[t+tau] - averagex);
			}
			c[tau] = (  c_xAccumulator/counter )/(normx);
		}
		return c;
	}
}
