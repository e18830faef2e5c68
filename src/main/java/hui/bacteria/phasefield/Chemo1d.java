/*
 * Integrates a one-dimensional stochastic phase field whose lattice spacing grows exponentially in
 * time, doubling the number of sites whenever the spacing passes 2. initialize must run before
 * step: it builds phi, either randomly around phi_i or from a file, sizes the work arrays and
 * fills phi3. Each step then runs stepB, an explicit Euler update, CellGrow to stretch dx, and
 * SplitLattice when needed. N, dx, dx2, dx4, phi, phi3 and rv1 are shared by these methods, and
 * phi3 must be recomputed whenever phi changes.
 */
package hui.bacteria.phasefield;

import hui.Math.Laplacian;

import java.util.Random;

public class Chemo1d{
	// System size
	int N;
	double[] phi,phi_new,phi3,rv1,rv2;
	double phi0;
	double Lx = 10;
	double dx = 1.0;
	
	double t = 0,dt = 0.05,dtroot,dx2,dx4,D,R2 = 10.0;
	double h = 0.222, epsilon,Gamma,GammaRoot,min,max,phi_i = 0.5;
	double Kon,tDouble;

	private double gamma;
	
	Random rnd = new Random();
	
	int rndSeed = 1;
	
	Chemo1d(){
		super();
		default_param();
	}
	public void default_param() {
		D = 1.0;
		epsilon = -0.5; Gamma = 0.05;
		GammaRoot = Math.sqrt(Gamma);
		
		Kon = 0.00051;
		tDouble = 200;

		R2 = 10.0;
		phi0 = 0.0;
	}

	public void initialize(String fname) {
		// Seeding before the start field is drawn makes the same rndSeed reproduce the same
		// initial phi.
		rnd.setSeed(rndSeed);
		t = 0.0;
		double[] para = new double[5];
		if(fname.equalsIgnoreCase("")) {
			N = (int) (Lx/dx);
			phi = new double[N];
			for(int i=0;i<N;i++) phi[i] = phi_i+(rnd.nextDouble()-0.5)*0.02;
		}
		else{
			loadFromFile(fname,para);
			Lx = para[0];
			dx = para[1];
			N  = (int) (Lx/dx);
		}
		System.out.println("Initial density: "+averageψ());

		// dx grows by a factor (1+gamma*dt) per step, so it doubles in about tDouble time; with
		// tDouble = 200, gamma is about 0.00347.
		gamma = Math.log(2)/tDouble;
		// This replaces the Kon value set in default_param.
		Kon = 2e-4;
		System.out.println("gamma = "+gamma+" Kon \t"+Kon);

		dx2 = dx*dx;
		dx4 = dx2*dx2;
		dtroot = Math.sqrt(dt);
		GammaRoot = Math.sqrt(Gamma);

		phi_new = new double[N];
		phi3 = new double[N];
		rv1 = new double[N];
		// The nonlinear term of the start field, read by the first step.
		for(int i=0;i<N;i++){
			double p = phi[i]-phi0;
			phi3[i] = 2*epsilon*p+4*p*p*p;
		}
	}

	public synchronized void step(){
		stepB();
		CellGrow();
		if(dx>2.0) SplitLattice();
	}
	public void stepA(){
		double lap=0.0,dψ_dt,dt_eta;
		for(int i=0;i<N;i++){
			lap = Laplacian.lap1d2(phi,i,N,dx2);
			double ψ3 = phi[i]*phi[i]*phi[i];
			dψ_dt = -D * (-R2*lap + 2*epsilon*phi[i] +4*ψ3 - h);
			dt_eta = gaussian();
			phi_new[i] = phi[i] + dt*dψ_dt + dt_eta; 
		}
		for(int i=0;i<N;i++) phi[i] = phi_new[i];
		t += dt;
	}
	public void stepB(){
		double dt_eta;
		double dψ_dt;

		// The whole noise array is drawn before the loop so that getEta at sites i and i-1 share
		// the value rv1[i].
		assignGaussian();
		for(int i=0;i<N;i++){
			dt_eta = getEta(i);
			dψ_dt = getRateOfψ(phi,i);
			// All new values are computed from the old phi and phi3 before any are copied back, so
			// every site is advanced from the same time level.
			phi_new[i] = phi[i] + dt*dψ_dt + dt_eta;
		}
		for(int i=0;i<N;i++){
			phi[i] = phi_new[i];
			double p = phi[i]-phi0;
			phi3[i] = 2*epsilon*p+4*p*p*p;
		}
		t += dt;
	}
	
	private void CellGrow() {
		// With dt = 0.002, dx grows from 0.5 to 2 in two doubling times, at t of about 400, which
		// is when the first split happens.
		dx = dx+ gamma*dx*dt;
		dx2 = dx*dx;
		dx4 = dx2*dx2;
		
	}
	private void SplitLattice() {
		
		// Interpolate the field onto a lattice with twice as many sites
		double[] newPhi = new double[2*N];
		for(int i=0;i<N-1;i++){
			newPhi[2*i] = phi[i];
			newPhi[2*i+1] = (phi[i]+phi[i+1])/2;
		}
		// The last site has no right neighbour in phi, so both of its new entries copy phi[N-1].
		newPhi[2*N-2] = phi[N-1];
		newPhi[2*N-1] = phi[N-1];
		N = 2*N;
		phi = newPhi;
		phi_new = new double[N];
		phi3 = new double[N];
		rv1 = new double[N];
		// Halving dx keeps the total length N*dx unchanged, for example 40 sites of 2.02 become 80
		// sites of 1.01.
		dx = dx/2;
		dx2 = dx*dx;
		dx4 = dx2*dx2;
		for(int i=0;i<N;i++){
			phi_new[i] = phi[i];
			double p = phi[i]-phi0;
			phi3[i] = 2*epsilon*p+4*p*p*p;
		}
		System.out.println(N+"\t"+dx);
	}

	public double getRateOfψ(double[] ψ, int i){
		double lap = 0.0;
		double lap4 = 0.0;
		double lapψ3 = 0.0;
		double dψ_dt = 0.0;
		
		lap4 = Laplacian.lap1d4(ψ,i,N,dx4); // -dΩ/dψ
		lapψ3 = Laplacian.lap1d2(phi3,i,N,dx2); // 2*epsilon*phi + 4*phi*phi*phi
		dψ_dt = D * (-R2*lap4 + lapψ3);

		dψ_dt += Kon;
		
		return dψ_dt;
	}
	/**
	 * Difference of neighbouring gaussian noises * sqrt(dt)/dx^2*sqrt(Gamma)
	 */
	public double  getEta(int i){
		int i1 = (i+1)%N;
		// At i = N-1 the difference wraps to rv1[0], so the eta values over all sites sum to zero
		// and the noise leaves the total of phi unchanged.
		double r = rv1[i1] - rv1[i];
		r *= sqrt(dt)/dx2*GammaRoot;
		return r;
	}
	
	/**
	 * Assign the Gaussian random number
	 */
	public void assignGaussian() {
		for(int i=0;i<N;i++) {
			rv1[i] = rnd.nextGaussian();
		}
	}
	public double averageψ(){
		double a=0;
		// Besides returning the mean, this refreshes the min and max fields.
		min=1e10; max=-1e10;
		for(int i=0;i<N;i++){ 
			a+=phi[i];
			if(phi[i]<min) min = phi[i];
			if(phi[i]>max) max = phi[i];
		}
		return a/N;
	}
	public void loadFromFile(int L, double p, double c, double d,int t){
		String filename = "./data/dump.snap.L." + L +".p." + p +".chi."+ c +".deporate."+ d+".t."+(t);
		double[] para = new double[5];
		loadFromFile(filename,para);
	}
	public void loadFromFile(String name,double[] p){
		System.out.println("Loading from file : "+name);
		Io io = new Io();
		io.initialize(name);
		phi = io.readValues("\t",p);
	}
	public double sqrt(double x) {
		return Math.sqrt(x);
	}
	/**
	 * Gaussian noise scaled by sqrt(dt)/dx*sqrt(Gamma)
	 */
	public double gaussian(){
		return rnd.nextGaussian()*sqrt(dt)/dx * GammaRoot;
	}
	public void setSeed(int i){
		rnd.setSeed(i);
	}
}
