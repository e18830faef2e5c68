/*
 * Finds the three roots of the monic cubic x^3 + a2 x^2 + a1 x + a0 from Q, R and the discriminant
 * D. initialize sets the coefficients, solve fills the roots and the flags, and getRoots returns
 * real parts then imaginary parts.
 */
package hui.Math;

/**
 * Solve 
 * x^3 + a2*x^2 + a1*x + a0 = 0;
 */

public class CubicEquaitonSolver {
	
	double z1 , z2 , z3 ;
	double z1_i , z2_i , z3_i ;

	double a0 , a1 , a2 ;

	double PI = Math.PI;

	private double a2_over_3;

	// public
	public int all_roots_real;
	public int all_roots_negative;

	public CubicEquaitonSolver() {
		this.initialize(0.0, 0.0, 0.0);
	}

	public CubicEquaitonSolver(double _a2, double _a1, double _a0) {
		this.initialize(_a2, _a1, _a0);
	}
	
	public void initialize(double _a2, double _a1, double _a0) {
		a0 = _a0;
		a1 = _a1;
		a2 = _a2;
		a2_over_3 = a2 / 3.0;
	}

	public void solve(){
		double Q = (3.0 * a1 - a2 * a2) / 9.0;
		double R = (9.0 * a2 * a1 - 27.0 * a0 - 2.0 * a2 * a2 * a2) / 54.0;
		double D = Q * Q * Q + R * R;
		// D > 0 gives one real root and a conjugate pair. S and T are real cube roots taken by
		// sign, because Math.pow returns NaN for a negative base with a fractional exponent.
		if (D > 0) {
			double s = R + Math.sqrt(D);
			double S ;
			if ( s > 0 ){
				S = Math.pow(s, 1.0/3);
			}
			else{
				S = -Math.pow(-s,1.0/3);
			}
			double t = R - Math.sqrt(D);
			double T;
			if ( t > 0 ){
				T = Math.pow(t,1.0/3);
			}
			else{
				T = -Math.pow(-t,1.0/3);			
			}

			z1 = -a2_over_3 + S + T;
			z2 = -a2_over_3 - (S + T) / 2.0;
			z3 = -a2_over_3 - (S + T) / 2.0;
			z1_i = 0.0;
			z2_i = (Math.sqrt(3.0) / 2.0) * (S - T);
			z3_i = -(Math.sqrt(3.0) / 2.0) * (S - T);
			
			all_roots_real=0;	
			all_roots_negative=0;		
		}
		else{
			// Q = 0 here means R = 0 too, a triple root, where any phi gives it.
			double phi = Q == 0 ? 0 : Math.acos(R/Math.sqrt(-Q*Q*Q));
			// D <= 0 means Q <= 0, so sqrt(-Q) is real, and the three real roots come from the
			// trigonometric form with angles spaced by 2π/3.
			double Qroot = Math.sqrt(-Q);
			z1 = 2.0 * Qroot * Math.cos((       phi )/3.0) - a2_over_3;
			z2 = 2.0 * Qroot * Math.cos((phi +2*PI )/3.0) - a2_over_3;
			z3 = 2.0 * Qroot * Math.cos((phi +4*PI )/3.0) - a2_over_3;
			z3_i = 0;
			z1_i = 0;
			z2_i = 0;
			all_roots_real = 1;
			all_roots_negative = 0;
		}
		// In the complex branch z2 and z3 hold the pair's shared real part, so this test covers
		// it.
		if( z1 <=0 && z2 <= 0 && z3 <= 0){
			all_roots_negative = 1;	
		}
	}
	
	public double [] getRoots(){
		return new double [] {z1 , z2 , z3 , z1_i , z2_i , z3_i};
	}
	
	/**
	 * For x^3 + x^2 - 96: Q = -1/9 and R = (2592 - 2)/54 ≈ 47.96, so D > 0 and one real root is
	 * found, about 4.27.
	 */
	public static void main(String args[]){
		CubicEquaitonSolver s = new CubicEquaitonSolver(1, 0, -96);
		s.solve();
		System.out.println(s.all_roots_real + "\t" + 
				s.z1+"\t"+s.z2+"\t"+s.z3+"\t");
	}
}
