package hui.Ising.hetero;

import java.util.Random;

import org.opensourcephysics.sip.solutions.util.NeighborList;

public class IsingClusters {
	/**
	 * Marks an unoccupied site. Roots hold negative sizes, so it can never collide with them.
	 */
	private static final int NONE = Integer.MIN_VALUE;
	int L, N;
	NeighborList nlist;
	double bondProbability;
	int nuclei_size;
	double[] nuclei_profile;
	double cmx, cmy;
	Random rnd;

	/**
	 * Creates a new IsingClusters object for an L x L lattice. Use newLattice() before each analysis, then addSite() for every
	 * occupied site. This labels clusters, so getClusterSize() afterwards tells how large a cluster is; numClusters holds the
	 * cluster size statistics.
	 * A root holds -(size of its cluster), every other occupied site points to its parent.
	 * 
	 * @param L
	 *            linear size of the lattice
	 * @param range
	 *            interaction range used for the neighbor list
	 * @param bondProbability
	 *            probability of a bond between two occupied neighbors
	 */
	public IsingClusters(int L, double range, double bondProbability) {
		this.L = L;
		N = L * L;
		nlist = new NeighborList(L, L, range, 1);
		this.bondProbability = bondProbability;
		numClusters = new int[N + 1];
		parent = new int[N];
		nuclei_profile = new double[N];
		// A fixed seed makes the bond sequence the same in every run. It keeps advancing across
		// analyses.
		rnd = new Random(0);
	}
	
	public void newLattice() {
		secondClusterMoment = 0;
		numSitesOccupied = 0;
		for (int s = 0; s < N; s++) {
			numClusters[s] = 0;
			parent[s] = NONE;
		}
		numClusters[N] = 0;
	}

	public void newNuclei() {
		for (int i = 0; i < N; i++) {
			nuclei_profile[i] = 0;
		}
	}

	public void addSite(int newSite) {
		// Adding a site twice is ignored.
		if (parent[newSite] != NONE)
			return;
		// A new site starts as a cluster of size 1. numClusters[k] counts clusters of size k.
		numClusters[1]++;
		secondClusterMoment++;
		numSitesOccupied++;
		parent[newSite] = -1;
		int j;
		int root = newSite;

		int[] n = nlist.unsafeGet(newSite);
		// Index 0 is skipped, and the list ends at -1.
		for (j = 1; n[j] != -1; j++) {
			if (parent[n[j]] == NONE)
				continue;
			// Only already occupied neighbors are tried. Bonds to later sites are drawn when those
			// sites are added.
			if (rnd.nextDouble() < bondProbability) {

				int root2 = findRoot(n[j]);
				root = mergeRoots(root, root2);
			}
		}
	}

	public int getClusterSize(int s) {
		return parent[s] == NONE ? 0 : -parent[findRoot(s)];
	}

	public double getMeanClusterSize() {
		int numclusters = 0;
		for (int i = 1; i < N + 1; i++) {
			numclusters += numClusters[i];
		}
		return ((numSitesOccupied > 0) ? (double) numSitesOccupied / numclusters : 0.0);
	}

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
	 * Finds the largest cluster, keeping the lowest root on ties. Adds its size to nuclei_size and
	 * marks its sites in nuclei_profile.
	 */
	public int getNucleiStat() {
		int max = 0;
		int nuclei_root = -1;
		for (int i = 0; i < N; i++) {
			// -NONE overflows back to a negative value, and non-roots give -parent <= 0, so only
			// roots can win.
			if (-parent[i] > max) {
				max = -parent[i];
				nuclei_root = i;
			}
		}

		for (int i = 0; i < N; i++) {

			// occupied
			if (parent[i] != NONE) {
				if (findRoot(i) == nuclei_root)
					nuclei_profile[i]++;

			}
		}
		nuclei_size += max;
		return max;

	}

	/**
	 * With an empty profile the mass is 0 and both coordinates become NaN.
	 */
	public void getCM() {
		double mass = 0;
		cmx = 0;
		cmy = 0;
		for (int i = 0; i < N; i++) {
			mass += nuclei_profile[i];
			cmx += (i % L) * nuclei_profile[i];
			cmy += (i / L) * nuclei_profile[i];
		}
		cmx /= mass;
		cmy /= mass;
	}

	public void clear_nuclei() {
		newNuclei();
		nuclei_size = 0;

	}

	private int findRoot(int s) {
		if (parent[s] < 0)
			return s;
		else
			return parent[s] = findRoot(parent[s]);
	}

	private int sqr(int x) {
		return x * x;
	}

	public void setBondProbability(double _prob) {
		bondProbability = _prob;
	}

	private int mergeRoots(int r1, int r2) {
		if (r1 == r2)
			return r1;
		// attach the smaller cluster to the root of the larger one
		if (-parent[r1] < -parent[r2]) {
			return mergeRoots(r2, r1);
		}
		numClusters[-parent[r1]]--;
		numClusters[-parent[r2]]--;
		// Sizes 3 and 2 merge into one cluster of size 5. The second moment then grows by 2*3*2 =
		// 12.
		numClusters[-parent[r1] - parent[r2]]++;
		secondClusterMoment += +sqr(parent[r1] + parent[r2]) - sqr(parent[r1]) - sqr(parent[r2]);
		parent[r1] += parent[r2];
		parent[r2] = r1;

		return r1;
	}

	public int[] numClusters;
	public int numSitesOccupied;
	public int secondClusterMoment;
	private int[] parent;
}
