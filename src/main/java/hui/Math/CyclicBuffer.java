/*
 * Keeps the most recent values in a fixed ring, writing toward lower indices. When asked to hold
 * more than maxNumOfPoints values, it sums each run of binsize consecutive appends into one slot.
 */
package hui.Math;

/**
 * This class is not well designed: input array could not be too large.
 */
public class CyclicBuffer {
	double [] buffer;
	int npoints;
	/** limited by time consumming */
	public static int maxNumOfPoints = 10000;
	
	int head;
	/** Used for combining points */
	private int counter;
	private int binsize;
	private double sum = 0;
	private double kurt = 0;	
	
	
	public CyclicBuffer(){
		head = 0;
		buffer = null;
		npoints=0;
		counter = 0;
		binsize = 1;
	}
	
	public CyclicBuffer(int _n){
		this.initialize(_n);
	}
	
	public void initialize(int _n){
		if (_n<1){
			_n = 1;
		}
		
		npoints=_n;
		binsize = 1;
		counter = 0;
		if (_n > maxNumOfPoints){
			// For _n = 25000: binsize = 2 and npoints = 12500.
			binsize = _n/maxNumOfPoints;
			npoints = _n/binsize;
		}
		
		head = 0;
		buffer = new double[npoints];
		this.setAll(0);
	}

	public void append(double v){	
		// The head slot holds the running sum of the current bin. Once the bin is full, head steps
		// back one slot, wrapping from 0 to npoints-1, and the oldest bin is overwritten.
		if( counter == binsize ){
			counter = 0;
			head = (head-1+npoints)%npoints;
			sum = 0;
		}
		sum += v;
		counter++;
		buffer[head] = sum;
	}
	
	private void setAll(double v){ 
		for (int i=0; i<npoints; i++){
			buffer[i] =v;
		}
	}
		
	public double sum(){
		double s=0;
		for (int i=0; i<npoints; i++){
			s += buffer[i];
		}
		return s;
	}

	public double getKurt(){
		double x1 = 0.0;
		double x2 = 0.0;
		double x3 = 0.0;
		double x4 = 0.0;
		for(int i=0; i<npoints; i++){
			double xd = buffer[i];
			double xd2 = xd*xd;
			x1 += xd;
			x2 += xd2;
			x3 += xd2*xd;
			x4 += xd2*xd2;
		}
		int n = buffer.length;
		x1 /= n;
		x2 /= n;
		x3 /= n;
		x4 /= n;
		double xc2 = x2 - x1*x1;		
		double xc4 = -3*x1*x1*x1*x1 + 6*x1*x1*x2 - 4*x1*x3 + x4;
		// Excess kurtosis from raw moments: the fourth central moment over the squared variance,
		// minus 3.
		kurt = xc4/xc2/xc2 - 3;
		return kurt;
	}
	
	/**
	 * Dividing by binsize turns bin sums into a per-value mean. Slots not yet written still count
	 * as zeros.
	 */
	public double average(){
		return sum()/npoints/binsize;
	}
	
	public double valueAtTail(){
		return buffer[(head-1+npoints)%npoints];
	}
	public double valueAtHead(){
		return buffer[head];
	}
	
	/**
	 * Starting at head lists the newest slot first, then progressively older ones.
	 */
	public double [] getArray(){
		double [] a = new double [buffer.length];
		for (int i=0; i<a.length; i++){
			int j = (head+i)%npoints;
			a[i] = buffer[j];
		}
		return a;
	}
}
