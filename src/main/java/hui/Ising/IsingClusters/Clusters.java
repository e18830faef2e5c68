package hui.Ising.IsingClusters;

import hui.Ising.hetero.MathPlus;
import org.opensourcephysics.sip.solutions.util.NeighborList;

/**
 * Clusters The Clusters class performs cluster analysis. To start, one calls
 * newLattice and adds sites one by one with addSite. Yet addSite can be called
 * only once for each site, and so continuous updates are not possible.
 */
public class Clusters {

    private static final int NONE = Integer.MIN_VALUE; // indicates empty
    // element
    int L;
    int N;
    NeighborList nlist;
    double bondProbability;
    public int[] numClusters;
    public int numSitesOccupied;
    public int secondClusterMoment;
    /**
     * parent[s] is NONE for an empty site, minus the cluster size at a root, and otherwise the
     * index of another site in the same cluster.
     */
    private int[] parent;

    /**
     * Constructor
     *
     * @param L
     *            = lattice length
     * @param range
     *            = interaction range
     */
    public Clusters(int L, double range, double bondProbability) {
        this.L = L;
        N = L * L;
        nlist = new NeighborList(L, L, range, 1);
        this.bondProbability = bondProbability;
        // numClusters is indexed by cluster size from 0 to N, so it needs N+1 entries.
        numClusters = new int[N + 1];
        parent = new int[N];
    }

    /**
     * Clears the current lattice and prepares to get a new one. You must clear
     * the lattice before adding the first site.
     */
    public void newLattice() {
        secondClusterMoment = 0;
        numSitesOccupied = 0;
        for (int s = 0; s < N; s++) {
            numClusters[s] = 0;
            parent[s] = NONE;
        }
        numClusters[N] = 0;
    }

    /**
     * Adds a site to the clusters.
     *
     * @param newSite
     *            = the new site to be added
     */
    public void addSite(int newSite) {
        // Adding a site twice is ignored, so each site is counted once.
        if (parent[newSite] != NONE) {
            return; // do nothing if site is occupied
        }
        int root = newSite, other; // probe neighbors
        int[] n;
        // new cluster with initial size 1
        numClusters[1]++;
        // A new cluster of size 1 adds 1^2 to the sum of squared sizes.
        secondClusterMoment++;
        numSitesOccupied++;
        parent[newSite] = -1;
        // visit each neighbor of new site
        n = nlist.unsafeGet(newSite);
        // Neighbor rows are read from index 1 up to a -1 sentinel. Each occupied neighbor is
        // joined with probability bondProbability, so repeated builds of one lattice can differ.
        for (int j = 1; (other = n[j]) != -1; j++) {
            if ((parent[other] != NONE) // neighbor is occupied
                    && (MathPlus.random(0, 1) < bondProbability)) // neighbor is bonded
            {
                // find root of neighbor
                // merge
                // this cluster with the one being added
                root = mergeRoots(root, findRoot(other));
            }
        }
    }

    /**
     * Gets the size of the cluster containing s. If s is unoccupied, the size
     * returned is zero.
     *
     * @param s
     *            is the site in the cluster whose size is returned
     * @return the size of the cluster containing site s
     */
    public int getClusterSize(int s) {
        // A root stores minus its size, so negating the root entry gives the size.
        return parent[s] == NONE ? 0 : -parent[findRoot(s)];
    }

    /**
     * gets the mean cluster size for an entire lattice sum of the cluster sizes
     * is sum i * numClusters[i]; here we spare some time by taking advantage of
     * the fact that the sum of i * numClusters[i] = numSitesOccupied
     *
     * @return the mean cluster size
     */
    public double getMeanClusterSize() {
        // This returns occupied sites divided by cluster count. For example, 6 sites in clusters
        // of 1, 2 and 3 give 2.0.
        int numclusters = 0;
        for (int i = 1; i < N + 1; i++) {
            numclusters += numClusters[i];
        }
        if (numSitesOccupied > 0) {
            return (double) numSitesOccupied / numclusters;
        }
        return 0.0;
    }

    /**
     * gets the size of the largest cluster, the largest size with an entry in
     * numClusters
     *
     * @return the size of the largest cluster
     */
    public int getMaxSize() {
        int max = 0;
        for (int i = 0; i < N + 1; i++) {
            if (numClusters[i] > 0) {
                max = i;
            }
        }
        return max;
    }

    /**
     * Finds and returns the root of the cluster containing site s. When two or
     * more clusters are merged by the same spin update, we let one of the
     * originally unconnected roots point to another, to indicate that they were
     * both part of the same cluster after that update.
     *
     * @param s
     *            is the site in the cluster whose root is returned
     * @return the root of the cluster
     */
    private int findRoot(int s) {
        if (parent[s] < 0) {
            return s;
        }
        // Each site on the path is pointed straight at the root, so later lookups are shorter.
        return parent[s] = findRoot(parent[s]);
    }

    private int sqr(int x) {
        return x * x;
    }

    /**
     * Changes the probability that a bond forms between two occupied sites.
     *
     * @param _prob
     *            = the bond probability
     */
    public void setBondProbability(double _prob) {
        bondProbability = _prob;
    }

    /**
     * Joins two roots belonging to different clusters and returns the root of
     * the new cluster.
     *
     * @param r1
     *            = root of one of the clusters
     * @param r2
     *            = root of the other cluster
     * @return the root of the combined cluster
     */
    private int mergeRoots(int r1, int r2) {
        if (r1 == r2) { // if root is already the same
            return r1;
        }
        // Union by size keeps the larger tree's root, which keeps trees shallow.
        if (-parent[r1] < -parent[r2]) // tree for r1 is smaller than for r2
        {
            return mergeRoots(r2, r1); // tricky recursion to make smaller tree
        }
        // point to the bigger one
        // decrement number of clusters of size -r1 and -r2
        numClusters[-parent[r1]]--;
        // For example, merging sizes 2 and 3 moves one count from each to numClusters[5] and
        // raises secondClusterMoment by 25 - 4 - 9 = 12.
        numClusters[-parent[r2]]--;
        // increment number of clusters of size -r1 + -r2
        numClusters[-parent[r1] - parent[r2]]++;
        // keep track of total moments
        secondClusterMoment += sqr(parent[r1] + parent[r2]) - sqr(parent[r1])
                - sqr(parent[r2]);
        // combine clusters
        parent[r1] += parent[r2];
        // r2 stops being a root; r1 now holds minus the combined size.
        parent[r2] = r1;
        return r1;
    }
}
