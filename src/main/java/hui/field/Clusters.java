package hui.field;

/**
 * Union-find over an L by L lattice. An entry of parent is NONE for an empty site, minus the
 * cluster size for a root, and otherwise the index of another site in the same cluster.
 * numClusters[k] counts the clusters of size k.
 */
public class Clusters{
	private final static int NONE = Integer.MIN_VALUE;
	int L, N;
	public int[]  numClusters;
	public int numSitesOccupied;
	private int[] parent;
	
	public Clusters(int L){
		this.L = L;
		N = L*L;
		// The array has N+1 entries so that index N fits a single cluster covering every site.
		numClusters = new int[N+1];
		parent = new int[N];
	}
	
	public void newLattice(){
		numSitesOccupied = 0;
		for( int s = 0; s < N; s++){
			numClusters[s] = 0;
			parent[s] = NONE;
		}
		numClusters[N] = 0;
	}
	// Try to add site newSite to the cluster.  If the site is already
	// occupied, do nothing.
	public void addSite(int newSite){
		if( parent[newSite] != NONE) {
			return;
		}

		// The new site first counts as a cluster of size 1; each merge below moves that count to
		// the combined size.
		numClusters[1]++;
		numSitesOccupied++;

		parent[newSite] = -1;
		int root = newSite;

		//trying to merge the particle added with all its nearest neighbors
		int[] nj = getList(newSite);
		for(int i = 0; i < 4; i++){
			if( parent[ nj[i] ] != NONE) {
				// root always holds the surviving root, so later neighbours join the grown
				// cluster. A neighbour already in it gives equal roots and changes nothing, which
				// matters for small L where neighbours repeat.
				root = mergeRoots(root, findRoot(nj[i]));
			}
		}
	}
        // Nearest neighbours of site s with periodic boundaries.
        public int[] getList(int s)
        {
            int[] list = new int[4];
            // Row is s / L and column is s % L. For L = 5 and s = 0 the neighbours are 20, 5, 4
            // and 1.
            int i0 = s / L;
            int j0 = s % L;
            int in;
            int jn;

            in = ( i0 - 1 + L) % L;
            list[0] = in * L + j0;

            in = ( i0 + 1 + L) % L;
            list[1] = in * L + j0;

            jn = ( j0 - 1 + L) % L;
            list[2] = i0 * L + jn;
            
            jn = ( j0 + 1 + L) % L;
            list[3] = i0 * L + jn;

            return list;
        }

	// Get the size of the cluster that contains site s.
	public int getClusterSize(int s){
		// A root stores minus its size, so negating it gives the size.
		return (parent[s] == NONE) ? 0 :  - parent[findRoot(s)];
	}

	//  Compute the mean cluster size.
	public double getMeanClusterSize(){
		int numclusters = 0;
		for(int i = 1; i < N+1; i++){
			numclusters += numClusters[i];
		}
		
		if( numSitesOccupied > 0) {
			// For example, 10 occupied sites in 4 clusters give 2.5.
			return numSitesOccupied / (double) numclusters;
		} else {
			return 0.0;
		}
	}
	public int getMaxSize()
	{
		int max =0;
		for(int i=0; i<N+1; i++)
		{
			if(numClusters[i]>0)
				max=i;
		}
		return max;
	}
	// Find the root of the cluster containing s, compressing the path.
	private int findRoot(int s){
		if (parent[s] < 0) {
			return s;
		}
		// NONE is negative too, so an empty site is returned as its own root.
		return parent[s] = findRoot(parent[s]);
	}

	/**
	 * Return the root index of the cluster containing s, or -1 if s is empty.
	 */
	public int getClusterIndex(int s)
	{
		int i = findRoot(s);
		// findRoot cannot tell an empty site from a lone root, so emptiness is checked here.
		if( parent[s] == NONE ) {
			return -1;
		} else { 
			return i;
		}
	}

	//  Merge the two clusters whose roots are r1 and r2.
	private int mergeRoots(int r1, int r2){
		if (r1 == r2) {
			return r1;
		}
		
		// The larger cluster stays the root; on a tie r1 keeps it.
		if ( -parent[r1] < -parent[r2] ) {
			return mergeRoots(r2, r1);
		} else{
			
		
		// Update the number of clusters.
		numClusters[-parent[r1]]--;
		numClusters[-parent[r2]]--;
		numClusters[-parent[r1] -parent[r2]]++;

		parent[r1] += parent[r2];
		parent[r2] = r1;

		return r1;
		}
	}

}
