/*
 * Runs 5000 headless nucleation trials on a 256 by 256 Ising lattice with range R=8 and a frozen
 * cross of flipped spins at the centre. Each trial resets the lattice to all up, using the trial
 * number as seed. It then sweeps until getMag is no longer above 0.78, snapshotting every nbackup
 * sweeps. findSaddle then replays from the older snapshot until the averaged largest down-spin
 * cluster reaches scut. Each result line holds that time, whether the cluster's centre of mass
 * lies on the cross, and the centre itself; it is printed and also written to the life file when
 * that file opened.
 */
package hui.Ising.hetero;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.Random;

import hui.Ising.FastIsing2D.SpinBlocks2D;

public class FastIsing2DApp {
	int seed;
	Random rnd = new Random();
	long[] seedlist;
	int L, N, R;
	double E, T, J, h;
	SpinBlocks2D spins, spins0, spins1;
	double bondProbability;
	int nuclei_ondirt = 0;
	int xtrial, ytrial;

	int x0, x1, y0, y1, xdirt, ydirt;
	boolean hetero;
	int bondAv, nbackup, scut;
	double precision;
	IsingClusters clusters;
	DecimalFormat df = new DecimalFormat("#####.#");
	FileOutputStream life_stat;
	PrintStream life_stat_p;

	public void initialize(int _seed) {
		// spinsInRange = 17*17-1 = 288, so J = 4/288 and J*spinsInRange stays 4. E therefore
		// starts at -65536*(4-1.2) = -183500.8.
		L = (int) Math.pow(2, 8);
		N = L * L;
		R = (int) Math.pow(2, 3);
		h = -1.20;
		T = 1.7777777777777777;
		int spinsInRange = (2 * R + 1) * (2 * R + 1) - 1;
		J = 4.0 / spinsInRange;

		E = -N * (J * spinsInRange + h);

		// With R=8 each arm runs 125..132, so the cross holds fifteen sites.
		x0 = L / 2 - R / 2 + 1;
		x1 = L / 2 + R / 2;
		y0 = L / 2 - R / 2 + 1;
		y1 = L / 2 + R / 2;

		xdirt = ydirt = L / 2;
		bondAv = 5;
		nbackup = 10;
		scut = 500;
		precision = 2.0;
		hetero = true;

		seed = _seed;
		rnd.setSeed(seed);

		seedlist = new long[1000000];
		for (int i = 0; i < seedlist.length; i++) {
			seedlist[i] = rnd.nextLong();
		}

		spins = new SpinBlocks2D(L, R);
		spins0 = new SpinBlocks2D(L, R);
		spins1 = new SpinBlocks2D(L, R);

		if (hetero)
			makedirt(spins);

		// Here 2J/T is exactly 0.015625, so this is about 0.0155. clusterAnalysis replaces it
		// because R>1.
		bondProbability = 1 - Math.exp(-2 * J / T);

		clusters = new IsingClusters(L, R, bondProbability);

		try {
			String filename = "./data/dump.h." + String.valueOf(h) + ".life";

			life_stat = new FileOutputStream(filename);
			life_stat_p = new PrintStream(life_stat);
		} catch (Exception e) {
			System.err.println("Error Opeing file");
		}
	}

	public void doStep(SpinBlocks2D spins) {
		rnd.setSeed(seedlist[(int) spins.t]);
		for (int cnt = 0; cnt < N; cnt++) {
			choose_rnd();
			int x = xtrial;
			int y = ytrial;
			int spin = spins.get(x, y);
			double dE = 2 * spin * (h + J * (spins.sumInRange(x, y) - spin));
			if ((dE <= 0) || (rnd.nextDouble() < Math.exp(-dE / T))) {
				spins.flip(x, y);
				E += dE;
			}
		}
		// No cluster work is done per sweep here; clusters are only analysed from findSaddle.
		spins.t++;

	}

	public void clusterAnalysis(SpinBlocks2D spins) {

		clusters.newLattice();
		if (R > 1)
			clusters.setBondProbability(1 - Math.exp(-2 * J / T * (1 + spins.mag / N)));
		for (int i = 0; i < N; i++) {
			if (spins.get(i) == -1) { // cluster spins
				clusters.addSite(i);
			}
		}
	}

	public int clusterAnalysis_av(SpinBlocks2D spins, int loop) {
		clusters.clear_nuclei();
		for (int i = 0; i < loop; i++) {
			clusterAnalysis(spins);
			// Each pass draws fresh random bonds, so averaging over loop passes smooths the bond
			// randomness.
			clusters.getNucleiStat();
		}

		for (int i = 0; i < N; i++) {
			clusters.nuclei_profile[i] /= loop;
		}
		clusters.nuclei_size /= loop;

		clusters.getCM();

		return clusters.nuclei_size;
	}

	public double getMag() {
		return spins.mag / N;
	}

	public void backup() {
		backup(spins0, spins1);
		backup(spins1, spins);
	}

	public void backup(SpinBlocks2D s0, SpinBlocks2D s1) {
		int maxScale = s0.indexer.maxScale();
		for (int yscale = 0; yscale <= maxScale; yscale++) {
			for (int xscale = 0; xscale <= maxScale; xscale++) {
				int blockSize = (0x0001 << (xscale + yscale));

				for (int i = 0; i < N / blockSize; i++) {
					s0.blocks[yscale][xscale][i] = s1.blocks[yscale][xscale][i];
			}
			}
		}

		s0.mag = s1.mag;
		s0.t = s1.t;

	}

	public void reset_spins(SpinBlocks2D s0, long seed) {
		rnd.setSeed(seed);
		int maxScale = s0.indexer.maxScale();
		for (int yscale = 0; yscale <= maxScale; yscale++) {
			for (int xscale = 0; xscale <= maxScale; xscale++) {
				int blockSize = (0x0001 << (xscale + yscale));
				for (int i = 0; i < N / blockSize; i++) {
					s0.blocks[yscale][xscale][i] = blockSize;
			}
			}
		}

		s0.mag = s0.N;
		s0.t = 0;
		for (int i = 0; i < 100000; i++) {
			seedlist[i] = rnd.nextLong();
		}

		if (hetero)
			makedirt(s0);
	}

	public int findSaddle() {
		// spins1 is the newer snapshot. While its nucleus is below scut, both snapshots shift one
		// generation forward, so the replay starts as late as possible.
		int smax = clusterAnalysis_av(spins1, bondAv);
		if (smax < scut) {
			backup(spins0, spins1);
			backup(spins1, spins);
		} else {
			if (clusterAnalysis_av(spins0, bondAv) > scut) {
				System.out.println("Backed up too late!\t" + smax);
				return -1;
			}
		}

		for (int i = 0; i < 4; i++) {
			doStep(spins0);
		}
		while ((smax = clusterAnalysis_av(spins0, bondAv)) < scut) {
			for (int i = 0; i < 4; i++) {
				doStep(spins0);

			}
		}
		nuclei_ondirt();
		return (int) spins0.t;
	}

	public void choose_rnd() {
		xtrial = rnd.nextInt(L);
		ytrial = rnd.nextInt(L);

		if (!hetero)
			return;
		// Cross sites are never picked, so the cross keeps its flipped spins for the whole run.
		while (ondirt(xtrial, ytrial)) {
			xtrial = rnd.nextInt(L);
			ytrial = rnd.nextInt(L);
		}
	}

	public void makedirt(SpinBlocks2D s) {
		for (int i = x0; i <= x1; i++) {
			s.flip(i, ydirt);
			System.out.println(i+"\t"+ydirt);
		}
		for (int i = y0; i <= y1; i++) {
			System.out.println(xdirt+"\t"+i);
			s.flip(xdirt, i);
		}
		// the centre lies in both arms: a third flip turns it down like the rest of the cross
		s.flip(xdirt, ydirt);
	}

	public boolean ondirt(int x, int y) {
		if (x >= x0 && x <= x1 && y == ydirt) {
			return true;
		}
		if (y >= y0 && y <= y1 && x == ydirt) {
			return true;
		}
		return false;
	}

	public void nuclei_ondirt() {
		nuclei_ondirt = 0;
		int x = (int) clusters.cmx;
		int y = (int) clusters.cmy;
		// The box is 125..132 on both axes, tested against the truncated centre of mass.
		if (x >= x0 && x <= x1 && y >= y0 && y <= y1) {
			nuclei_ondirt = 1;

		}

	}


	public static void main(String[] args) {
		FastIsing2DApp app = new FastIsing2DApp();
		app.initialize(4422);
		for (int trial = 0; trial < 5000; trial++) {
			app.reset_spins(app.spins, trial);
			int i = 0;
			// i starts at 0, so a backup is also taken before the first sweep and then every tenth
			// sweep.
			while (app.getMag() > 0.78) {
				if (i++ % app.nbackup == 0)
					app.backup();
				app.doStep(app.spins);
			}
			// A result of -1 means both snapshots already held a cluster above scut.
			int tn = app.findSaddle();
			String line = tn + "\t" + app.nuclei_ondirt + "\t" + app.clusters.cmx + "\t" + app.clusters.cmy;
			System.out.println(line);
			if (app.life_stat_p != null) // null if the life file could not be opened
				app.life_stat_p.println(line);
		}
	}
}
