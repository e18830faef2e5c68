/*
 * Evaluates finite-difference Laplacians and their squares at one site of a periodic grid. Each
 * stencil spans the diamond |i|+|j|<=R and is read in row order. laplace weights the 13-point
 * stencil directly, and lap2 applies the matching coeff2 table. laplace4 applies laplace to
 * laplace values, while lap4 does the same in one pass with the 41-entry coeff4 table. Indices
 * wrap by adding the size and then taking the remainder, so each size must be at least the radius.
 */
package hui.Math;

public class Laplacian {
	public static int R2 = 2;
	public static int R4 = 4;
	public static double n16 = 16;
	public static double n4 = 4;
	public static int[] coeff2 = {1,1,2,1,1,2,-16,2,1,1,2,1,1};
	/**
	 * The centre weight 280 equals 16² + 4·2² + 8·1², the zero-offset weight of coeff2 composed
	 * with itself; n16 is n4 squared to match.
	 */
	public static int[] coeff4 = {1,2,4,2,3,8,-26,8,3,2,8,-20,-52,-20,8,2,1,4,-26,-52,280,-52,-26,4,1,2,8,-20,-52,-20,8,2,3,8,-26,8,3,2,4,2,1};
	public static int[] coeff1d2 = {1,-2,1};
	public static int[] coeff1d4 = {1,-4,6,-4,1};

	public static double laplace(double [][]p, int i0, int j0,int Nx, int Ny, double dx){
		double lap = 0;
		int R  = R2;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			for(int j = ia - R; j <= R-ia; j++){
				int ja = Math.abs(j);
				int in = (i0+i+Nx)%Nx;
				int jn = (j0+j+Ny)%Ny;
				if(ia+ja==1){ 
					lap += 2*p[in][jn];
				} else {
					lap += p[in][jn];
				}
			}
		}
		// The loop has already added the centre once, so removing it and then 16 more leaves the
		// -16 centre weight of coeff2.
		lap -= p[i0][j0];
		lap -= 16.0 * p[i0][j0];
		lap /= n4;
		lap /= (dx*dx);
		return lap;
	}

	public static double laplace(double [][]p, int i0, int j0,int N, double dx){
		return laplace(p,i0,j0,N,N,dx);
	}

	public static double laplace4(double [][]p, int i0, int j0, int N, double dx){
		return laplace4(p, i0,j0,N,N,dx);
	}

	/**
	 * Calls laplace at 13 points, each reading 13 cells.
	 */
	public static double laplace4(double [][]p, int i0, int j0, int Nx, int Ny, double dx){
		double lap = 0;
		// The centre value is computed once and reused below with weight -16.
		double pij = laplace(p, i0,j0,Nx,Ny, dx);
		int R  = R2;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			for(int j = ia - R; j <= R-ia; j++){
				int ja = Math.abs(j);
				int in = (i0+i+Nx)%Nx;
				int jn = (j0+j+Ny)%Ny;
				if(ia+ja==1){ 
					lap += 2*laplace(p, in, jn,Nx,Ny, dx);
				} else {
					lap += laplace(p, in, jn,Nx,Ny, dx);
				}
			}
		}
		lap -= pij;
		lap -= 16.0 * pij;
		lap /= n4;
		lap /= (dx*dx);
		return lap;
	}	

	public static double lap4(double [][]p, int i0, int j0, int Nx, int Ny, double dx4){
		double lap = 0;
		int k = 0;
		int R  = R4;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			for(int j = ia - R; j <= R-ia; j++){
				int in = (i0+i+Nx)%Nx;
				int jn = (j0+j+Ny)%Ny;
				// k walks coeff4 in the loop's diamond order, so the table order must match the
				// loop order.
				lap += coeff4[k++] * p[in][jn];
			} 
		}
		lap /=n16;
		lap /=dx4;
		return lap;
	}
	
	/**
	 * Forwards with Nx = Ny = N; the last argument is passed through unchanged as the divisor dx4.
	 */
	public static double lap4(double [][]p, int i0, int j0, int N, double dx){
		return lap4(p,i0,j0,N,N,dx);
	}
	
	public static double lap2(double [][]p, int i0, int j0, int Nx, int Ny, double dx2){
		double lap = 0;
		int k = 0;
		int R  = R2;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			for(int j = ia - R; j <= R-ia; j++){
				int in = (i0+i+Nx)%Nx;
				int jn = (j0+j+Ny)%Ny;
				lap += coeff2[k++] * p[in][jn];
			} 
		}
		lap /=n4;
		lap /=dx2;
		return lap;
	}
	
	public static double lap1d4(double [] p, int i0, int N, double dx4){
		double lap = 0;
		int k = 0;
		int R  =2;
		for(int i = -R; i <= R; i++){
				int in = (i0+i+N)%N;
				lap += coeff1d4[k++] * p[in];
		}
		// coeff1d4 is coeff1d2 applied twice, since (1,-2,1) composed with itself gives
		// 1,-4,6,-4,1, and 4 is the square of lap1d2's divisor 2.
		lap /=4.0;
		lap /=dx4;
		return lap;
	}

	public static double lap1d2(double [] p, int i0, int N, double dx2){
		double lap = 0;
		int k = 0;
		int R  =1;
		for(int i = -R; i <= R; i++){
				int in = (i0+i+N)%N;
				lap += coeff1d2[k++] * p[in];
		}
		lap /=2.0;
		lap /=dx2;
		return lap;
	}
	
	/**
	 * Forwards with Nx = Ny = N; dx is passed through unchanged as the divisor dx2.
	 */
	public static double lap2(double [][]p, int i0, int j0, int N, double dx){
		return lap2(p,i0,j0,N,N,dx);
	}
	
}
