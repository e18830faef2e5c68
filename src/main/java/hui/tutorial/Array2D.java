/*
 * Holds an nx-by-ny grid of doubles, fills it with uniform random values in [0,1), prints it,
 * transposes square grids in place and sums columns. main runs these steps in order on a 3x3 grid,
 * so the column sums it prints are the row sums of the original grid.
 */
package hui.tutorial;

import java.util.Random;

public class Array2D {
	
	int nx;
	int ny;
	double[][] mat;
	
	Array2D(){
		this.ny = 3;
		this.nx = 3;
		this.mat = new double[this.nx][this.ny];
	}
	
	Array2D(int x, int y){
		this.nx = x;
		this.ny = y;
		mat = new double[this.nx][this.ny];
	}
	
	void initialize() {
		Random rnd = new Random();
		System.out.println("Initializing the 2D array ...");
		for(int i=0; i<this.nx;i++) {
			for(int j=0;j<this.ny;j++) {
				mat[i][j] = rnd.nextDouble();
			}
		}
	}
	
	void print_array2D() {
		System.out.println("Printing the 2D array ...");
		for(int i=0; i<this.nx;i++) {
			for(int j=0;j<this.ny;j++) {
				System.out.print(mat[i][j] + "\t");
			}
			System.out.println();
		}
	}
	
	void print_array1D(double[] a) {
		System.out.println("Printing the 1D array ...");
		for(int j=0;j<this.ny;j++) {
			System.out.print(a[j] + "\t");
		}
		System.out.println();	
	}
	
	/**
	 * Swaps each pair across the diagonal exactly once. Because j starts at i, mat[0][1] and
	 * mat[1][0] swap only when i=0; starting j at 0 would swap them back. The square check reads
	 * the array's real lengths.
	 */
	void transpose() {
		System.out.println("Transposing the 2D array ...");
		int nr = this.mat.length;
		int nc = this.mat[0].length;
		if (nr != nc) {
			System.out.println("Not a square matrix!");
			return;
		}
		for(int i=0; i<this.nx;i++) {
			for(int j=i;j<this.ny;j++) {
				double t = mat[i][j]; 
				mat[i][j] = mat[j][i];
				mat[j][i] = t;
			}
		}
	}
	
	/**
	 * Does the same in-place swap, but checks squareness against the stored nx and ny and prints
	 * no progress line.
	 */
	void transpose2() {
		if (this.nx != this.ny) {
			System.out.println("Not a square matrix!");
			return;
		}
		for(int i=0; i<this.nx;i++) {
			for(int j=i;j<this.ny;j++) {
				double t = mat[i][j]; 
				mat[i][j] = mat[j][i];
				mat[j][i] = t;
			}
		}
	}
	
	/**
	 * Builds one total per column, so a[i] = mat[0][i] + ... + mat[nx-1][i]. The result has length
	 * ny, which matches the loop bound in print_array1D.
	 */
	double[] sum() {
		System.out.println("Summing each column of the 2D array ...");
		double[] a = new double[this.ny];
		for(int i=0; i<this.ny;i++) {
			double s = 0.0;
			for(int j=0;j<this.nx;j++) {
				s += mat[j][i];
			}
			a[i] = s;
		}
		return a;
	}
		
	public static void main(String[] args) {
		Array2D a2 = new Array2D();
		a2.initialize();
		a2.print_array2D();
		a2.transpose();
		a2.print_array2D();
		double[] a = a2.sum();
		a2.print_array1D(a);
	}
}
