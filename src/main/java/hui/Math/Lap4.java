/*
 * Works out 2D finite-difference stencil weights on a periodic 20 by 20 grid. laplace adds one
 * diamond-shaped stencil, scaled by f, into an integer array. laplace4 applies laplace at every
 * stencil point with that point's weight, which composes the stencil with itself. getCoeff4 and
 * getCoeff2 start from the zeroed field a, build around site (10,10) and print the weights in
 * diamond order.
 */
package hui.Math;

/*
 * helper class for calculation of 2D laplacian coefficients
 * 
 */
public class Lap4 {
	int N;
	int [][]a;
	int []b4,b2;
	boolean NNOnly = true;


	Lap4(){
		// A diamond of radius R holds 2R²+2R+1 points: 41 for R=4, 13 for R=2 and 5 for R=1.
		b4 = new int[41];
		b2 = new int[13];
		if(NNOnly){
			b4 = new int[13];
			b2 = new int[5];
		}
		N = 20;
		a = new int[N][N];
		for(int i = 0; i < N ; i++) 
			for(int j = 0; j < N ; j++) 
				a[i][j] = 0;
		getCoeff4(a,10,10);
		for(int i = 0; i < N ; i++) 
			for(int j = 0; j < N ; j++) 
				a[i][j] = 0;
		getCoeff2(a,10,10);

	}

	public void getCoeff4(int [][]p, int i0, int j0){
		laplace4(p,i0,j0);
		int c = 0;
		int R  = 4;
		if(NNOnly) R = 2;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			// Visits the diamond |i|+|j|<=R row by row; for R=1 the order is (-1,0), (0,-1),
			// (0,0), (0,1), (1,0).
			for(int j = ia - R; j <= R-ia; j++){
				int in = (i0+i+N)%N;
				int jn = (j0+j+N)%N;
				b4[c++] = a[in][jn];
			}
		}
		for(c=0; c < b4.length; c++)
			System.out.print(b4[c]+", ");
		System.out.println();
	}

	public void getCoeff2(int [][]p, int i0, int j0){
		laplace(p,i0,j0,1);
		int c = 0;
		int R  = 2;
		if(NNOnly) R = 1;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			for(int j = ia - R; j <= R-ia; j++){
				int in = (i0+i+N)%N;
				int jn = (j0+j+N)%N;
				b2[c++] = a[in][jn];
			}
		}
		for(c=0; c < b2.length; c++)
			System.out.print(b2[c]+", ");
		System.out.println();
	}

	public double laplace(int [][]p, int i0, int j0,int f){
		double lap = 0;
		int R  = 2;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			for(int j = ia - R; j <= R-ia; j++){
				int ja = Math.abs(j);
				int in = (i0+i+N)%N;
				int jn = (j0+j+N)%N;
				// Nearest neighbours get f with NNOnly and 2f without it; without NNOnly, the
				// other diamond cells, including the centre, get f.
				if(ia+ja==1){ 
					if(NNOnly) 
						p[in][jn] += 1*f;
					else
						p[in][jn] += 2*f;
				} else { if(!NNOnly)
					p[in][jn] += 1*f;
				}
			}
		}
		if(NNOnly) 
			p[i0][j0] -= 4*f;
		else{
			// Subtracting f first cancels the f the loop put on the centre, leaving -16f, as in
			// Laplacian.coeff2.
			p[i0][j0] -= 1 * f; 
			p[i0][j0] -= 16 * f;
		}
		return lap;
	}

	public double laplace4(int [][]p, int i0, int j0){
		double lap = 0;
		int R  = 2;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			for(int j = ia - R; j <= R-ia; j++){
				int ja = Math.abs(j);
				int in = (i0+i+N)%N;
				int jn = (j0+j+N)%N;
				if(ia+ja==1){ 
					if(NNOnly) 
						laplace(p, in, jn, 1);
					else
						laplace(p, in, jn, 2);
				} else { if(!NNOnly)
					laplace(p, in, jn,1);
				}
			}
		}
		// With NNOnly this composes the 5-point stencil with itself and prints the 13 weights of
		// LaplacianNN.coeff4; the centre is 20 = (-4)² + 4·1².
		if(NNOnly) 
			laplace(p, i0, j0,-4);
		else{
			laplace(p, i0, j0,-1);
			laplace(p, i0, j0,-16);
		}
		
		return lap;
	}	

	public void demo(){
		int [][] p = new int[N][N];
		for(int i=0; i < N ; i++) for(int j=0; j < N ; j++) p[i][j] = 0;
		getCoeff2(p, 10,10);
	}
	
	public static void main(String[] args) {
		new Lap4(); 
	}

}
