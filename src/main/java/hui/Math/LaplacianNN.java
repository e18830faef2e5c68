/*
 * Applies nearest-neighbour Laplacian stencils, with no scale factors, at one site of a periodic N
 * by N grid. lap2 uses the 5-point stencil, and lap4 uses the 13-point stencil that applies it
 * twice. Both read their weights in diamond row order.
 */
package hui.Math;

public class LaplacianNN {
	
	/**
	 * The centre weight 20 is (-4)² + 4·1², the zero-offset weight of the 5-point stencil composed
	 * with itself.
	 */
	public static int[] coeff4 = {1,2,-8,2,1,-8,20, -8,1,2,-8,2,1};
	public static int[] coeff2 = {1,1,-4,1,1};
	
	
	public static double lap4(double [][]p, int i0, int j0,int N, double dx4){
		double lap = 0;
		int k = 0;
		int R  = 2;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			for(int j = ia - R; j <= R-ia; j++){
				int in = (i0+i+N)%N;
				int jn = (j0+j+N)%N;
				lap += coeff4[k++] * p[in][jn];
			} 
		}
		
		// coeff4 is coeff2 applied twice, so dx4 is dx2 squared.
		lap /= dx4;
		
		return lap;
	}
	
	public static double lap2(double [][]p, int i0, int j0,int N, double dx2){
		double lap = 0;
		int k = 0;
		int R  = 1;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			for(int j = ia - R; j <= R-ia; j++){
				int in = (i0+i+N)%N;
				int jn = (j0+j+N)%N;
				lap += coeff2[k++] * p[in][jn];
			} 
		}
		
		lap /=dx2;
		
		return lap;
	}
}
