/*
 * Keeps per-voxel running sums and sums of squares over Nx by Ny by Nz samples and turns them into
 * means and population standard deviations. All voxels share one sample count, and getData divides
 * by it. When an append has cleared the calculated flag, getStd calls getData and then recurses
 * once to use the fresh means.
 */
package hui.Math;

public class DataAccumulator3D {
	private int counter=0;
	private double sum[][][], sum2[][][], data[][][], data2[][][];
	private int Nx,Ny, Nz;
	private boolean calculated=false;
	
	public DataAccumulator3D(int _Nx, int _Ny, int _Nz) {
		Nx= _Nx;
		Ny = _Ny;
		Nz = _Nz;
		reset();
	}
	
	public void append(double [][][] d) {
		calculated = false;
		for(int i = 0; i < Nx;i++) 
			for(int j = 0; j < Ny;j++)
				for(int k = 0; k < Nz;k++) { 
					sum[i][j][k] += d[i][j][k];
					sum2[i][j][k] += d[i][j][k]*d[i][j][k];
		}
		counter++;
	}
	
	
	public double [][][] getData() {
		calculated = true;
		if(counter==0) {
			// An empty accumulator skips the division and returns the zeroed grid.
			return data;
		}
		for(int i = 0; i < Nx;i++) 
			for(int j = 0; j < Ny;j++)
				for(int k = 0; k < Nz;k++) {
					data[i][j][k] = sum[i][j][k]/counter;
					data2[i][j][k] = sum2[i][j][k]/counter;
		}
		return data;
	}
	
	public double [][][] getStd() {
		double []s[][] = new double[Nx][Ny][Nz];
		if(calculated){
			for(int i = 0; i < Nx;i++) 
				for(int j = 0; j < Ny;j++)
					for(int k = 0; k < Nz;k++) 
						s[i][j][k] = Math.sqrt(data2[i][j][k] - data[i][j][k]*data[i][j][k]);
			return s;
		}
		getData(); //make sure that data2 is calculated
		return getStd();
	}

	public void reset(){
		counter = 0;
		sum = new double[Nx][Ny][Nz]; 
		sum2 = new double[Nx][Ny][Nz]; 
		data = new double[Nx][Ny][Nz]; 
		data2 = new double[Nx][Ny][Nz];
		for(int i = 0; i < Nx;i++) 
			for(int j = 0; j < Ny;j++)
				for(int k = 0; k < Nz;k++) {
					sum[i][j][k]	=0;
					sum2[i][j][k]	=0;
					data[i][j][k]	=0;
					data2[i][j][k]	=0;
		}
	}
	
	
}
