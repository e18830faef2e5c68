package hui.field.field1d;

/** A fast data structure for processing equivalence relations.*/

public class Clusters {
  /**
   * NONE marks an empty site. A root stores minus its cluster size, and any other occupied site
   * stores its parent's index.
   */
  private static final int NONE = Integer.MIN_VALUE;
  int L;
  int N;
  /** Number of clusters of a given size.*/
  public int[] numClusters;
  public int numSitesOccupied;
  private int[] parent;

  public Clusters(int L) {
    this.L = L;
    N = L*L;
    // Cluster sizes run from 1 to N, so the count array needs N+1 slots.
    numClusters = new int[N+1];
    parent = new int[N];
  }

  public void newLattice() {
    numSitesOccupied = 0;
    for(int s = 0; s<N; s++) {
      numClusters[s] = 0;
      parent[s] = NONE;
    }
    numClusters[N] = 0;
  }

  /** A new site was occupied (-> make new Clusters or merge existing ones).*/
  public void addSite(int newSite) {
    // Adding an occupied site again changes nothing.
    if (parent[newSite] != NONE) return;
    numClusters[1]++;
    numSitesOccupied++;
    // The new site starts as the root of a cluster of size 1.
    parent[newSite] = -1;
    int root = newSite;
    int[] nj = getList(newSite);
    // Root is carried forward so that each further merge joins the cluster built so far.
    for (int i=0; i<4; i++) {
      if (parent[nj[i]] != NONE) {
        root = mergeRoots(root, findRoot(nj[i]));
      }
    }
  }
  /**
   * Neighbours wrap around periodically. For L=4 and s=0 this gives up 12, down 4, left 3 and
   * right 1.
   */
  public int[] getList(int s) {
    int[] list = new int[4];
    int i0 = s/L;
    int j0 = s%L;
    int in = (i0-1+L)%L;
    list[0] = in*L+j0;
    in = (i0+1+L)%L;
    list[1] = in*L+j0;
    int jn = (j0-1+L)%L;
    list[2] = i0*L+jn;
    jn = (j0+1+L)%L;
    list[3] = i0*L+jn;
    return list;
  }
  /** Size of the cluster which contains site s
  *   Number of particles in cluster
  */
  public int getClusterSize(int s) {
    return (parent[s]==NONE)? 0: -parent[findRoot(s)];
  }

  public double getMeanClusterSize() {
    int numclusters = 0;
    for(int i=1; i<N+1; i++)
      numclusters += numClusters[i];
    // Any occupied site implies at least one cluster, so the division never divides by zero.
    if (numSitesOccupied>0)
      return ((double)numSitesOccupied)/numclusters;
    else
      return 0;
  }
  /**
   * Returns the largest size that has at least one cluster, the size of the largest cluster.
   */
  public int getMaxSize() {
    int max = 0;
    for (int i=0; i<N+1; i++) {
      if (numClusters[i] > 0)
        max = i;
    }
    return max;
  }
  /** Find the root of s */
  private int findRoot(int s) {
    // Compresses the path so every site visited points straight at the root.
    return (parent[s]<0)? s: (parent[s] = findRoot(parent[s]));
  }

  public int getClusterIndex(int s) {
    int i = findRoot(s);
    // An empty site has a negative parent, so findRoot returns the site itself. The NONE check
    // then maps it to -1.
    return (parent[s]==NONE)? -1: i;
  }
  /** If these roots make a new cluster, update numClusters etc.*/
  private int mergeRoots(int r1, int r2) {
    if (r1 == r2) return r1;
    // The larger cluster stays root. Merging sizes 3 and 2 decrements counts 3 and 2, increments
    // count 5, and sets the root to -5.
    if (-parent[r1] < -parent[r2])
      return mergeRoots(r2, r1);
    numClusters[-parent[r1]]--;
    numClusters[-parent[r2]]--;
    numClusters[-parent[r1]-parent[r2]]++;
    parent[r1] += parent[r2];
    parent[r2] = r1;
    return r1;
  }
}
