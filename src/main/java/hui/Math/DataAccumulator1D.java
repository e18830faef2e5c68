/*
 * Accumulates running per-element sums and sums of squares over repeated samples, then reports
 * their means and population standard deviations. Each append adds one sample and bumps the shared
 * counter. getData divides the sums by that counter, and getStd reuses those means while the
 * calculated flag shows they are current.
 */
package hui.Math;

public class DataAccumulator1D {
	private int counter=0;
	private double sum[], sum2[], data[], data2[];
	double x[];
	private boolean calculated=false;
	
	public DataAccumulator1D(int size) {
		reset(size);
	}
	
	/**
	 * Updates only element 0, so it suits a size-1 accumulator; the other entries stay untouched.
	 */
	public void append(double d){
		calculated=false;
		sum[0]+=d; sum2[0]+=d*d;
		counter++;
	}
	
	public void append(double [] d) {
		// A sample whose length differs from the accumulator size is dropped silently and is not
		// counted.
		if(d.length != sum.length) {
			return;
		}
		calculated = false;
		for(int i = 0; i < d.length;i++) {
			sum[i]+=d[i]; sum2[i]+=d[i]*d[i];
		}
		counter++;
	}
	
	public void append(double [][] d) {
		int Nx = d.length; int Ny = d[0].length;
		int N = Nx*Ny;
		if(N != sum.length)
			return;
		calculated = false;
		for(int i = 0; i < Nx; i++) {
			for(int j = 0; j < Ny; j++) {
				// Flattens column-major: with Nx=3, d[1][2] lands at index 2*3+1=7.
				sum[j*Nx+i] += d[i][j];
				sum2[j*Nx+i] += d[i][j]*d[i][j];
			}
		}
		counter++;
	}
	
	public void append(double [] _x, double [] d) {
		if(d.length != sum.length) {
			return;
		}
		calculated = false;
		x = _x;
		for(int i = 0; i < d.length;i++) {
			sum[i]+=d[i]; sum2[i]+=d[i]*d[i];
		}
		counter++;
	}
	
	public double [] getData() {
		// With no samples it skips the division and returns the array as it is, all zeros after a
		// reset.
		calculated = true;
		if(counter==0) {
			return data;
		}
		for(int i = 0; i < data.length;i++) {
			data[i] = sum[i]/counter;
			data2[i] = sum2[i]/counter;
		}
		return data;
	}
	
	public double [] getStd() {
		double []s = new double[data.length];
		if(calculated){
			for(int i = 0; i < data.length;i++) {
				// Population variance is the mean of squares minus the squared mean: samples 1 and
				// 3 give sqrt(5-4)=1.
				s[i] = Math.sqrt(data2[i] - data[i]*data[i]);
			}
			return s;
		}
		getData(); //make sure that data2 is calculated
		return getStd();
	}

	public double [] getX() {
		return x;
	}
	
	public void reset(){
		counter = 0;
		x = new double[sum.length]; // append(_x, d) keeps the caller's array
		for(int i = 0; i < sum.length;i++) {
			sum[i]	=0;
			sum2[i]	=0;
			data[i]	=0;
			data2[i]	=0;
			x[i]=0;
		}
	}
	
	public void reset(int size){
		counter = 0;
		sum = new double[size];
		sum2 = new double[size];
		data = new double[size];
		data2 = new double[size];
		x = new double[size];
		for(int i = 0; i < sum.length;i++) {
			sum[i]	=0;
			sum2[i]	=0;
			data[i]	=0;
			data2[i]	=0;
			x[i]=0;
		}
	}
	
}
