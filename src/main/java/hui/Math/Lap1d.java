/*
 * Finds 1D finite-difference stencil weights on a periodic 20-site ring and prints the weights
 * around site 10. laplace adds one stencil, scaled by f, into an integer array. laplace4 calls
 * laplace at each stencil point with that point's weight, which applies the stencil twice.
 * getCoeff4 and getCoeff2 run these on a zeroed field a and read the weights back from it.
 */
package hui.Math;

/**
 * helper class for calculation of 1D laplacian coefficients
 */

public class Lap1d {
	int N;
	int []a;
	int []b4,b2;
	boolean NNOnly = true;
	
	
	Lap1d(){
		b4 = new int[9];
		b2 = new int[5];
		if(NNOnly){
			b4 = new int[5];
			b2 = new int[3];
		}
		N = 20;
		a = new int[N];
		
		for(int i = 0; i < N ; i++) 
			a[i] = 0;
		getCoeff4(a,10);
		for(int i = 0; i < N ; i++) 
			a[i] = 0;
		getCoeff2(a,10);
		
	}
	
	public void getCoeff4(int []p, int i0){
		laplace4(p,i0);
		int c = 0;
		int R  = 4;
		if(NNOnly) R = 2;
		for(int i = -R; i <= R; i++){
			// Adding N keeps the index non-negative before it wraps around the ring.
			int in = (i0+i+N)%N;
			// Reads the field a, which is the array the constructor passes as p; with NNOnly this
			// prints 1, -4, 6, -4, 1.
			b4[c++] = a[in];
		}
		for(c=0; c < b4.length; c++)
			System.out.print(b4[c]+", ");
		System.out.println();
	}
	
	public void getCoeff2(int []p, int i0){
		laplace(p,i0,1);
		int c = 0;
		int R  = 2;
		if(NNOnly) R = 1;
		for(int i = -R; i <= R; i++){
			int in = (i0+i+N)%N;
			b2[c++] = a[in];
		}
		for(c=0; c < b2.length; c++)
			System.out.print(b2[c]+", ");
		System.out.println();
	}

	public double laplace(int []p, int i0, int f){
		double lap = 0;
		int R  = 2;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			
			int in = (i0+i+N)%N;
			if(ia==1){ 
				// With NNOnly the stencil is f at i0±1 and -2f at i0, which getCoeff2 prints as 1,
				// -2, 1.
				if(NNOnly) 
					p[in] += 1*f;
				else
					p[in] += 2*f;
			} else { if(!NNOnly)
				p[in] += 1*f;
			}
		}
		// Without NNOnly the loop has already added f at the centre, so subtracting f and then 16f
		// leaves -16f there.
		if(NNOnly) 
			p[i0] -= 2*f;
		else{
			p[i0] -= 1 * f; 
			p[i0] -= 16 * f;
		}
		// The weights are written into p; the returned lap stays 0.
		return lap;
	}

	public double laplace4(int []p, int i0){
		double lap = 0;
		int R  = 2;
		for(int i = -R; i <= R; i++){
			int ia = Math.abs(i);
			
			int in = (i0+i+N)%N;
			if(ia==1){ 
				if(NNOnly) 
					laplace(p, in,1);
				else
					laplace(p, in,2);
			} else { if(!NNOnly)
				laplace(p, in,1);
			}
		}
		if(NNOnly) 
			laplace(p, i0,-2);
		else{
			laplace(p, i0,-1);
			laplace(p, i0,-16);
		}
		
		return lap;
	}	

	public void demo(){
		int [] p = new int[N];
		for(int i=0; i < N ; i++) p[i] = 0;
		getCoeff2(p, 10);
	}
	
	public static void main(String[] args) {
		new Lap1d(); 
	}

}
