package hui.bacteria;

public class Clusters{
//	Variables
	int Lx,Ly,N;
	public int[] numClusters; // # of clusters of given size
	public int numSitesOccupied;

	/**
	 * Encoding: NONE marks an empty site, a negative value marks a root whose cluster size is
	 * minus that value, and any other value is the index of the parent site.
	 */
	private int[] parent; // a pointer to the parent site, minus the cluster size if root

	private static final int NONE = Integer.MIN_VALUE;

	public Clusters (int x, int y) {
		Lx = x; Ly = y;
		N = x * y;
		numClusters = new int[N+1];

		parent = new int [N];
	}

	/**
	 Resets the lattice so that all entries are EMPTY.
	 */
	public void newLattice() {
		numSitesOccupied = 0;
		for (int s = 0; s < N; s++) {
			numClusters[s] = 0;
			parent[s] = NONE;
		}
		numClusters[N] = 0;
	}

	public void addSite(int newSite) {
		// Adding an already occupied site changes nothing, so counts are never inflated by
		// duplicates.
		if(parent[newSite]!=NONE) return;
		numClusters[1]++;
		numSitesOccupied++;
		// A new site starts as the root of its own cluster of size 1 before merging with occupied
		// neighbours.
		parent[newSite] = -1;
		int root = newSite;
		int[] nj = getList(newSite);
		for(int i=0;i<4;i++){
			if(parent[nj[i]]!=NONE){
				root = mergeRoots(root,findRoot(nj[i]));
			}
		}
	}

	/**
	 * Return a list of neighboring sites (periodic boundaries)
	 */
	public int[] getList(int s){
		int[] list = new int[4];
		// Sites are numbered s = i*Lx + j. With Lx=4 and s=4 (row 1, column 0), the left neighbour
		// wraps to column 3, which is site 7.
		int i0 = s/Lx;
		int j0 = s%Lx;

		int in = (i0 -1+Ly)%Ly;
		list[0] = in*Lx+j0;
		in = (i0 +1+Ly)%Ly;
		list[1] = in*Lx+j0;

		int jn = (j0 -1+Lx)%Lx;
		list[2] = i0*Lx+jn;
		jn = (j0 +1+Lx)%Lx;
		list[3] = i0*Lx+jn;
		return list;
	}

	public int getClusterSize(int s){
		return (parent[s]==NONE) ? 0 : -parent[findRoot(s)];
	}
	
	public double getMeanClusterSize() {
		int numclusters=0;
		for(int i=1;i<N+1;i++) {
			numclusters+= numClusters[i];
		}
		if(numSitesOccupied>0) return (double)numSitesOccupied/numclusters;
		return 0;
	}

	public int getMaxSize(){
		int max = 0;
		for(int i=0;i<N+1;i++) {
			if(numClusters[i]>0) max = i; 
		}
		return max;
	}

	private int findRoot(int s) {
		if (parent[s] < 0) {
			return s;
		}
		// Path compression: every site on the path is pointed straight at the root, which keeps
		// later lookups short.
		return parent[s] = findRoot(parent[s]);
	}

	public int getClusterIndex(int s){
		int i = findRoot(s);
		if(parent[s]==NONE) i = -1;
		return i;
	}

	/**
	 *  mergeRoots(A, B) merges clusters A and B such that they share a common root.
	 */
	private int mergeRoots(int r1, int r2) {
		if (r1 == r2) {
			return r1;
		}

		// Union by size: the larger cluster's root always stays the root.
		if (-parent[r1] < -parent[r2]) {
			return mergeRoots(r2, r1);
		}

		// remove old clusters
		numClusters[-parent[r1]]--;
		numClusters[-parent[r2]]--;
		// add merged cluster
		numClusters[-parent[r1] - parent[r2]]++;

		parent[r1] = parent[r1] + parent[r2];
		parent[r2] = r1;

		return r1;
	}

}
