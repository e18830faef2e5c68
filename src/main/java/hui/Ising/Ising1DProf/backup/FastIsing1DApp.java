/*
 * Runs Metropolis single-spin-flip dynamics on a 1D chain held in SpinBlocks1D, where each spin
 * couples with strength J to the spins within R of it. After each batch of flips, it builds
 * clusters several times with a magnetization-dependent bond probability, averages the per-site
 * cluster profile, and plots that profile beside the binned spin field. getProfile steps until
 * magnetization per site falls to mcut, then writes a snapshot and a profile through dumpFile.
 * loadFromFile rebuilds the state from such a snapshot, and initialize must run before doStep or
 * getProfile because it creates spins, clusters and dump.
 */
package hui.Ising.Ising1DProf.backup;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.StringTokenizer;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

// Used to measure the coarse-grained density profile

public class FastIsing1DApp extends AbstractSimulation {
	
	PlotFrame fieldPlot = new PlotFrame("x", "phi", "Coarse-grained density profile");
	PlotFrame clusterPlot = new PlotFrame("x", "phi", "Cluster-averaged density profile");
	
	/**
	 * Seeded with a fixed value in the constructor, so runs with the same settings repeat the same
	 * flip sequence.
	 */
	Random r; 
	int L, R;
	/**
	 * mcut is the magnetization-per-site threshold that getProfile steps down to.
	 */
	double E, T, J, h, mcut;
	/**
	 * One display step is L*mcsPerDisplay attempted flips, so 1 means one sweep of the chain.
	 */
	double mcsPerDisplay;
	SpinBlocks1D spins;
	IsingClusters1D clusters;
	dumpFile dump; 
	FileInputStream fileIn;	//Java FIle input stream
	BufferedInputStream bufferedIn;	//Java Buffer reader
	BufferedReader myInput; //Java String buffer reader
	
	public FastIsing1DApp() {
		this.r = new Random(120153);
	}
	
	public void initialize() {
		
		fieldPlot.setPreferredMinMaxY(-1, 1);
		fieldPlot.setConnected(true);
		
		clusterPlot.setPreferredMinMaxY(0, 1);
		clusterPlot.setConnected(true);

		L = control.getInt("L");
		R = control.getInt("R");
		h = control.getDouble("h");
		T = control.getDouble("T");
		mcsPerDisplay = control.getDouble("MCS per display");
		mcut = 0.74;
		
		// This keeps the interaction window 2R+1 shorter than the chain; for example, L = 100 and
		// R = 60 become R = 49, a window of 99.
		if (2*R+1 >= L) {
			R = L/2 - 1;
		}
		spins = new SpinBlocks1D(L, R);
		
		newModel();
		
		clusterAnalysis_av(spins, 5);
		
		plot();
	}
	
	// J, E, the clusters and the dump files for the spins' L and R and for T and h
	void newModel() {
		int spinsInRange = 2*R;
		// Each site has 2R neighbors, so J*2R is always 4, whatever R is.
		J = 4.0/spinsInRange;
		// E starts at -L(4 + h), and doStep then adds each accepted dE to it.
		E = -L*(J*spinsInRange + h);
		
		clusters = new IsingClusters1D(spins, 1.0);
		
		dump = new dumpFile(T, h);
	}
	
	/**
	 * This reads the layout written by dumpFile.dump_snap: optional '#' lines, a header of L, R,
	 * T, h and t, then one down-spin index per line. It rebuilds spins and flips each listed
	 * index, then J, E and the clusters for the loaded L and R. Errors are printed, not thrown.
	 */
	public void loadFromFile() {
		String delimiter = "\t";
		String thisLine;
		StringTokenizer st;
		String name = "dump";
		
		try {
            this.fileIn = new FileInputStream(name);
            this.bufferedIn = new BufferedInputStream(fileIn);
            this.myInput = new BufferedReader(new InputStreamReader(this.bufferedIn));
        } catch (Exception e) {
            System.err.println("Input file " + name + " not found");
        }
		
		try {
            while ((thisLine = myInput.readLine()) != null) {
            	// Skip comment lines and lines without tab-separated tokens
            	if (thisLine.startsWith("#")) 
            		continue;
            	st = new StringTokenizer(thisLine, delimiter);
            	if (st.hasMoreElements()) {
            		break;
            	}
            }  
            // After the skip loop, thisLine holds the header; its fifth token, t, is parsed and
            // then discarded.
            st = new StringTokenizer(thisLine, delimiter);
            while (st.hasMoreElements()) {		
            	this.L = Integer.valueOf(st.nextToken()).intValue();
            	this.R = Integer.valueOf(st.nextToken()).intValue();
            	this.T = Double.valueOf(st.nextToken()).doubleValue();   
            	this.h = Double.valueOf(st.nextToken()).doubleValue();
            	Double.valueOf(st.nextToken()).doubleValue();
            }
            // The lattice is rebuilt with the header's L and R before any index lines are read, so
            // the flips apply to a new SpinBlocks1D.
            this.spins = new SpinBlocks1D(L, R);
            System.out.println(L + "\t" + R + "\t" + T + "\t" + h);
            while ((thisLine = myInput.readLine()) != null ) {
            	st = new StringTokenizer(thisLine, delimiter);
            	while (st.hasMoreElements()) {		
            		int i =  Integer.valueOf(st.nextToken()).intValue();
            		this.spins.flip(i);
            	}
            }
            // newModel runs after the flips so that J, E, clusters and the dump names follow the
            // loaded L, R, T and h.
            newModel();
            clusterAnalysis_av(spins, 5);
            plot();
		} catch (Exception e) {
			System.err.println("Error reading file " + name);
		} 		
	}
	
	public void clusterAnalysis(SpinBlocks1D spins) {
    	clusters.newLattice();
		// p = 1 - exp(-2J/T (1 + mag/L)); with the default R = 4096, T = 1.7778 and all spins up,
		// this gives p ≈ 0.0011.
		clusters.setBondProbability(1.0-Math.exp(-2.0*J/(T)*(1+spins.mag/spins.L)));		
		clusters.buildClusters(spins, true);	
	}
	
	/**
	 * Clears the accumulated nuclei data, runs loop independent cluster builds that each add to
	 * it, then divides by loop. Because nuclei_size is returned as an int, the division truncates,
	 * so a total of 12 over 5 passes gives 2.
	 */
	public int clusterAnalysis_av(SpinBlocks1D spins, int loop) {
		clusters.clear_nuclei();
		for (int i = 0; i < loop; i++) {
			clusterAnalysis(spins);
			clusters.getNucleiStat();
		}
		
		for (int i = 0; i < spins.L; i++) {
			clusters.nuclei_profile[i] /= loop;
		}
		clusters.nuclei_size /= loop;  
		clusters.getCM();
		return clusters.nuclei_size;
	}
	
	public void doStep() {
		// flip spins
		int i;
		double dE;
		int cnt;
		for (cnt = 0; cnt < (int) (L * mcsPerDisplay); cnt++) {
			i = r.nextInt(L);
			int spin = spins.get(i);
			
			// dE = 2s(h + J(sum - s)), where the site's own spin is taken out of sumInRange(i).
			dE = 2*spin*(h + J*(spins.sumInRange(i)-spin));
			// Metropolis rule: a flip that does not raise the energy is always taken; otherwise it
			// is taken with probability exp(-dE/T).
			if((dE <= 0)||(r.nextDouble() < Math.exp(-dE/T))){
				spins.flip(i);			
				E += dE;
			}
		}
		spins.t += mcsPerDisplay;
		clusterAnalysis_av(spins, 5);
		plot();
		control.println("" + clusters.nuclei_size);
	}

	public void plot() {
		fieldPlot.clearData();
		clusterPlot.clearData();
		double acc;

		// Chains of 1000 sites or more are averaged over bins of R/4 sites; the defaults L = 2^18
		// and R = 2^12 give bins of 1024 and 256 points, and a tail shorter than one bin is
		// dropped.
		int binsize = L < 1000? 1: R/4;
		
		for (int i = 0; i < L - L%binsize; i+=binsize) {
			acc = 0;
			for (int j = 0; j < binsize; ++j)
				acc += clusters.nuclei_profile[i+j];
			clusterPlot.append(0, i, acc / binsize );
		}
		
		for (int i = 0; i < L - L%binsize; i+=binsize) {
			acc = 0;
			for (int j = 0; j < binsize; ++j)
				acc += spins.get(i+j);
			fieldPlot.append(0, i, acc / binsize );
		}
		
		fieldPlot.setMessage("t = " + spins.t);
		clusterPlot.setMessage("t = " + spins.t);
		clusterPlot.render();
	}
	

	public void reset() {
		control.setValue("L", "2^18");
		control.setValue("R", "2^12");
		control.setAdjustableValue("T", 1.7777777777777777);
		control.setAdjustableValue("h", -1.265);
		control.setAdjustableValue("MCS per display", 1);
	}

	public double getMag() {
		return spins.mag/L;
	}
	
	public void getProfile() {
		// Each doStep adds mcsPerDisplay to t, so the dumped time is the first display step at
		// which mag/L ≤ mcut.
		while(getMag()>mcut){
			doStep();
		}
		dump.dump_snap(spins);
		// The snapshot is written first, then a 100-pass average replaces the 5-pass one from the
		// last doStep before the profile is written.
		clusterAnalysis_av(spins, 100);
		dump.dump_profile(spins, clusters);
	}
	public void newApp() {
		spins.newSpins();
	}

	public static void main(String[] args) {
		SimulationControl control = SimulationControl.createApp(new FastIsing1DApp());
		// The buttons call these methods by name.
		control.addButton("getProfile", "Get Profile");
		control.addButton("loadFromFile", "Load File");
		control.addButton("newApp", "All Up");
	}
}
