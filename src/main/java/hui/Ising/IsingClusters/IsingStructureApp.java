package hui.Ising.IsingClusters;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Random;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.LatticeFrame;
import hui.Ising.hetero.MathPlus;
import org.opensourcephysics.sip.solutions.util.NeighborList;

/**
 * IsingStructureApp shows the spatial structure of the Ising model at each step
 * on a LatticeFrame, finds the clusters of down spins and writes the cluster
 * size statistics to a file. The neighbor list allows this kind of interaction.
 *
 * @see org.opensourcephysics.frames.LatticeFrame
 */
public class IsingStructureApp extends AbstractSimulation {

    LatticeFrame lattice;
    DataAnalysis dataAnalysis = new DataAnalysis();
    ClusterAnalysis clusterAnalysis = new ClusterAnalysis();
    int L, N;
    double range, T, H, J;
    int[] spin;
    double[] localmag;
    NeighborList nlist;
    double mcsPerStep = 1;
    int stepsMax, steps;
    double E, mag, B;
    int randomseed;
    Random generator;
    FileOutputStream cluster_stat;
    PrintStream cluster_stat_p;

    /**
     * Constructor for IsingStructureApp
     */
    public IsingStructureApp() {
        lattice = new LatticeFrame("Ising Spins");
        lattice.setIndexedColor(-1, Color.red);
        lattice.setIndexedColor(0, Color.red);
        lattice.setIndexedColor(1, Color.green);
        lattice.setAnimated(true);
    }

    double deltaEnergy(int s) {
        // Flipping s changes the energy by 2*s*(J*localmag + B). This matches the energy sum in
        // calMagEng.
        return 2 * J * localmag[s] * spin[s] + 2 * B * spin[s];
    }

    double deltaEnergyPair(int s1, int s2) {
        double dE_1 = deltaEnergy(s1);
        // s1 is flipped for the s2 term and restored before returning, so the lattice is left
        // unchanged.
        spin[s1] *= -1;
        double dE_2 = deltaEnergy(s2);
        spin[s1] *= -1;
        return dE_1 + dE_2;
    }

    double calculateMag() {
        double m = 0;
        for (int s = 0; s < N; s++) {
            m += spin[s];
        }
        return m;
    }

    void calMagEng() {
        E = 0;
        for (int i = 0; i < N; i++) {
            localmag[i] = getLocalMag(i);
        }
        for (int i = 0; i < N; i++) {
            // Each pair appears in both sites' localmag, so the 0.5 counts it once.
            E += -0.5 * J * spin[i] * localmag[i] - B * spin[i];
        }
        mag = calculateMag();
    }

    double getLocalMag(int s) {
        double lm = 0;
        int[] n = nlist.unsafeGet(s);
        for (int j = 1; n[j] != -1; j++) {
            lm += spin[n[j]];
        }
        return lm;
    }

    void isingStep() {
        // randomly select spin
        int s = generator.nextInt(N);
        // calculate energy change
        double dE = deltaEnergy(s);

        if (dE <= 0 || generator.nextDouble() < Math.exp(-dE / T)) {
            spin[s] *= -1;
            // spin[s] already holds the new value. A flip from -1 to +1 adds 2.
            mag += 2 * spin[s];
            updateLocalMag(s);
            E += dE;
        }
    }

    void kawasakiStep() {
        // randomly select two sites in the same neighborhood and
        // try to swap their spins
        int s1 = MathPlus.randomInt(0, N - 1);
        int[] n = nlist.get(s1);
        int s2 = n[MathPlus.randomInt(1, n.length - 1)]; // neighbor site
        if (spin[s1] + spin[s2] == 0) // spins are opposite
        {
            double dE = deltaEnergyPair(s1, s2);
            // if dE<=0, we accept -- if we reject, make no changes
            if (dE <= 0 || MathPlus.random(0, 1) < Math.exp(-dE / T)) {
                spin[s1] *= -1; // accept -- swap spins
                spin[s2] *= -1;
                updateLocalMag(s1);
                updateLocalMag(s2);
                E += dE;
            }
        }
    }

    // initializes spins to random up or down spin:
    void randomizeSpins() {
        for (int i = 0; i < N; i++) {
            spin[i] = (generator.nextDouble() < 0.5) ? 1 : -1;
        }
    }

    void initAllUp() {
        for (int i = 0; i < N; i++) {
            spin[i] = 1;
        }
    }

    void updateLocalMag(int s) {
        int[] n = nlist.unsafeGet(s);
        for (int j = 1; n[j] != -1; j++) {
            // Every neighbor's local field moves by twice the new spin, which keeps localmag equal
            // to getLocalMag without a full recount.
            localmag[n[j]] += 2 * spin[s];
        }
    }

    @Override
    public void doStep() {
        // N*mcsPerStep attempts make mcsPerStep sweeps.
        for (int k = 0; k < N * mcsPerStep; k++) // perform several update
        // steps
        {
            isingStep();
        }

        lattice.setAll(spin);
        // find and display the clusters of down spins
        clusterAnalysis.analyze(spin, steps);

        // The new bond probability is set after analyze, so it takes effect in the next step's
        // cluster build. For range 1 the initial value stays.
        if (range > 1) {
            clusterAnalysis.clusters.setBondProbability(1.0 - Math.exp(-2 * J
                    / T * (1 + mag / N)));
        }

        // One line is written per step, holding the counts for sizes 0 to 199, tab-separated. Size
        // 0 is always 0. Nothing is written if the file could not be opened.
        if (cluster_stat_p != null) {
            for (int i = 0; i < 200 && i < clusterAnalysis.clusters.numClusters.length; i++) {
                cluster_stat_p.print(clusterAnalysis.clusters.numClusters[i] + "\t");
            }
            cluster_stat_p.print("\n");
        }

        System.out.println(steps + "\t" + mag / N);
        // plot the number of single-site clusters
        dataAnalysis.peakHeight.append(0, steps,
                clusterAnalysis.clusters.numClusters[1]);
        steps++;
    }

    @Override
    public void initialize() {
        randomseed = control.getInt("Seed");
        stepsMax = (int) (control.getDouble("MCS maximum") / mcsPerStep);
        // L is rounded down to even, so 25 becomes 24.
        L = 2 * (control.getInt("Lattice length") / 2); // must be even
        control.setValue("Lattice length", L); // display corrected value
        range = control.getDouble("Interaction range");
        T = control.getDouble("Temperature");
        B = control.getDouble("External field");
        N = L * L;
        nlist = new NeighborList(L, L, range, 1);
        spin = new int[N];
        localmag = new double[N];
        generator = new Random(randomseed);
        // J times the number of entries after index 0 in the middle site's neighbor row equals 4.
        J = 4.0 / (nlist.get(N / 2).length - 1);
        lattice.resizeLattice(L, L);
        // Starting all up and then recomputing E, mag and localmag from scratch gives the
        // incremental updates a consistent start.
        initAllUp();
        calMagEng();
        delayTime = 0;
        // initial bond probability
        double bondProbability = 1.0 - Math.exp(-2 * J / T);
        dataAnalysis.initialize(L, L / 4, mcsPerStep, stepsMax);
        clusterAnalysis.initialize(L, range, bondProbability, mcsPerStep,
                stepsMax);
    }

    @Override
    public void reset() {
        control.setValue("Seed", 132435);
        control.setValue("MCS maximum", 1000);
        control.setValue("Lattice length", 25);
        control.setValue("Temperature", 1.308);
        control.setValue("Interaction range", 1);
        control.setValue("External field", -0.5);
        control.setValue("Cluster stat filename", "tmp/dump.cluster");
        try {
		// The file is opened here, not in initialize, so it is written only after a reset. If
		// opening fails, cluster_stat_p is left unset and doStep writes no statistics.
		String filename = control.getString("Cluster stat filename");
		this.cluster_stat = new FileOutputStream(filename);
		this.cluster_stat_p = new PrintStream(cluster_stat);
        } catch (Exception e) {
            System.err.println("Error Opeing file");
        }
    }

    /**
     * Main method creates a control and runs the IsingStructureApp.
     *
     * @param args
     *            not used
     */
    public static void main(String[] args) {
        IsingStructureApp app = new IsingStructureApp();
        SimulationControl control = new SimulationControl(app);
        app.setControl(control);
    }
}
