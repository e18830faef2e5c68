/*
 * Keeps the same running means and standard deviations as the 1D accumulator, one per cell of an
 * Nx by Ny grid fixed at construction. Each append adds into the sums and counts one sample.
 * getData divides by that count, and getStd first recomputes the means when an append has made
 * them stale.
 */
package hui.Math;

public class DataAccumulator2D {
	private int counter=0;
	private double sum[][], sum2[][], data[][], data2[][];
	private int Nx,Ny;
	private boolean calculated=false;
	
	public DataAccumulator2D(int _Nx, int _Ny) {
		Nx= _Nx;
		Ny = _Ny;
		reset();
	}
	
	public void append(double [][] d) {
		calculated = false;
		for(int i = 0; i < Nx;i++) 
			for(int j = 0; j < Ny;j++) {
				// Only the first Nx rows and Ny columns of d are read; a smaller array throws.
				sum[i][j] += d[i][j];
				sum2[i][j] += d[i][j]*d[i][j];
		}
		counter++;
	}
	
	
	public double [][] getData() {
		calculated = true;
		if(counter==0) {
			return data;
		}
		for(int i = 0; i < Nx;i++) 
			for(int j = 0; j < Ny;j++) {
				data[i][j] = sum[i][j]/counter;
				data2[i][j] = sum2[i][j]/counter;
		}
		return data;
	}
	
	public double [][] getStd() {
		double []s[] = new double[Nx][Ny];
		if(calculated){
			for(int i = 0; i < Nx;i++) 
				for(int j = 0; j < Ny;j++) {
					s[i][j] = Math.sqrt(data2[i][j] - data[i][j]*data[i][j]);
			}
			return s;
		}
		getData(); //make sure that data2 is calculated
		return getStd();
	}

	public void reset(){
		counter = 0;
		// Fresh arrays are allocated, so grids returned earlier by getData keep their old values.
		sum = new double[Nx][Ny]; 
		sum2 = new double[Nx][Ny]; 
		data = new double[Nx][Ny]; 
		data2 = new double[Nx][Ny];
		for(int i = 0; i < Nx;i++) 
			for(int j = 0; j < Ny;j++) {
				sum[i][j]	=0;
				sum2[i][j]	=0;
				data[i][j]	=0;
				data2[i][j]	=0;
		}
	}
	
	
}
