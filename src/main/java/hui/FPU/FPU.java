package hui.FPU;

import java.util.Random;

public class FPU {
  Blocks blocks;// block system
  private SpectralAnalysis sp;// Spectral of x
  int N;
  int mcs;
  double dt = 1E-3;
  double T;
  double stiffness = 1;// alpha = k in harmonic model
  double spacing = 1;// lattice constant
  double beta;// nonlinear beta term
  double[] Ek;
  double[] Etot;
  double[] pe;
  double[] ke;
  /**
   * Fixed seed, so runs repeat unless setSeed is called.
   */
  Random rnd = new Random(1);
  double t = 0;
  double E = 0;
  double KE = 0;// kinetic energy
  double PE = 0;// potential energy
  double e0;// normalized energy 
  double L;// size of lattice
  int R = 1;// interaction range
  /**
   * doStep runs (int)(tsamplingFreq/dt) md steps. A value below dt gives 0 steps.
   */
  public double tsamplingFreq = 2; // sampling interval, must be larger than dt.  

  // metric buffer
  Metric peMetric;

  // initial energy metrics
  double em0;
  double km0;
  double pm0;

  Moments moment;

  /**
   * initialization
   * @param n n
   * @param k initial mode
   * @param r interaction range
   * @param b nonlinear coefficient
   * @param dt0 time step
   * @param e0 normalized energy
  */
  public void initialize(int n, int k, int r, double b, double dt0, double e0){
    N = n;
    L = N * spacing;
    R = r;
    beta = b;
    dt = dt0;
    // Spreads the coupling over R neighbours, e.g. R = 10 turns stiffness 1 into 0.1 and beta 0.1
    // into 0.01.
    stiffness /= 1.0 * R;
    beta /= 1.0 *  R;
    this.e0 = e0;

    blocks = new Blocks(N,L);
    peMetric = new Metric(n);
    Ek = new double[N];
    Etot = new double[N];
    pe = new double[N];
    ke = new double[N];
    mcs = 0;
    sp = new SpectralAnalysis(N, R, true);
    
    // uniform 1D lattice 
    blocks.lineUp(spacing);
    // The later call wins: every x ends at 0, so x holds displacement from the lattice site.
    blocks.lineUp(0);
    // Must follow creation of sp, because initMode reads its eigenvectors.
    initMode(k, e0);

    moment = new Moments();
  }

  public void setSeed(int s){
    rnd.setSeed(s);
  }

  /**
   * initialize velocity with the given e
   * must before the whole simulation starts
   * @param e0
   */
  private void init_with_e(double e0){
    // Draws velocities in [-0.5, 0.5), removes the mean so total momentum is zero, then rescales
    // so E/N equals e0.
    double vc = 0;// remove bulk velocity
    double v = 0;
    double a = 1.0;
    for(int i = 0; i < N; i++){
      v = rnd.nextDouble() - 0.5;// control the initial energy
      v *= a;
      blocks.vx[i] = v;
      vc += v;
    }
    vc /= N;
    for(int i = 0; i < N; i++){
      blocks.vx[i] -= vc;
    }
    // correct the normalized energy
    double e = getE();
    e /= N;
    // E.g. e = 0.05 and e0 = 0.2 give a = 2. KE scales by a^2 = 4, reaching 0.2 exactly only when
    // PE is 0. With N = 1 the mean removal leaves e = 0 and the velocities become NaN.
    a = Math.sqrt(e0/e);
    for(int i = 0; i < N; i++){
      blocks.vx[i] *= a;
    }
  }

  public void initMode(int k, double e0){
  // -1 means random velocities from rest. Values below -1 change nothing.
  if(k == -1){
    // zero position with random velocity
    for(int i = 0; i < N; i++){
      blocks.x[i] = 0;
    }
    init_with_e(e0);
    return;
  }
  if(k >= 0){
    // start with normal modes
    double[] s = sp.getColVec(k);// get the kth eignvector

    for(int i = 0; i < N; i++){
      blocks.x[i] = s[i];
    }


    // increase/decrease the scaling for finding an appropriate e
    // used to start-with the given normal mode with given e0
    do{
      // E/N = a*f^2 + b*f^4 with a, b >= 0, so this factor moves E/N toward e0 without overshooting.
      double f = Math.pow(e0/(getE()/N), 0.25);// scaling factor to reach an appropriate e0 value
      for(int i = 0; i < N; i++){// scaling mode
        blocks.x[i] *= f;
       }
      // e0 = 0 makes the scale factor 0, so every velocity is zeroed and all energy is potential.
      init_with_e(0.0);
    }while(Math.abs(getE()/N - e0) > 0.01);
    return;
  }
  }

  public void doStep(){
    // With the reset defaults this is 100/0.02 = 5000 md steps.
    int nmetric = (int)(tsamplingFreq / dt);// step of samplig freq.
    for(int i = 0; i < nmetric; i++){
      md();
    }
    // Refreshes pe, KE and E, which the lines below read.
    getE();// recompute the energy after nmetric

    // calculate the spectrum
    sp.setConfig(blocks.x, blocks.vx);
    peMetric.append(pe);
    moment.append(KE/N);
  }
  
    
  public double[] spectrum(){
    Ek = sp.getEk();
    return Ek;
  }
  /**
   * get the entropy
   * @return entropy of the spectrum
   */
  public double entropy(){
    return sp.getEntropy();
  }

  public double getEkTotal(){
    return sp.getEkTot();
  }
  /**
  * get the kth mode
  * @param kmode k = 0......
  * @return kth mode
  */
  public double getEk(int kmode){
    return sp.getEk(kmode);
  }

/**
 * velocity verlet algorithm
 */
  public void md(){
    // Velocity Verlet: half kick, drift, new forces, half kick. The first half kick uses accel
    // left from the previous call.
    blocks.stepv(0.5 * dt);
    blocks.stepx(dt);// must before force()
    forceccel();// accel
    blocks.stepv(0.5 * dt);
    mcs++;
    // Time is derived from the step count, so changing dt mid-run rescales past time.
    t = mcs * dt;
  }

  /**
   * Unit mass, so force is acceleration. Each pair (i, i+j) is visited once, with equal and
   * opposite terms, which keeps total momentum fixed. With R >= N/2 some pairs are reached from
   * both ends.
   */
  public void forceccel(){
    zeroAccel();
    double dx;
    double a;
    for(int i = 0; i < N; i++){// 0 <= i <= N-1
      for(int j = 1; j < R+1; j++){// update range
         // E.g. N = 200, i = 199, j = 2 gives j0 = 1.
         int j0 = (i + j) % N;// PBC 
         dx = blocks.x[j0] - blocks.x[i];// FPU code: n_p1(i) - n_p0(i);
         dx = separation(dx);
         a = force(dx);
         blocks.accel[i] += a;
         blocks.accel[j0] -= a;
      }
    }
  }

  public double getKE(){
    KE = 0;
    for(int i = 0; i < N; i++){
      double a = 0.5 * blocks.vx[i] * blocks.vx[i]; 
      KE += a;
    }
    // Returns energy per particle, while the field KE keeps the total.
    return KE/N;
  }

public double getE(){
  double dx,a;
  for(double[] ds: new double[][]{ Etot, pe, ke}){
    for(int i = 0; i < N; i++){
    ke[i] = pe[i] = ds[i] = 0;
     }
  }
  // compute the PE and KE
  for(int i = 0; i < N; i++){
    for(int j = 1; j < R+1; j++){// update range
    int j0 = (i + j) % N;// PBC 
    dx = blocks.x[j0] - blocks.x[i];// FPU code: n_p1(i) - n_p0(i);
    dx = separation(dx);
    double v = potential(dx);
    // Each bond's energy is split between its two ends, so summing pe counts each bond once.
    v *= 0.5;
    pe[i] += v;
    pe[j0] += v;
   }
    a = 0.5 * blocks.vx[i] * blocks.vx[i];
    ke[i] += a;
  }
  E = 0;
  KE = 0;
  PE = 0;
  for(int i = 0; i < blocks.N; i++){
    KE += ke[i];
    PE += pe[i];
    Etot[i] = ke[i] + pe[i];
    E += Etot[i];
  }
  // Total energy; callers divide by N.
  return E;
}

/**
 * set the current potential energy metric as the initial value 
 */
public double setZeroMetric(){
  peMetric.reset();// clear the ArrayList
  getE();// compute potential energy
  peMetric.append(pe);
  pm0 = peMetric.metric;
  peMetric.setM0(pm0);
  return pm0;
}
// force between two particles
public double force(double dx){
  // The derivative of potential(); the two must change together.
  return stiffness * dx + beta * dx * dx * dx;
}
// potential energy between two particles
public double potential(double dx){
  return  0.5 * stiffness * dx * dx + 0.25 * beta * dx * dx * dx * dx;
}

public void resetMetric(){
  peMetric.reset();
  setZeroMetric();
  peMetric.zeroData();
  peMetric.counter = 0;
  moment.reset();
}

public void zeroAccel(){
  for(int i= 0; i < N; i++){
    blocks.accel[i] = 0;
  }
}

/**
 * Single wrap only, e.g. L = 200 and dx = 150 give -50. It assumes |dx| < 1.5L.
 */
public double separation(double dx){
    // periodic boundary: nearest image
    if(dx > 0.5 * L){ dx = dx - L; }
    if(dx < -0.5 * L){ dx = dx + L; }
    return dx;
}


}
