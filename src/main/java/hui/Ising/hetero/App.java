/*
 * Runs a single-spin-flip Metropolis simulation of a 256 by 256 Ising lattice and shows it in a
 * lattice frame. A small cross of flipped spins sits at the centre and is never chosen for
 * updates. After every sweep it prints the time, the magnetization per site and the averaged size
 * of the largest down-spin cluster. initialize must run first: it sets the constants, fills a
 * table of per-sweep seeds and creates the live lattice plus two snapshot copies. The simulation
 * control then calls doStep repeatedly, while backup, reset_spins and findSaddle use the snapshots
 * to replay a run.
 */
package hui.Ising.hetero;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.Random;

import hui.Ising.FastIsing2D.SpinBlocks2D;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.LatticeFrame;

public class App extends AbstractSimulation {
	LatticeFrame lattice;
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
		lattice = new LatticeFrame("Ising Spins");
		lattice.setIndexedColor(-1, java.awt.Color.red);
		lattice.setIndexedColor(0, java.awt.Color.red);
		lattice.setIndexedColor(1, java.awt.Color.green);

		lattice.setAnimated(true);

		// These values give L=256, N=65536, R=1 and J=1, so E starts at -65536*(4-0.4) =
		// -235929.6.
		L = (int) Math.pow(2, 8);
		N = L * L;
		R = (int) Math.pow(2, 0);
		h = -0.4;
		T = 1.0084444444444445;
		int spinsInRange = 4;
		J = 4.0 / spinsInRange;

		E = -N * (J * spinsInRange + h);
		// The cross covers x 127..129 on row 128 and y 127..129 on column 128, five sites in all.
		x0 = L / 2 -1;
		x1 = L / 2 + 1;
		y0 = L / 2 -1;
		y1 = L / 2 + 1;

		xdirt = ydirt = L / 2;
		bondAv = 5;
		nbackup = 10;
		scut = 500;
		precision = 2.0;
		hetero = true;

		seed = _seed;
		rnd.setSeed(seed);

		// There is one seed per sweep index, so spins.t must stay below 1000000.
		seedlist = new long[1000000];
		for (int i = 0; i < seedlist.length; i++) {
			seedlist[i] = rnd.nextLong();
		}

		spins = new SpinBlocks2D(L, R);
		spins0 = new SpinBlocks2D(L, R);
		spins1 = new SpinBlocks2D(L, R);

		if (hetero)
			makedirt(spins);

		// For J=1 and T≈1.0084 this is 1-exp(-1.983), about 0.862.
		bondProbability = 1 - Math.exp(-2 * J / T);

		clusters = new IsingClusters(L, R, bondProbability);

		lattice.resizeLattice(L, L);
		try {
			String filename = "./data/dump.h." + String.valueOf(h) + ".life";

			life_stat = new FileOutputStream(filename);
			life_stat_p = new PrintStream(life_stat);
		} catch (Exception e) {
			System.err.println("Error Opeing file");
		}
	}

	@Override
	public void doStep() {
		doStep(spins);
	}

	public void doStep(SpinBlocks2D spins) {
		// Reseeding from the sweep index makes every sweep at a given t draw the same numbers, so
		// a copy restored from a backup retraces the run that produced it.
		rnd.setSeed(seedlist[(int) spins.t]);
		for (int cnt = 0; cnt < N; cnt++) {
			choose_rnd();
			int x = xtrial;
			int y = ytrial;
			int spin = spins.get(x, y);
			// The site's own spin is taken out of the range sum. The flip is accepted when it
			// lowers the energy, or otherwise with probability exp(-dE/T).
			double dE = 2 * spin * (h + J * (spins.slowSumInRange(x, y) - spin));
			if ((dE <= 0) || (rnd.nextDouble() < Math.exp(-dE / T))) {
				spins.flip(x, y);
				E += dE;
			}
		}
		spins.t++;
		// Every sweep reruns the 20-pass cluster average, which overwrites the shared clusters
		// state.
		clusterAnalysis_av(spins, 20);
		lattice.setAll(spins.blocks[0][0]);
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
			clusters.getNucleiStat();
		}

		for (int i = 0; i < N; i++) {
			// This turns counts into the fraction of passes in which each site was in the largest
			// cluster. nuclei_size is an int, so its mean is truncated.
			clusters.nuclei_profile[i] /= loop;
		}
		clusters.nuclei_size /= loop;
		clusters.getCM();
		System.out.println(spins.t + "\t" + (spins.mag / N) + "\t" + clusters.nuclei_size);
		return clusters.nuclei_size;
	}

	public double getMag() {
		return spins.mag / N;
	}

	public void backup() {
		// Order matters: spins0 takes the older spins1 before spins1 is overwritten by the live
		// lattice, which keeps two generations of history.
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
					// Each block holds its own size, which makes every spin +1 and matches mag =
					// N.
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
		int smax = clusterAnalysis_av(spins1, bondAv);
		if (smax < scut) {
			backup(spins0, spins1);
			backup(spins1, spins);
		} else {
			// If spins0 is also past scut, no snapshot precedes the nucleus, so the method gives
			// up.
			if (clusterAnalysis_av(spins0, bondAv) > scut) {
				System.out.println("Backed up too late!\t" + smax);
				return -1;
			}
		}

		for (int i = 0; i < 4; i++) {
			doStep(spins0);

		}
		// spins0 advances four sweeps at a time, so the returned time has a resolution of four
		// sweeps.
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
		while (ondirt(xtrial, ytrial)) {
			xtrial = rnd.nextInt(L);
			ytrial = rnd.nextInt(L);

		}

	}

	public void makedirt(SpinBlocks2D s) {

		for (int i = x0; i <= x1; i++) {
			s.flip(i, ydirt);
		}
		for (int i = y0; i <= y1; i++) {
			s.flip(xdirt, i);
		}
		// Both loops flipped the centre, so this third flip leaves it flipped like the rest of the
		// cross.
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
		// With R=1 the truncated centre of mass must fall in 126..130 on both axes.
		if (x >= xdirt - 2 * R && x <= xdirt + 2 * R && y >= ydirt - 2 * R && y <= ydirt + 2 * R) {
			nuclei_ondirt = 1;
		}

	}

	public static void main(String[] args) {
		App app = new App();
		app.initialize(5);
		SimulationControl control = new SimulationControl(app);
		app.setControl(control);
	}
}
