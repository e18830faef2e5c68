package hui.Ising.FastIsing2D;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Random;

/**
 * Metropolis simulation of a 2D Ising model with interaction range R; spins sit on an L by L
 * lattice and cluster statistics are written to a file.
 */
public class FastIsing2D {

  Random r = new Random();
  int loop = 20;
  int L, N, R;
  int te, tf;   // te=Number of equlibrium sweeps, tf =number of sampling steps
  double E, mag, T, J, h,t;
  SpinBlocks2D spins;
  double smax;

  boolean hetero = false;
  int xd=-1,yd=-1, y0=0;

  IsingClusters2D clusters;
  FileOutputStream cluster_stat;
  PrintStream cluster_stat_p;
  double [] hist;

  public void initialize(){
    // check to make sure the range is not too big
    if ( (2*R+1) >= L ) R = L/2 - 1;
    spins = new SpinBlocks2D(L,R);
    clusters = new IsingClusters2D(spins, 0.0);
    N = L*L;
    // coupling normalized by the number of spins in range
    int spinsInRange = (2*R+1)*(2*R+1) - 1;
    // Total coupling stays 4 for any range: R=1 gives 8 spins in range and J=0.5.
    J = 4./spinsInRange; 
    // Energy of the all-up start, which is -N*(2+h) because J*spinsInRange is 4 and each pair
    // counts once, as in the flip energy of doStep.
    E = -N*(J*spinsInRange/2 + h);
    mag = N;
    // Histogram holds at most 1000 cluster sizes; small lattices get N+1 bins so sizes 0..N fit.
    hist = new double[1000>N+1 ? N+1 : 1000];
    t=0;
    openFiles();
  }

  public void openFiles(){
    try{
      // open the file for the cluster statistics
      String filename = "data/cluster.L."+L+".R."+R+".T."+T+".h."+h+".RUN."+r.nextInt(10000);
      cluster_stat = new FileOutputStream(filename);
      cluster_stat_p = new PrintStream(cluster_stat);
    } catch (Exception e){ System.err.println("Error Opeing file");}
  }


  public void run_sample(){
    // Sampling always uses a non-positive field, the opposite sign of equilibration.
    E += h*mag; // the field term of E follows the new h
    h = -Math.abs(h);
    E -= h*mag;
    for (int i=0; i<tf; i++){
      doStep();
      analyze();
    }
  }

  public void run_equil(){
    E += h*mag; // the field term of E follows the new h
    h = Math.abs(h); // postive h
    E -= h*mag;
    for (int i=0; i<te; i++) doStep();
  }
  
  public void doStep(){

    // One sweep is N flip attempts, and t counts them, so t/N is time in sweeps. Skipped dirt
    // sites do not advance t.
    for (int cnt=0; cnt<N; cnt++){
      int x = r.nextInt(L);
      int y = r.nextInt(L);
      if (hetero && inDirt(x,y)) continue;
      
      int spin  = spins.get(x,y);
      double dE = 2*spin*(h + J*(spins.sumInRange(x,y)-spin));
      // Metropolis rule: downhill or level flips are always accepted.
      if (dE<=0 || r.nextDouble()<Math.exp(-dE/T)){
	spins.flip(x,y);
	E += dE;
	// Flipping a spin of value s changes the magnetization by -2s.
	mag -= 2*spin;
      }

      t += 1;
    }

  }

  // Analyze the cluster stats at this step of the simulation
  public void analyze(){
    double m = mag/N;
    double e = E/N;
    // Compute the cluster stats
    clusters.setBondProbability(1.0-Math.exp(-2.0*J/T*(1+m) ) );
    smax=0;
    double s2=0;
    for (int i=0; i<hist.length; i++) hist[i]=0;
    
    
    for (int i=0; i<loop; i++){
      clusters.newLattice();
      clusters.buildClusters(spins, !hetero);

      for (int j=0; j<hist.length; j++) hist[j] += clusters.numClusters[j];
      double max = clusters.getMaxSize();
      smax += max;
      s2 += max*max;
    }

    smax /= loop;
    s2 /= loop;

    // With loop 0, smax/loop is 0/0 = NaN, so it is reset here.
    if (loop<1) smax=0; // no cluster samples were taken

    // store the results
    if (cluster_stat_p == null) return; // the stats file could not be opened
    cluster_stat_p.print( t/N+"\t"+m+"\t"+e+"\t"+smax+'\t');

    if (loop>0){
      // Bin 0 is skipped; each row is t in sweeps, m, e, smax, then the mean count per cluster
      // size.
      for (int i=1; i<hist.length; i++) 
	cluster_stat_p.print(hist[i]/loop+"\t");
    }
    
    cluster_stat_p.print("\n");
    
  }


  // remove some spins to make a dirt region in the lattice
  public void makeDirt(){
    int c=0;
    for (int i=0; i<L; i++)
      for (int j=0; j<L; j++)
	if (inDirt(i,j)){
	  c++;
	  // taking the spin out removes its field and bond terms from E
	  int spin = spins.get(i,j);
	  E += spin*(h + J*(spins.sumInRange(i,j)-spin));
	  mag -= spin;
	  spins.zero(i,j);
	}
  }

  // check if position x,y is pinned
  public boolean inDirt(int x, int y){
    // Dirt is every row with y<=y0, plus the side strips x<=xd or x>=L-xd for y0<y<=yd.
    if (y>yd) return false; // above dirt top,
    if (x>xd && x<L-xd && y>y0) return false; // outside center Dirt block
    return true; // in dirt
  }

  public static void main(String[] args){
    FastIsing2DCmd app = new FastIsing2DCmd();
    app.initialize(args);
    app.run_equil();
    app.run_sample();
  }

}
