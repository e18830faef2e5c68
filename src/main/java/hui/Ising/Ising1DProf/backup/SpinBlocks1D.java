package hui.Ising.Ising1DProf.backup;

/**
 * A ring of L spins of +-1 that starts all up, with a Fenwick tree of partial sums, so the sum over
 * the 2R+1 sites in range costs of order log L.
 */
public class SpinBlocks1D {

	public int L, R;
	public double mag; // sum of the spins
	public double t; // time in sweeps, kept by the caller
	int[] spin;
	int[] tree; // tree[k] is the sum of the spins k-(k&-k) .. k-1

	public SpinBlocks1D(int L, int R) {
		this.L = L;
		this.R = R;
		spin = new int[L];
		tree = new int[L + 1];
		newSpins();
	}

	/** All spins up again, at time 0. */
	public void newSpins() {
		for (int i = 0; i < L; i++)
			spin[i] = 1;
		for (int k = 1; k <= L; k++)
			tree[k] = k & -k;
		mag = L;
		t = 0;
	}

	public int get(int i) {
		return spin[i];
	}

	public void flip(int i) {
		spin[i] = -spin[i];
		mag += 2 * spin[i];
		for (int k = i + 1; k <= L; k += k & -k)
			tree[k] += 2 * spin[i];
	}

	// sum of the spins 0 .. i-1
	private int prefix(int i) {
		int s = 0;
		for (; i > 0; i -= i & -i)
			s += tree[i];
		return s;
	}

	/** Periodic sum of the spins i-R .. i+R, i included (2R+1 < L). */
	public int sumInRange(int i) {
		int a = Math.floorMod(i - R, L), b = a + 2 * R + 1;
		return b <= L ? prefix(b) - prefix(a) : prefix(L) - prefix(a) + prefix(b - L);
	}
}
