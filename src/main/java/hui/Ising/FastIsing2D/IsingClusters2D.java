package hui.Ising.FastIsing2D;

import java.util.Random;

/**
 * This class implements the cluster (Fortuin-Kasteleyn) method for spin
 * models. It also measures the statistics of the clusters.
 */
public class IsingClusters2D {
  /**
   * NONE is negative, so findRoot treats an unoccupied site as its own root.
   */
  private static final int NONE = Integer.MIN_VALUE;

  // reference to spin configuration
  public SpinBlocks2D spins;
  int L, N, R;  // Size of the lattice

  double bondProbability;// probability of forming a bond, T dependent
  public int direction = -1; // spin direction that is clustered
  public int[] numClusters; // number of clusters of size s for previous calls to buildClusters
  public int[] randomSite;  // array of randomly selected sites
  Random rnd; // a random number generator
  public int numSitesOccupied; // number of sites occupied in previous calls to buildClusters
  public int secondClusterMoment;

  /**
   * A root stores minus its cluster size; other occupied sites store their parent index.
   */
  private int[] parent; // parent site in cluster, NONE if unoccupied

  /**
   * Creates cluster object for the given spin configuration.
   * @param spins the spin configuration
   * @param bondProbability probability of forming a bond
   */
  public IsingClusters2D(SpinBlocks2D spins, double bondProbability){
    this.spins = spins;
    this.L = spins.L;
    this.R = spins.R;
    N = L*L;
    this.bondProbability = bondProbability;
    // Indexed by cluster size 0..N.
    numClusters= new int[N+1];
    parent = new int[N]; // parent or root site in cluster, NONE if unoccupied
    randomSite = new int[N];

    // Fixed seed: cluster samples repeat across runs whatever the simulation seed.
    rnd = new Random(0);
  }


  /**
   * Clears the cluster counts and marks every site as unoccupied.
   */
  public void newLattice(){
    secondClusterMoment = 0;
    numSitesOccupied = 0;
    for(int s=0;s<N;s++){
      numClusters[s] = 0;
      parent[s] = NONE;
    }
    numClusters[N] = 0;
  }


  /**
   * Merges the clusters with roots r1 and r2 into one cluster and
   * updates the list of cluster sizes. If r1 and r2 are the same root
   * nothing is changed. The larger cluster's root becomes the root of
   * the merged cluster.
   * @param r1 root of first cluster
   * @param r2 root of second cluster
   * @return root of the merged cluster
   */
  private int mergeRoots(int r1, int r2){

    if(r1 == r2)
      return r1;

    // Union by size: swap so that r1 is the larger cluster.
    if(-parent[r1] < -parent[r2])
      return mergeRoots(r2,r1);
    
    //now size of cluster with r1 is larger than or = size of cluster with r2

    // remove information about clusters with sizes of r1 and r2
    numClusters[-parent[r1]]--;
    numClusters[-parent[r2]]--;
		
    // add information about a cluster with size sum of previous ones
    numClusters[-parent[r1]-parent[r2]]++;  // remember sign (1) !!

    // merge r1 and r2 cluster i.e. add parent(i) number of sites to r1,
    // and see now that r1 is the parent of r2

    parent[r1] += parent[r2]; // Update the size of the cluster.
    // Must follow the size update, because it overwrites r2's size.
    parent[r2] = r1; // Tag the other cluster as being attached and points to it

    return r1;
  }

  /**
   * Builds clusters for current status of spins.
   * If fast == true bonds are drawn to a binomially sampled number
   * of random sites in range, else each site in range is tested.
   * Does NOT reset the cluster parents or the number of sites occupied.
   * This will be done by newLattice method.
   * @param fast
   */
  public void buildClusters(SpinBlocks2D spins, boolean fast){
    this.spins = spins; //  Spin array of a certain size (can be modified)
    this.L = spins.L;
    this.R = spins.R;
    // L*L must not exceed the N given at construction, since the arrays are not resized.
    N=L*L;
    //initialize numclusters
    for (int i=0; i<=N; i++) numClusters[i]=0;

    //  Loops over all sites in the grid size
    for (int x=0; x<L; x++){
      for (int y=0; y<L; y++){
				//  If the selected site corresponds to the direction of
        //  allowed particles (i.e: -1 or 1).
				if( spins.get(x,y)== direction){ // site x,y of spin lattice
						
					// Each site with the clustered spin starts as a one-site cluster; others stay
					// NONE.
					parent[x*L+y] =  -1; // start new cluster
					numClusters[1]++;
				}
			}
		}

		//put the bond of occupied sites together
    
    for (int x=0; x<L; x++){
      for (int y=0; y<L; y++){
				//  If the selected site corresponds to the direction of
        //  allowed particles (i.e: -1 or 1).
				if( spins.get(x,y)== direction){ // site x,y of spin lattice
          int site=x*L+y;
					
					// root is carried forward because every merge can change it.
					int root = findRoot(site); // will be = site if parent=-1.
				
					if(fast) { 
						// The window is columns x+1..x+R by rows y-R..y+R, plus rows y+1..y+R of
						// column x, so each pair has one bond attempt. It holds 2R^2+2R sites: 4
						// for R=1.
						int sumOfNeighborsInRange = spins.sumInRange(x+1, x+R, y-R, y+R)+spins.sumInRange(x, x, y+1, y+R);
						// Example R=1: with the other spins summing to 2 times direction, (2+4)/2
						// = 3 sites are parallel.
						int parallelSpins = (direction*sumOfNeighborsInRange + 2*R*R + 2*R)/2;
						
						// The bond count is drawn at once instead of testing each parallel
						// neighbour.
						int n = binomialDeviate(parallelSpins, bondProbability);
						//select the n sites to make parallel bonds to on this mc step
						selectRandomSitesInRange(x,y,n);
						
						// Draw bonds to the selected sites
						for(int j=0; j<n ;j++){
							root = mergeRoots(root, findRoot(randomSite[j])); 
						}

					} else { 
            // makes bond contributions:
						// Column x takes only the rows above y, so each pair has one bond attempt.
						for(int i=0;i<=R;i++)
							for(int j=(i==0 ? 1 : -R);j<=R;j++){
								// i is never negative, so x needs no +L; y+j gets +L for negative
								// j.
								int ix = (x+i)%L;
								int iy = (y+j+L)%L;
								if(spins.get(ix,iy)==direction && rnd.nextDouble() < bondProbability){
									root = mergeRoots(root, findRoot(ix*L+iy));
         
                }

              }
          }
        }
      }
    }
  }
  
  /**
   * Finds the root site for the cluster that contains site s.
   * @param s
   * @return root site ident (the parent[s]&lt;0)
   */
  private int findRoot(int s){
    // Path compression: every site on the way is pointed straight at the root.
    if(parent[s] < 0)
      return s;
    else// attach the tree that s is above to root for faster list searching
      // set the parent to this root
      return parent[s] = findRoot(parent[s]);
  }


  /**
   * returns a binomial(N,p) random number. 
   * Below 25 it makes successive Bernoulli trials; 
   * otherwise a Poisson deviate with mean N*p is made
   * from successive uniform deviates.
   * @param N
   * @param p
   * @return
   */
  private int binomialDeviate(int N, double p) {
    // Exact Bernoulli counting is used below 25 trials.
    if(N<25){ // make N successive Bernoulli trials
      int n=0;
      for(int i=0;i<N;i++) 
        if(rnd.nextDouble()<p) n++;
      return n;
    }
    else {
      // Counts uniforms until their product falls below exp(-Np); the mean is Np, e.g. N=40 and
      // p=0.25 give 10. The product is kept as a sum of logs, which does not underflow for large
      // Np, and the count is capped at the N sites there are to bond to.
      double g = -N*p; // eg return -ln(product_k(ran)) < Np
      int n = -1;
      double t = 0;
      do {
        n++;
        t+=Math.log(rnd.nextDouble());
      } while (t>g);
      return Math.min(n, N);
    }
  }

  /**
	 * Checks if random site in neigborhood was already selected.
	 * @param rx random site x coordinate
	 * @param ry random site y coordinate
	 * @param numSites  number of sites already selected
	 * @return true if site is already selected
	 */
  private boolean alreadyContainsSite(int rx, int ry, int numSites){
    // Linear scan, so selecting n sites costs order n^2 checks.
    int s = rx*L+ry;
    for(int i=0;i<numSites;i++) 
      if (randomSite[i]==s) return true;
    return false;  
  }


  /**
	 * aids in MC bond-dropping construction of clusters.
	 * stores numSites distinct sites in range with the same spin in randomSite.
	 * @param x
	 * @param y
	 * @param numSites number of sites to select
	 */
  private void selectRandomSitesInRange(int x, int y, int numSites){
    int site = x*L+y;
    for(int i=0;i<numSites;i++){
      // first find a new site
      int s=NONE, rx = NONE, ry= NONE;
      // Rejection sampling needs at least numSites distinct parallel sites in the window, or it
      // never ends.
      do {
        // select a nbr within range
        rx =  rnd.nextInt(R+1) + x;
        rx = (rx+L) % L;
        ry =  rnd.nextInt(2*R+1) - R + y;
        ry = (ry+L) % L;
        s = rx*L+ry; // this random site
        //selected site to be different to occupied and contain the same spin, have no previous parallel bond
      } while (s==site || 
               (rx==x && (ry-y+L)%L > R) || // rows below y in column x are not in the window
               spins.get(rx,ry)!=direction || 
               alreadyContainsSite(rx,ry,i) );
      // record location of site
      randomSite[i] = s;
    }		
  }

  /**
   * Gets the size of the cluster given a site anywhere
   * on the cluster.
   * @param s any site on the cluster
   * @return size of cluster, 0 if site is unoccupied
   */
  public int getClusterSize(int s){
    // NONE is tested first, since findRoot would otherwise return the site itself as a root.
    return parent[s] == NONE ? 0: - parent[findRoot(s)];
  }


  // average size of the clusters
  public double getMeanClusterSize(){
    int numclusters=0;
    for (int i=1; i<N+1; i++) numclusters += numClusters[i];
    // mean size weighted by site occupancy
    if (numSitesOccupied>0)
      return numSitesOccupied/(double)numclusters; 
    else
      return 0;
  }

  // largest cluster size
  public int getMaxSize(){
    int max=0;
    // Runs findRoot on every site, order N per call.
    for (int i=0; i<N; i++){
      int s=getClusterSize(i);
      if (s>max) max=s;
    }

    return max;
  }


  /**
   * set the bond probability for the cluster
   * @param _prob probability
   */  
  public void setBondProbability(double _prob){
    bondProbability = _prob;
  }

}
