/*
 * Smooths a series with a sliding window. Values enter a cyclic buffer one at a time, and each
 * output takes the buffer's average and its getKurt value, kept in kurt, before the next value
 * enters.
 */
package hui.Math;

public class MovingAverage{
double[] x=null, y;
public double[] kurt;
private double tWindow;
private CyclicBuffer buffer;

public MovingAverage(){
	
}
	public MovingAverage(double _tWindow){
		tWindow = _tWindow;
	}
	
	public double[] calculate(double[] _x, double[] _y, double _tWindow){
		y=_y;
		if(_x==null){
			x = new double[y.length];
			for(int i=0; i < y.length; i++)
				x[i] = i;
		} else x=_x;
		tWindow = _tWindow;
		double[] y_ave = new double[y.length];
		kurt= new double[y.length];

		// The step comes from the first two x values only, so y needs at least two points and x is
		// taken as evenly spaced.
		double _dt = x[1]-x[0];
		int nWindow = (int) (tWindow/_dt);
		int halfWindow = nWindow/2;
		buffer = new CyclicBuffer(nWindow);

		int nPoints = y.length;
		int i,j;
		// Prefills the points before the start, clamping indices to y[0] and y[nPoints-1].
		for(i=0; i < nWindow; i++){
			// With tWindow 5 and a step of 1, nWindow is 5 and halfWindow is 2, so the buffer
			// receives y[0], y[0], y[0], y[1], y[2].
			j = i-halfWindow;
			if(j < 0) j = 0;
			if(j >= nPoints) j = nPoints-1;
			buffer.append(y[j]);
		}
		
		for(i=0; i < nPoints; i++){
			y_ave[i] = buffer.average();
			kurt[i] = buffer.getKurt();
			j = i + halfWindow;
			// Near the end the last value is repeated rather than reading past the array.
			if(j>=nPoints) j = nPoints-1;
			buffer.append(y[j]);
		}
		return y_ave;
		
	}
	
	public double[] getX(){
		return x;
	}
}
