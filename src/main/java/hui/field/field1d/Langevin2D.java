package hui.field.field1d;

import hui.Math.Laplacian;

import java.util.Random;

/**
 * Langevin integro-differential equation
 */
public class Langevin2D {
  int N;			// number of grid points
  double Phi[], Phi_new[];
  double rv1[], rv2[];
  double Lx = 50;
  double dx = 0.2;
  double t = 0;		// time
  double dt = 0.05;
  double dtroot;
  double dx2, dx4;
  double M;
  double Gamma, GammaRoot;	// free energy related parameters
  double min, max;              // min & max
  double Phi_i = 0.0;		// initial density
  Random rnd = new Random();
  int rndSeed = 1;
  public double depositionRate = 0.001;
  double evaporationRate = 0.005;
  /**
   * Constructor
   */
  Langevin2D() {
    default_param();
  }
  public void default_param() {
    M = 1;
    Gamma = 1e-6;
    GammaRoot = Math.sqrt(Gamma);
  }
  /**
   * Initialises parameters of the simulation.
   */
  public void initialize( String fname ) {
    // Resets Gamma to 1e-6, so any Gamma set before initialize is overwritten.
    default_param();
    rnd.setSeed(rndSeed);
    t = 0.0;
    // Truncates to whole grid points; Lx 50 and dx 0.2 give 250.
    N = (int)(Lx/dx);
    Phi = new double[N];
    double ψ0 = 0.1;
    // Only the first tenth of the sites start at 0.1 ± 0.005; the rest start at zero.
    for(int i=0; i<0.1*N; i++)
      Phi[i] = ψ0+ (rnd.nextDouble()-0.5)*0.01;
    dx2 = dx*dx;
    dtroot = Math.sqrt(dt);
    GammaRoot = Math.sqrt(Gamma);

    Phi_new = new double[N];
    rv1 = new double[N];
    rv2 = new double[N];
  }
  /**
   * Called by the start button of the control buttons.
   */
  synchronized public void step() {
    stepB();
  }
  /** Euler forward */
  public void stepA() {
    double lap= 0.0, dψ_dt;
    for( int i = 0; i<N ; i++) {
      lap = Laplacian.lap1d2(Phi, i, N, dx2);
      dψ_dt = -M*lap;
      
      // add noise
      double dt_eta = gaussian();
      Phi_new[i] = Phi[i]+dt*dψ_dt+dt_eta;
    }
    // Copies only after every site is updated, so each new value depends only on the previous
    // field.
    for( int i = 0; i<N ; i++) {
      Phi[i] = Phi_new[i];
    }
    t += dt;
  }

  /** Euler forward step with noise, after refreshing the Gaussian buffers */
  public void stepB() {
    // The buffers are refilled every step, which advances the random sequence by 2N draws before
    // the noise is drawn. Reproducing a run with a given seed depends on this.
    assignGaussian();
    for( int i = 0; i<N ; i++) {
      // The noise scale is sqrt(dt)/dx*sqrt(Gamma). With dt 0.05, dx 0.2 and Gamma 1e-6 this is
      // about 0.00112.
      double dt_eta = gaussian();
      double dψ_dt = getRateOfψ(Phi, i);
      Phi_new[i] = Phi[i]+dt*dψ_dt+dt_eta;
    }

    for( int i = 0; i<N ; i++) 
      Phi[i] = Phi_new[i];
    t += dt;
  }
  public double getRateOfψ(double[] ψ, int i) {
    double lap= 0.0, dψ_dt= 0.0;

    lap = lap2(ψ, i, N, dx2);
    dψ_dt = M*lap;
    return dψ_dt;
  }
  /**
   * Uses the difference of neighbouring draws, wrapping at the last site. Summed over all sites
   * these differences cancel to zero.
   */
  public double getEta(int i) {
    int i1 = (i+1)%N;
    double r = rv1[i1]-rv1[i];
    r *= sqrt(dt)/dx*GammaRoot;
    return r;
  }
  public void assignGaussian() {
    for(int i=0; i<N; i++) {
      rv1[i] = rnd.nextGaussian();
      rv2[i] = rnd.nextGaussian();
    }
  }
  /** Calculate the average of the field and record its min and max */
  public double averageψ() {
    double a = 0.0;
    // Values outside ±1e10 are never recorded as min or max. With N zero the average is NaN.
    min = 1e10;
    max = -1e10;
    for(int i=0; i<N; i++) {
      a += Phi[i];
      if(Phi[i]<min) min = Phi[i];
      if(Phi[i]>max) max = Phi[i];
    }
    return a/N;
  }
  public double sqrt(double x) {
    return Math.sqrt(x);
  }
  /**
   * returns a Gaussian random number
   */
  public double gaussian() {
    return rnd.nextGaussian()*sqrt(dt)/dx*GammaRoot;
  }
  public void setSeed(int i) {
    rnd.setSeed(i);
  }
  public double lap2(double[] p, int i0, int N, double dx2) {
    return Laplacian.lap1d2(p, i0, N, dx2);
  }
}
