package hui.Ising.Ising1DProf.backup;

import java.util.Arrays;
import java.util.Random;

/**
 * Fortuin-Kasteleyn clusters of the down spins of a SpinBlocks1D ring: two down spins at most R
 * apart are bonded with the bond probability. Like hui.Ising.hetero.IsingClusters in 2D, it also
 * collects the profile of the largest cluster over several builds (nuclei_profile, nuclei_size).
 */
public class IsingClusters1D {

	private static final int NONE = Integer.MIN_VALUE; // a site that is not clustered
	int L, R;
	public int direction = -1; // spin direction that is clustered
	double bondProbability;
	public double[] nuclei_profile;
	public int nuclei_size;
	public double cm;
	private int[] parent; // minus the cluster size at a root, else the parent site; NONE if unoccupied
	private int[] sites; // the clustered sites, in increasing order
	Random rnd = new Random(0);

	public IsingClusters1D(SpinBlocks1D spins, double bondProbability) {
		L = spins.L;
		R = spins.R;
		this.bondProbability = bondProbability;
		parent = new int[L];
		sites = new int[L];
		nuclei_profile = new double[L];
		newLattice();
	}

	public void newLattice() {
		Arrays.fill(parent, NONE);
	}

	public void setBondProbability(double _prob) {
		bondProbability = _prob;
	}

	/**
	 * Bonds every down spin to each down spin up to R sites ahead of it on the ring. The number of
	 * pairs passed over before the next bond is drawn at once (geometric deviate); the caller always
	 * passes fast = true. Call newLattice first.
	 */
	public void buildClusters(SpinBlocks1D spins, boolean fast) {
		int n = 0;
		for (int i = 0; i < L; i++)
			if (spins.get(i) == direction) {
				parent[i] = -1;
				sites[n++] = i;
			}
		double lnq = Math.log1p(-bondProbability);
		for (int k = 0; k < n; k++) {
			int root = findRoot(sites[k]);
			for (int m = 1 + skip(lnq, n); m < n; m += 1 + skip(lnq, n)) {
				int j = sites[(k + m) % n];
				if (Math.floorMod(j - sites[k], L) > R)
					break;
				root = mergeRoots(root, findRoot(j));
			}
		}
	}

	// pairs left unbonded before the next bond, at most n
	private int skip(double lnq, int n) {
		return (int) Math.min(n, Math.log(rnd.nextDouble()) / lnq);
	}

	private int findRoot(int s) {
		return parent[s] < 0 ? s : (parent[s] = findRoot(parent[s]));
	}

	// the larger cluster's root becomes the root of both
	private int mergeRoots(int r1, int r2) {
		if (r1 == r2)
			return r1;
		if (parent[r1] > parent[r2])
			return mergeRoots(r2, r1);
		parent[r1] += parent[r2];
		parent[r2] = r1;
		return r1;
	}

	public void clear_nuclei() {
		Arrays.fill(nuclei_profile, 0);
		nuclei_size = 0;
	}

	/**
	 * Adds the size of the largest cluster to nuclei_size and 1 to nuclei_profile on each of its
	 * sites; returns that size.
	 */
	public int getNucleiStat() {
		int max = 0, root = -1;
		for (int i = 0; i < L; i++)
			if (parent[i] != NONE && -parent[i] > max) {
				max = -parent[i];
				root = i;
			}
		for (int i = 0; i < L; i++)
			if (parent[i] != NONE && findRoot(i) == root)
				nuclei_profile[i]++;
		nuclei_size += max;
		return max;
	}

	/** Centre of mass of nuclei_profile (site index, not unwrapped around the ring). */
	public void getCM() {
		double mass = 0;
		cm = 0;
		for (int i = 0; i < L; i++) {
			mass += nuclei_profile[i];
			cm += i * nuclei_profile[i];
		}
		cm /= mass;
	}
}
