/*
 * Integrates a three-variable rate model with RK45MultiStep, with state[3] accumulating time, and
 * also analyses its fixed point. getABCD derives aCoef to dCoef from Ka, Kf, Ncable, V, rminusA
 * and rminusF. These coefficients stay zero until initialize or scan5Params calls getABCD, so
 * every parameter change needs that refresh first. calSteadyState solves a quadratic for z0 and
 * overwrites x0, y0 and z0. calEigenvalues and printParams build on that result, and scan5Params
 * sweeps five parameters through it.
 */
package hui.actinCable.Hybrid.trajectory;

import hui.Math.CubicEquaitonSolver;

import org.opensourcephysics.display3d.simple3d.Group;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolver;
import org.opensourcephysics.numerics.RK45MultiStep;

public class Traj extends Group implements ODE {
	/**
	 * Integration order is x, y, z, time; getRate writes the derivatives in the same order.
	 */
	double[] state = new double[4];// acyto, ftip, fcable, t
	double Ncable = 20;
	double Kf = 10;
	double Ka = 8;
	double V = 87.6;
	double M = 2000;
	double tau = 15;
	double rminusA = 0.2;
	double rminusF = 0.2;
	double Ftot = 1500;
	double Atot = 1.0191447000000001E06;

	double dka = 10;
	double dkf = 10;
	double dminus=1;
	double dM = 500;
	double KaMax = 100;
	double KfMax = 1000;
	double MMax = 5000;
	double minusMax = 10;

	private double aCoef;// dx/dt = -aCoef*Ftot*x*y + bCoef*(1-x)
	private double bCoef;
	private double cCoef;// dy/dt = cCoef*(1-y-z) - 1/M*aCoef*Atot*x*y
	private double dCoef;// dz/dt = 1/M*aCoef*Atot*x*y - dCoef*z
	private double x0;
	private double y0;
	private double z0;


	CubicEquaitonSolver cubicSolver = new CubicEquaitonSolver();

	/**
	 * The solver calls back getRate on this object; the constructor sets its step to 1e-5.
	 */
	ODESolver ode_solver = new RK45MultiStep(this);
	public Traj(){
		ode_solver.setStepSize(0.00001);
	}
	public void initialize(double[] x){
		getABCD();
		state[0]=x[0]; // ba
		state[1]=x[1]; // tf
		state[2]=x[2]; // ef
		state[3]=0;
	}
	private void getABCD(){
		// Example with the defaults Ncable=20, Kf=10, V=87.6: cCoef = 600/(87.6*602) = 600/52735.2
		// ≈ 0.01138.
		aCoef=3*Ka/V/602;
		bCoef=rminusA;
		cCoef=3*Ncable*Kf/V/602;
		dCoef=rminusF;
	}

	protected void doStep(){
		// One doStep advances the solver ten steps.
		for(int i=0; i<10; i++)
			ode_solver.step();
	}

	public double[] getState() {
		return state;
	}

	// Dymanic part for ode_solver
	public void getRate(double[] x, double[] dx) {
		double tmp = x[0]*x[1];

		dx[0] = -aCoef*Ftot*tmp+bCoef*(1-x[0]);
		dx[1] = cCoef*(1-x[1]-x[2]) - 1/M*aCoef*Atot*tmp;
		dx[2] = 1/M*aCoef*Atot*tmp - dCoef*x[2];
		// A constant rate of 1 makes state[3] equal elapsed time.
		dx[3] = 1;
	}

	public void calSteadyState(int n){
		// The fixed point reduces to Acoef*z^2 + Bcoef*z + Ccoef = 0. n>0 takes the + root and
		// anything else the - root, and a negative discriminant makes every result NaN through
		// Math.sqrt.
		double gamma = 1+dCoef/cCoef;
		double Acoef,Bcoef,Ccoef;
		Acoef = gamma*aCoef*dCoef;
		Bcoef = -(gamma*aCoef*bCoef*Atot/M + aCoef*dCoef*Ftot+bCoef*dCoef);
		Ccoef = aCoef*bCoef*Atot*Ftot/M;
		double del = Bcoef*Bcoef-4*Acoef*Ccoef;

		double ez;
		del = Math.sqrt(del);
		if(n>0) ez = (-Bcoef+del)/2/Acoef;
		else ez = (-Bcoef-del)/2/Acoef;
		z0 = ez;
		x0 = Atot - dCoef*M*z0/bCoef;
		y0 = Ftot - gamma*z0;
	}


	public double[] calAcytoFtip(double atot, double ftot){
		double[]v = new double[2];

		v[0] = phiFunciton(ftot, atot); // Acyto;
		v[1] = phiFunciton(atot, ftot); // Ftip;

		return v;
	}

	/**
	 * Returns the positive root u of u^2 + tmp*u - 1/b = 0; example a=1, b=1 gives tmp=1 and
	 * (sqrt(5)-1)/2 ≈ 0.618.
	 */
	public double phiFunciton(double a, double b){
		double tmp = (a+1)/b-1;
		return (0.5*(Math.sqrt(tmp*tmp+4.0/b)-tmp));
	}

	public double[] calFracOfAcytoAndFtip(double atot, double ftot){
		calSteadyState(0);
		double[]v = new double[2];
		v[0] = x0/atot;
		v[1] = y0/ftot;
		return v;
	}

	// Calculate eigenvalues
	public double[] calEigenvalues(int n){
		// The argument n is not used; the steady state always takes the - root. c3, c4 and c5 are
		// the cubic's coefficients. The result holds the solver's two flags and then its six root
		// values, which printParams prints as three real parts followed by three imaginary parts.
		calSteadyState(0);
		double c1=aCoef*y0+bCoef+aCoef*x0/M+cCoef;
		double c2=aCoef*cCoef*y0+aCoef*bCoef*x0/M+bCoef*cCoef;
		double c3, c4, c5;
		c3=c1+dCoef;
		c4=c1*dCoef+c2+aCoef*cCoef*x0/M;
		c5=c2*dCoef+aCoef*bCoef*cCoef*x0/M;
		cubicSolver.initialize(c3, c4, c5);
		cubicSolver.solve();
		double[] r = cubicSolver.getRoots();

		return new double[]{cubicSolver.all_roots_real, cubicSolver.all_roots_negative, 
				r[0],r[1],r[2],r[3],r[4],r[5]};
	}

	// scan Ka, Kf, rminusA, rminusF and M and print the eigenvalue results
	public void scan5Params(){
		System.out.print("#Ka\tKf\trminusA\trminusF\tM\troot1\troot2\troot3\n");
		// Each bound is inclusive through the "< Max+1" test. With the defaults that gives 10 Ka
		// by 100 Kf by 10 rminusA by 10 rminusF by 10 M values, one million rows. getABCD runs per
		// row because the coefficients depend on four of the swept fields. Only e[0..4] are
		// printed: the two flags and the first three root values.
		for(Ka = dka; Ka < KaMax+1; Ka=Ka+dka)
			for(Kf = dkf; Kf < KfMax+1; Kf = Kf+dkf)
				for(rminusA = dminus; rminusA < minusMax+1; rminusA = rminusA+dminus)
				for(rminusF = dminus; rminusF < minusMax+1; rminusF = rminusF+dminus)
				for(M = dM; M< MMax+1; M=M+dM){
					getABCD();
					double[] e = calEigenvalues(0);
					System.out.print(Ka+"\t"+Kf+"\t"+rminusA+"\t"+rminusF+"\t"+M+"\t");
					for (int i=0; i<5; i++) System.out.print(e[i]+"\t");
					System.out.print("\n");
				}
	}

	public void printParams(){
		// aCoef and cCoef are printed as the forward rates. alpha and beta feed phiFunciton for a
		// second estimate of the fractions after the quadratic result.
		double rplusA = aCoef;
		double rplusF = cCoef;		
		double alpha = rplusA*(1/rplusF+1/rminusF)/M*Atot;
		double beta = rplusA/rminusA*Ftot;
		System.out.println("rplusA = "+ rplusA);
		System.out.println("rminusA = "+ rminusA);
		System.out.println("rplusF = "+ rplusF);
		System.out.println("rminusF = "+ rminusF);
		System.out.println("alpha = "+ alpha);
		System.out.println("beta = "+ beta);
		calSteadyState(0);
		System.out.println("acyto = "+ x0/Atot);
		System.out.println("ftip = "+ y0/Ftot);
		System.out.println("fcable = "+ z0/Ftot);		
		
		System.out.println("acyto = "+ x0);
		System.out.println("acable = "+ (Atot-x0));
		System.out.println("ftip = "+ y0);
		System.out.println("fcable = "+ z0);
		System.out.println("fcyto = "+ (Ftot -y0-z0));
		
		System.out.println("Recalculating using Phi function");
		System.out.println("ftip = "+ phiFunciton(alpha, beta));
		System.out.println("acyto = "+ phiFunciton(beta, alpha));
		double[] e = calEigenvalues(0);
		System.out.println("Eigenvalues (real) = "+ e[2]+"\t"+e[3]+"\t"+e[4]);
		System.out.println("Eigenvalues (imag) = "+ e[5]+"\t"+e[6]+"\t"+e[7]);
	}

}
