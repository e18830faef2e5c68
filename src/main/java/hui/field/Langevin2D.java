/*
 * Integrates a scalar field phi on an N by N grid with explicit Euler steps plus Gaussian noise,
 * and labels clusters of positive sites. initialize sets the source rates and seeds the generator.
 * It builds phi from noise or from a file, allocates the work arrays and fills log_phi, so step
 * may only follow it. stepA applies a local update with field h. stepB builds a conserving update
 * from getRateOfψ and getEta, drawing fresh random fields each step. analyze feeds sites i*N+j to
 * Clusters.
 */
package hui.field;

import hui.Math.Laplacian;

import java.util.Random;

public class Langevin2D {

    int N;
    double[][] phi, phi_new, log_phi;
    double[][] rv1, rv2;
    double Lx = 50.0;
    double dx = 1.0;
    double t = 0.0;
    double dt = 0.05;
    double dtroot;
    
    double dx2;
    double dx4;
    double M;
    double R2;
    double h = 0.222;
    double epsilon;
    double Gamma;
    double GammaRoot;
    double chi;
    double min;
    double max;

    boolean modelA = false;
    double tflip = 10;
    double phi_i = 0;

    Random rnd = new Random();
    int rndSeed = 1;
    boolean log = false;
    boolean cubic = false;
    Clusters clu;
    public double depositionRate = 0.001;
    double evaporationRate = 0.005;

    Langevin2D() {
        default_param();
    }

    public void default_param() {
        M = 1;
        R2 = 1;
        epsilon = -5 / 9.0;
        chi = 2.5;
        Gamma = 0.002;
        GammaRoot = Math.sqrt(Gamma);
    }

    public void initialize(String fname) {
        
	// evaporationRate = depositionRate/phi_i makes the source term vanish at phi = phi_i. For
	// phi_i = -0.6 and a rate of 0.001, deposition becomes -0.001 and evaporation 0.001667, and
	// -0.001 - 0.001667*(-0.6) = 0. With cubic on, dividing by phi_i cubed makes it vanish where
	// phi cubed equals phi_i cubed.
	if(phi_i<0)
            depositionRate = -Math.abs(depositionRate);
        evaporationRate=depositionRate/phi_i;
        if(cubic)
             evaporationRate=depositionRate/phi_i/phi_i/phi_i;
       
        rnd.setSeed(rndSeed);
        t = 0;
        h = Math.abs(h);

        double[] para = new double[5];

        // An empty name means a fresh field with N = Lx/dx sites per side, e.g. 50/1 = 50. Each
        // value lies within 0.05 of 0, or of 0.5 in the log form.
        if (fname.equalsIgnoreCase("")) {
            N = (int) (Lx / dx);
            phi = new double[N][N];
            double ψ0 = 0;
            if (log) {
                ψ0 = 0.5;
            }
            for (int i = 0; i < N; i++) {
                for (int j = 0; j < N; j++) {
                    phi[i][j] = ψ0 + (rnd.nextDouble() - 0.5) * 0.1;
                }
            }

        } else {
            // Lx and dx come from the first two header values, so N agrees with the grid that Io
            // sized.
            loadFromFile(fname, para);
            Lx = para[0];
            dx = para[1];
            N = (int) (Lx / dx);

        }

        System.out.println("Initial density: " + averageψ());


        dx2 = dx * dx;
        dx4 = dx2 * dx2;
        dtroot = Math.sqrt(dt);
        GammaRoot = Math.sqrt(Gamma);

        phi_new = new double[N][N];
        log_phi = new double[N][N];

        rv1 = new double[N][N];
        rv2 = new double[N][N];

        // Clusters takes the side length and numbers sites i*N+j, so one instance covers the whole
        // grid.
        clu = new Clusters(N);
        clu.newLattice();

        // Without the log form, the gradient coefficient is set to 0.25, replacing the default 1.
        if (!log) {
            R2 = 0.25;
        }
        // The nonlinear term of the start field, read by the first step.
        for (int i = 0; i < N; i++)
            for (int j = 0; j < N; j++)
                log_phi[i][j] = log ? Math.log(phi[i][j] / (1 - phi[i][j])) : phi[i][j] * phi[i][j] * phi[i][j];
    }

    public synchronized void step() {
        if (modelA) {
            stepA();
        } else {
            stepB();
        }
        // initialize makes h positive, so this sign flip happens at most once per run, on the
        // first step ending past tflip.
        if (t > tflip && h > 0) {
            h = -h;
        }
    }

    /**
     * New values are written to phi_new until the sweep ends, so every site reads only old
     * neighbours. The noise is one independent sample per site from gaussian().
     */
    public void stepA() {
        double lap = 0;
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                lap = Laplacian.lap2(phi, i, j, N, dx2);
                double ψ3 = phi[i][j] * phi[i][j] * phi[i][j];
                double dψ_dt = -M * (-R2 * lap + 2 * epsilon * phi[i][j] + 4 * ψ3 - h);
                double dt_eta = gaussian();

                phi_new[i][j] = phi[i][j] + dt * dψ_dt + dt_eta;
            }
        }
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                phi[i][j] = phi_new[i][j];
            }
        }
        t += dt;
    }

    public void stepB() {
        // Both random fields must be drawn before the sweep, because getEta reads them at
        // neighbouring sites.
        assignGaussian();
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                double dt_eta = getEta(i, j);
                double dψ_dt = getRateOfψ(phi, i, j);

                phi_new[i][j] = phi[i][j] + dt * dψ_dt + dt_eta;
            }
        }
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                phi[i][j] = phi_new[i][j];
                // log_phi feeds the next step, so the sweep always reads last step's values (on
                // the first step, those initialize fills). The log form needs 0 < phi < 1.
                if (log) {
                    log_phi[i][j] = Math.log(phi[i][j] / (1 - phi[i][j]));
                } else {
                    log_phi[i][j] = phi[i][j] * phi[i][j] * phi[i][j];
                }
            }
        }
        t += dt;
    }

    /**
     * The rate is M times a fourth-order term, a Laplacian term and the Laplacian of the nonlinear
     * part, plus the source term set in initialize. The nonlinear part is log(phi/(1-phi)) in the
     * log form, else phi cubed with a factor 1/3. It is read from log_phi, so it always holds the
     * previous step's values.
     */
    public double getRateOfψ(double[][] ψ, int i, int j) {
        double lap = 0;
        double lap4 = 0;
        double laplogψ = 0;

        double dψ_dt = 0;
        lap = lap2(ψ, i, j, N, dx2);
        lap4 = lap4(ψ, i, j, N, dx4);
        laplogψ = lap2(log_phi, i, j, N, dx2);

        if (log) {
            dψ_dt = M * (-R2 * lap4 - 2 * chi * lap + laplogψ);
        } else {
            dψ_dt = M * (-R2 * lap4 + (1 - chi / 2) * lap + 1 / 3.0 * laplogψ);
        }
        if(cubic)
        {
            dψ_dt += M * (depositionRate -evaporationRate*log_phi[i][j] );
        } else {
            dψ_dt += M * (depositionRate -evaporationRate*ψ[i][j] );
        }
        return dψ_dt;
    }

    /**
     * The noise is a discrete divergence: a difference along i of rv1 plus a difference along j of
     * rv2, wrapping with % N. Over the whole grid these differences cancel, so the noise leaves
     * the total of phi unchanged.
     */
    public double getEta(int i, int j) {

        int i1 = (i + 1) % N;
        int j1 = (j + 1) % N;

        double r = rv1[i1][j] - rv1[i][j] + rv2[i][j1] - rv2[i][j];
        r *= sqrt(dt) / dx2 * GammaRoot;

        return r;
    }

    public void assignGaussian() {
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                rv1[i][j] = rnd.nextGaussian();
                rv2[i][j] = rnd.nextGaussian();

            }
        }
    }

    /**
     * Finds the clusters of sites with phi > 0 and returns the number of those sites and of the
     * clusters.
     */
    public int[] analyze() {
        clu.newLattice();
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                if (phi[i][j] > 0) {
                    clu.addSite(i * N + j);
                }
            }
        }
        // numClusters[k] counts clusters of size k. nt sums size times count, which gives the
        // occupied sites, and nc counts clusters. For clusters of sizes 3, 3 and 1, nt = 7 and nc
        // = 3.
        int nc = 0;
        int nt = 0;
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                int k = i * N + j;
                nt += k * clu.numClusters[k];
                nc += clu.numClusters[k];
            }
        }
        // A cluster covering the whole grid has size N*N, past the last index of the loop.
        nt += N * N * clu.numClusters[N * N];
        nc += clu.numClusters[N * N];
        return new int[] {nt, nc};
    }

    // Mean field value; also records the minimum and maximum.
    public double averageψ() {
        double a = 0;
        // The extreme starting values let the first site replace both.
        min = 1E10;
        max = -1E10;
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                a += phi[i][j];
                if (phi[i][j] < min) {
                    min = phi[i][j];
                }
                if (phi[i][j] > max) {
                    max = phi[i][j];
                }
            }
        }
        return a / N / N;
    }

    public void loadFromFile(int L, double p, double c, double d, int t) {
        // The header values land in a local array here, so Lx, dx and N keep their current values.
        String filename = "./data/dump.snap." + "L." + L + ".p." + p + ".chi." + c + ".deporate." + d + ".t." + t;
        double[] para = new double[5];
        loadFromFile(filename, para);
    }
// loading a stored field and its parameters from a file
    public void loadFromFile(String name, double[] p) {
        System.out.println("Loading from file : " + name);
        Io io = new Io();
        io.initialize(name);
        phi = io.readValues("\t", p);
    }

    public double sqrt(double x) {
        return Math.sqrt(x);
    }

    public double gaussian() {
        // Scaled by sqrt(dt)/dx² times sqrt(Gamma), the same factor getEta uses.
        return rnd.nextGaussian() * sqrt(dt) / dx / dx * GammaRoot;
    }

    public void setSeed(int i) {
        rnd.setSeed(i);
    }

    public double lap2(double[][] p, int i0, int j0, int N, double dx2) {
        return Laplacian.lap2(p, i0, j0, N, dx2);
    }

    public double lap4(double[][] p, int i0, int j0, int N, double dx4) {
        return Laplacian.lap4(p, i0, j0, N, dx4);
    }
    
    
}
