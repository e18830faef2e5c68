package hui.WangLandau.hd2D;

import hui.Math.Complex;

import java.util.Random;

/**
 * Wang-Landau sampling of hard disks over a joint (phi, v) histogram, where v is the cell area per
 * disk in units of rad^2 and phi is a sixfold bond-orientation order parameter.
 */
public class WangLandau2D {
    int mcs;
    int N; // total number of colloids
    int iterations; // number of times f has been reduced by f = sqrt(f)
    Harddisk2DGraphics[] hd; // colloids with a set of order parameters
    double rad, rad2; // radius of the particle, and its square
    double f; // Wang-Landau modification factor
    double Lx, Ly, Lmax; // The current size of the simulation cell
    double aratio = 2. / Math.sqrt(3.); // a ratio for hexagonal lattice
    // length
    double rc, rc2; // rc is the cutoff distance for the order parameter
    double rcell, rcell2;
    double phi; // the definition of the order parameter in the system
    Complex phi_c = new Complex(); // complex sum of the order
    // parameter
    Complex phi_c_trial = new Complex(); // trial complex sum of the order
    // parameter
    int nconnections, nconn_trial; // global bond number on the lattice
    double[][] g; // entropy histogram for order parameter
    int[][] H; // Hi for order parameter
    double vmax = Math.sqrt(3.) / 2.; // the maximal v a lattice can
    // compress
    // and the volume is v*N*rad^2
    double v; // current v value
    double v_low, v_high; // lowest and highest v accessible
    double phi_low, phi_high; // accessible order parameter range
    int nphi, nv; // bounds of arrays
    double binv, binphi; // bin widths for v and phi
    Random rnd; // random number generator
    double disp; // maximum displacement
    boolean running = true; // whether the system should run;
    double vc = 0, vh = 0; // global volume changing count and overall
    // successful volume change move
    double accuracy = 1.E-8; // flat accuracy, set the lowest value of log(f)
    double vol_freq = .01; // the frequency of volume change moves

    public WangLandau2D() {
        disp = 0.05;
        rad = 1.0;
        rad2 = rad * rad;
        // initial parameters for order parameter
        phi_low = 0.50;
        phi_high = 1.0;
        v_low = 0.20;
        v_high = vmax;
        // correspond to large range of density in the entropy histogram
        binv = .001;
        binphi = 0.02;
        f = Math.exp(.001);
    }

    /**
     * initialize the system
     */
    public void initialize(int n) {
        N = n;
        vol_freq = .1;
        v = v_high;
        // The cell keeps Lx * Ly = N * rad^2 * v with Lx / Ly = aratio; e.g. N = 100, rad = 1, v =
        // vmax gives len^2 = 100, so Lx = 10 and Ly is about 8.66.
        double len = N * rad * rad * v;// compute the length of this system
        len *= aratio;
        len = Math.sqrt(len);
        Lx = len;
        Ly = len / aratio;
        Lmax = N * rad * rad * v_low;
        Lmax *= aratio;
        Lmax = Math.sqrt(Lmax);
        System.out.println("#V_low " + v_low + " V_high " + v_high);
        System.out.println("#Lmax = " + Lmax + "\tLx = " + Lx + " Ly = " + Ly);
        // Cutoffs scale with sqrt(v / vmax), so they stay fixed multiples of the lattice spacing
        // at any starting density.
        double ratio = get_v() / vmax;
        ratio = Math.sqrt(ratio);
        // use rc, find closest neighbour, and use rcell to scan
        rc = 1.5 * ratio * rad;
        rc2 = rc * rc;
        rcell = 2.3 * ratio * rad;
        rcell2 = rcell * rcell;
        System.out.println("#Rc = " + rc + "\tRcell = " + rcell);
        // create the hard disks
        hd = new Harddisk2DGraphics[N];
        for (int i = 0; i < N; i++) {
            hd[i] = new Harddisk2DGraphics(i, 0., 0., rad);
        }
        System.out.println("# Starting from phi = " + phi);

        // sanity checks on the bounds; v_low is checked as initialize() raises it to at least vmax
        if (Math.max(v_low, vmax) >= v_high) {
            System.out.println("v_high is not above v_low");
            System.exit(-1);
        }
        if (phi_low > phi_high) {
            System.out.println("Phi_high is lower than phi_low");
            System.exit(-1);
        }
        initialize();
        // phi is known only after initialize(), whose Startup() looks for it inside the window
        if ((phi < phi_low) || (phi > phi_high)) {
            System.out.println("Phi is not in the bounds");
            System.exit(-1);
        }
    }

    public void initialize() {
        running = true;
        f = Math.exp(.001);
        mcs = 0;
        iterations = 0;
        phi = 0;
        if (v_low < vmax) {
            v_low = vmax;
            System.out.println("#Setting the lowest v to be " + vmax);
        }
        // A fixed seed makes every run with the same parameters reproducible.
        rnd = new Random(1L);
        // initialize the lattice;
        makeLattice();
        // initialize the neighbour list system, and find the initial phi
        setup_nblist();
        calculate_phi();
        // startup the whole system
        Startup();
        // Recomputed from scratch because Startup changes phi only through incremental del_phi
        // updates.
        calculate_phi(); // recalculate phi
    }

    public void step() {
        // One sweep is N displacement attempts, each followed by a volume move with probability
        // vol_freq (0.1 once initialize(n) has run).
        for (int steps = 0; steps < N; steps++) {
            moveDisks();
            // change the length with vol_freq probability
            if (rnd.nextDouble() < vol_freq) {
                changeLength();
            }
        }
    }

    /**
     * take one Monte Carlo sweep forward
     */
    public void doStep() {
        if (!running) {
            return;
        }
        // Disks drift between rebuilds, so the list is refreshed every 10 sweeps; rcell > rc
        // leaves some margin for neighbours that move into the bond shell.
        if (mcs % 10 == 0) {
            setup_nblist();
            calculate_phi();
        }
        mcs++;
        step();
        // Flatness is only tested every 2000 sweeps.
        if (mcs % 2000 != 0) {
            return;
        }
        if (isFlat()) {
            // sqrt(f) halves log(f); starting from 0.001 it takes 17 halvings to fall below 1e-8.
            f = Math.sqrt(f);
            System.out.println();
            System.out.println("*************************************");
            System.out.println("MCS = " + mcs);
            System.out.println("v: " + v_low + "\t" + v_high + //
                    "\t Phi: " + phi_low + "\t" + phi_high + //
                    " Rescaling f; log(f) = " + Math.log(f));
            System.out.println("Acceptance ratio = " + (vh / vc));
            // stop once log(f) drops below the accuracy
            if (Math.log(f) < accuracy) {
                running = false;
            }
            iterations++;
            // must reset the histogram before start the next mcs's;
            for (int i = 0; i < nphi; i++) {
                for (int j = 0; j < nv; j++) {
                    H[i][j] = 0;
                }
            }
        } // ends the conditions for isFlat();
    }

    /**
     * Using Metropolis algorithm, the positions of disks are changed randomly
     */
    public void moveDisks() {
        int i = (int) (N * rnd.nextDouble()); // particle to move
        double r = rnd.nextDouble();
        // Each component is uniform in [-disp, disp).
        double dx = disp * (2.0 * r - 1.0);
        r = rnd.nextDouble();
        double dy = disp * (2.0 * r - 1.0);
        double xtrial = hd[i].x + dx, ytrial = hd[i].y + dy;
        // pbc
        xtrial = pbc(xtrial, Lx);
        ytrial = pbc(ytrial, Ly);
        if (moveable(i, xtrial, ytrial)) {
            // del_phi leaves the trial sum and bond count in phi_c_trial and nconn_trial; accept
            // copies them, so nothing may run in between.
            double dphi = del_phi(hd[i], xtrial, ytrial);
            double ptrial = phi + dphi;
            if (phi_inbounds(ptrial) && rule(ptrial, get_v())) {
                accept(i, xtrial, ytrial, ptrial, Lx, Ly);
            }
        } // moveable
        // The current state is counted after every attempt, accepted or not.
        update_hist();
    }

    /**
     * change the currently length of Lx and Ly
     */
    void changeLength() {
        double yita = 0.0; // expand or contract the length due to *yita
        vc += 1.0;
        // bin becomes 5 * binv on sweeps where mcs % 10 == 0.
        double bin = binv; // larger step every 10th mcs
        if (mcs % 10 == 0) {
            bin = 5.0 * binv;
        }
        // making a change of yita
        double vt; // trial v
        if (rnd.nextDouble() > 0.5) {
            vt = v + bin;
        } else {
            vt = v - bin;
        }
        // yita = sqrt(vt / v) scales both lengths so the area scales by vt / v; e.g. v = 0.8, vt =
        // 0.801 gives yita of about 1.000625.
        yita = v / vt;
        yita = Math.sqrt(1.0 / yita);
        double lx = Lx * yita;
        double ly = Ly * yita;
        // Rejected volume moves still count the current state.
        if (!v_inbounds(vt)) {
            update_hist();
            return;
        } else if (overlap(yita, lx, ly)) {
            update_hist();
            return;
        }
        // Uniform scaling keeps every bond angle, and rc scales with it, so phi stays the same and
        // only v changes.
        if (rule(phi, vt)) {
            // accept the move and change the particles positions
            vh += 1.0; // count the successful times;
            Lx = lx;
            Ly = ly;
            v = vt;
            // Positions scale about the origin, which keeps relative placement inside the rescaled
            // box.
            for (int i = 0; i < N; i++) {
                hd[i].x *= yita;
                hd[i].y *= yita;
            }
            update_rc(yita);
        } // accept the move
        update_hist();
    }

    /**
     * allocate the entropy and histogram arrays
     */
    public void allocate_gh() {
        // Arrays get one extra row and column so that index_phi(phi_high) and index_v(v_high) are
        // valid; nv depends on v_low at call time.
        // The margin keeps a window of whole bins from losing its last bin to round-off:
        // (0.3 - 0.2) / 0.02 is 4.999...
        nphi = index_phi(phi_high + 1e-9);
        nv = index_v(v_high);
        g = new double[nphi + 1][nv + 1];
        H = new int[nphi + 1][nv + 1];
        for (int i = 0; i < nphi; i++) {
            for (int j = 0; j < nv; j++) {
                g[i][j] = 0;
                H[i][j] = 0;
            }
        }
        System.out.println("# of bins, nphi " + nphi + "\tnv " + nv);
    }

    /**
     * set up a hexagonal lattice
     */
    public void makeLattice() {
        // Triangular lattice: nx disks per row, spacing rad * yita with yita capped at 1.2, rows
        // sqrt(3)/2 of the spacing apart.
        int nx = (int) (Lx / rad);
        double yita = Lx / nx;
        if (yita > 1.2) {
            yita = 1.2;
        }
        System.out.println("#Nx = " + nx + "\tyita = " + yita);
        for (int i = 0; i < N; i++) {
            // Every odd row is shifted by half a spacing.
            hd[i].x = ((i % nx) + (i / nx % 2) * 0.5) * rad * yita;
            hd[i].y = (i / nx) * rad * yita * Math.sqrt(3.) / 2.;
            hd[i].r = rad;
        }
    }

    /**
     * startup the WL-hist started at conditions phi_low <= phi <= phi_high;
     */
    public void Startup() {
        // The phi bounds are opened to [0, 1] so that moves are not rejected while the walk looks
        // for the target range.
        double p_low = phi_low, p_high = phi_high;
        phi_low = 0.; // open up the full range while searching
        phi_high = 1.0;
        allocate_gh();
        // means there are 1 million structures need a search
        for (int i = 0; i < 1E6; i++) {
            moveDisks();
            // Every 100 moves phi is recomputed from scratch and the search stops once phi lies
            // strictly inside the original bounds.
            if (i % 100 == 0) {
                if (phi < p_high && phi > p_low) {
                    break;
                }
                // recalculate neighbour list and phi
                setup_nblist();
                calculate_phi();
            } // i % 100
            else if (i == 1000000 - 1) { // end of run
                System.out
                        .println("#Failed to initialize system"
                                + " in bounds of phi, quitting ...");
                System.exit(-1);
            }
        }
        phi_low = p_low;
        phi_high = p_high;
        // Reallocating discards everything g and H gathered during the search.
        allocate_gh();
    }

    /**
     * set up the neighbor list for a system, and calculate the global bond
     * number for this system
     */
    public void setup_nblist() {
        // number of global bonds;
        nconnections = 0;
        // clear the list for reuse
        for (int i = 0; i < N; i++) {
            // Neighbour scans stop at the first -1, so each list must keep a -1 after its last
            // entry.
            for (int j = 0; j < hd[i].nblist.length; j++) {
                hd[i].nblist[j] = -1;
            }
            hd[i].ptr = 0;
        }
        // add each pair (i,j) once and register it on both particles
        for (int i = 0; i < N; i++) {
            for (int j = i + 1; j < N; j++) {
                double dr2 = separation2(hd[i], hd[j]);
                if (dr2 < rcell2) {
                    hd[i].addnb(j);
                    hd[j].addnb(i);
                    // if in the first shell, reset the global bond num
                    if (dr2 < rc2) {
                        // Each bond counts twice, once from each end, matching the count in
                        // calculate_phi.
                        nconnections += 2;
                    }
                }
            }
        }
    }

    /**
     * calculate order parameter phi for a lattice, global phi
     */
    public double calculate_phi() {
        // store the results of the numerator
        phi_c = phi_c.mult(0.);
        // reset the global bond count
        nconnections = 0;
        // Each bond within rc adds exp(6 i theta); the sum is over both ends of each bond, since
        // theta and theta + pi give the same term.
        for (int i = 0; i < N; i++) {
            // calculate and set local structural parameters
            hd[i].phi = hd[i].phi.mult(0.);
            int j = 0;
            while (hd[i].nblist[j] != -1) {
                int nb = hd[i].nblist[j];
                j++;
                double dr2 = separation2(hd[i], hd[nb]);
                if (dr2 <= rc2) {
                    double dx = separation(hd[i].x - hd[nb].x, Lx);
                    double dy = separation(hd[i].y - hd[nb].y, Ly);
                    // th of i relative to center axis, then repeat
                    // everything for all the neibours
                    double dx1 = 1., dy1 = 0.;
                    // The angle is measured against the x axis; the factor 6 makes the term
                    // invariant under 60 degree rotations.
                    double th = cal_th(dx, dy, dx1, dy1);
                    Complex t = new Complex(Math.cos(6.0 * th), Math.sin(6.0
                            * th));
                    hd[i].phi = hd[i].phi.add(t);
                    nconnections++;
                } // located in cutoff;
            } // while nblist[j] != -1
            // use the repesentation of hexagonal lattice
            phi_c = phi_c.add(hd[i].phi);
        }
        phi = Complex.norm(phi_c);
        // nconnections counts bond ends, i.e. twice the number of bonds.
        phi /= (nconnections * nconnections);
        return phi;
    }

    /**
     * calculate the angle between two vectors
     */
    public double cal_th(double x1, double y1, double x2, double y2) {
        // The result is not wrapped into (-pi, pi], which is fine because it is only used through
        // cos and sin of 6 * theta.
        return Math.atan2(y1, x1) - Math.atan2(y2, x2);
    }

    /**
     * calculate the difference of order parameter once a point is moved, define
     * the positions
     */
    public double del_phi(Harddisk2D h, double x0, double y0) {
        // numerator need to be recalcualted
        Complex p = new Complex(0., 0.);
        // Only bonds to disks in h's neighbour list are updated, and h must still hold its old
        // position when this runs.
        Complex pnew = new Complex(0., 0.);
        // central orientation of hexagonal lattice
        double dx1 = 1.;
        double dy1 = 0.;
        // renew the new connections
        nconn_trial = nconnections;
        int j = 0;
        while (h.nblist[j] != -1) {
            // renew the new order parameter
            int nb = h.nblist[j];
            j++;
            double dr2 = separation2(h, hd[nb]);
            if (dr2 < rc2) { // h and its neighbours
                // Each old bond within rc removes both of its directed terms, hence 2.
                nconn_trial -= 2;
                double dx, dy, th;
                dx = separation(h.x - hd[nb].x, Lx);
                dy = separation(h.y - hd[nb].y, Ly);
                // calculate the structural difference
                th = cal_th(dx, dy, dx1, dy1);
                Complex t = new Complex(Math.cos(6. * th), Math.sin(6. * th));
                p = p.add(t);
                // cal the conjugate one
                th = cal_th(-dx, -dy, dx1, dy1);
                t = new Complex(Math.cos(6. * th), Math.sin(6. * th));
                p = p.add(t);
            } // original orientation
            // the new neigbhours
            double dx, dy, th;
            // New bonds are tested from the trial position against the same neighbour list.
            dx = separation(x0 - hd[nb].x, Lx);
            dy = separation(y0 - hd[nb].y, Ly);
            if ((dx * dx + dy * dy) < rc2) {
                nconn_trial += 2;
                th = cal_th(dx, dy, dx1, dy1);
                Complex t = new Complex(Math.cos(6. * th), Math.sin(6. * th));
                pnew = pnew.add(t);
                // cal the conjugate one
                th = cal_th(-dx, -dy, dx1, dy1);
                t = new Complex(Math.cos(6. * th), Math.sin(6. * th));
                pnew = pnew.add(t);
            } // new orientation
        } // while nblist[j] != -1
        // The global sum is updated incrementally; the local hd[i].phi values are left unchanged.
        phi_c_trial.copy(phi_c);
        // return new parameter
        phi_c_trial = phi_c_trial.sub(p);
        phi_c_trial = phi_c_trial.add(pnew);
        return Complex.norm(phi_c_trial) / (nconn_trial * nconn_trial)
                - phi;
    }

    /**
     * does LHS/RHS of the WL Metropolis rule
     */
    public boolean rule(double ptrial, double ftrial) {
        // Clamping phi keeps index_phi inside the arrays.
        check_phi();
        int id = index_phi(phi);
        int iL = index_v(get_v());
        // the trial index of order parameter and L
        int idtrial = index_phi(ptrial);
        int iLtrial = index_v(ftrial);
        // dg = ln g(old) - ln g(new); a move is accepted with probability min(1, exp(dg)).
        double dg = g[id][iL] - g[idtrial][iLtrial];
        if (dg > 0.) {
            return true; // current sampling > less sampling, make move
        } else if (dg < -500.) {
            return false; // too large
        } else if (rnd.nextDouble() < Math.exp(dg)) { // g_i < g_j, with rr,
            // make move
            return true;
        }
        return false;
    }

    /**
     * accept the move and change the particle position stored in x and y
     */
    public void accept(int i, double x0, double y0, double ptrial, double lx,
                       double ly) {
        hd[i].x = x0;
        hd[i].y = y0;
        phi = ptrial;
        Lx = lx;
        Ly = ly;
        phi_c.copy(phi_c_trial);
        nconnections = nconn_trial;
    }

    /**
     * update the histogram and update the entropy functions
     */
    public void update_hist() {
        update_hist_local();
    }

    /**
     * update histogram at local order parameters near the current phi
     */
    public void update_hist_local() {
        check_phi();
        int i = index_phi(phi);
        int j = index_v(get_v());
        // log(f) starts at 0.001, since f = exp(0.001).
        g[i][j] += Math.log(f);
        H[i][j]++;
    }

    /**
     * update histogram and spread half the entropy increment to the
     * neighbouring v bins
     */
    public void update_hist_jaegil() {
        int i = index_phi(phi);
        int j = index_v(get_v());
        g[i][j] += Math.log(f);
        H[i][j]++;
        // Half of the increment goes to each neighbouring v bin; neighbours outside 0..nv-1 are
        // skipped.
        if (j < nv - 1) {
            g[i][j + 1] += 0.5 * Math.log(f);
        }
        if (j > 0) {
            g[i][j - 1] += 0.5 * Math.log(f);
        }
    }

    /**
     * error check for phi, must be in the bounds
     */
    public void check_phi() {
        // Clamps phi into [phi_low, phi_high].
        if (phi < phi_low) {
            phi = phi_low;
        }
        if (phi > phi_high) {
            phi = phi_high;
        }
    }

    /**
     * update cutoffs for neighbour list, called each time length change happen
     */
    public void update_rc(double yita) {
        // Cutoffs follow the box so the same pairs stay bonded and listed after a uniform rescale.
        rc *= yita;
        rc2 = rc * rc;
        rcell *= yita;
        rcell2 = rcell * rcell;
    }

    /**
     * check whether the current system is flat
     */
    boolean isFlat() {
        return isFlat_1d();
    }

    /**
     * use unflat level about 0.01 to 0.05, chi less than 0-1
     */
    boolean isFlat_var(double acc) {
        // Relative standard deviation of the visited bins; unvisited bins are ignored, and with
        // none visited the NaN comparison returns false.
        int netH = 0;
        double numValues = 0.;
        for (int i = 0; i < nphi; i++) {
            for (int j = 0; j < nv; j++) {
                if (H[i][j] > 0) {
                    netH += H[i][j];
                    numValues += 1.;
                }
            }
        }
        // mean value
        double mean = netH / numValues;
        double var = 0.;
        for (int i = 0; i < nphi; i++) {
            for (int j = 0; j < nv; j++) {
                if (H[i][j] > 0) {
                    double dh = H[i][j] - mean;
                    var += dh * dh;
                }
            }
        }
        // relative standard deviation
        var = Math.sqrt(var / numValues);
        var /= mean;
        if (var < acc) {
            return true;
        }
        return false;
    }

    /**
     * check whether the potential is flat or not, put up several ways of
     * deciding it
     */
    boolean isFlat_1d() {
        // Column-wise test: in each v column, every bin with more than 5 visits must reach 80% of
        // that column's mean over its visited bins.
        int[] netH = new int[nv];
        double[] numValues = new double[nv];
        for (int i = 0; i < nv; i++) {
            netH[i] = 0;
            numValues[i] = 0.;
        }
        for (int i = 0; i < nv; i++) {
            for (int j = 0; j < nphi; j++) {
                if (H[j][i] > 0) {
                    netH[i] += H[j][i];
                    numValues[i] += 1.;
                }
            }
        }
        // i: column, j: row
        for (int i = 0; i < nv; i++) {
            for (int j = 0; j < nphi; j++) {
                // E.g. a column with 100, 100 and 40 visits has mean 80 and threshold 64, so the
                // 40 fails; an all-zero column gives NaN and never fails.
                if (5 < H[j][i] && H[j][i] < 0.80 * netH[i] / numValues[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    boolean isFlat_mean(double acc) {
        int netH = 0;
        double numValues = 0.;
        // acc is the allowed fraction below the global mean of visited bins.
        acc = 1. - acc;
        for (int i = 0; i < nphi; i++) {
            for (int j = 0; j < nv; j++) {
                if (H[i][j] > 0) {
                    netH += H[i][j];
                    numValues += 1.;
                }
            }
        }
        // i is row, j is line
        for (int i = 0; i < nphi; i++) {
            for (int j = 0; j < nv; j++) {
                if (5 < H[i][j] && H[i][j] < acc * netH / numValues) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * check whether the particles does overlap with current yita
     **/
    public boolean overlap(double yita, double lx, double ly) {
        // Positions are still unscaled, so "scaled distance < rad" becomes dr2 < rad^2 / yita^2.
        double r2 = rad * rad / (yita * yita);
        // An expansion cannot create an overlap.
        if (yita > 1.) {
            return false;
        }
        for (int i = 0; i < N; i++) {
            int j = 0;
            while (hd[i].nblist[j] != -1) {
                // test whether it overlaps with its neighbours
                int k = hd[i].nblist[j];
                j++;
                double dr2 = separation2(hd[i], hd[k], lx, ly);
                if (dr2 < r2) {
                    return true;
                }
            }
        }
        return false;
    }

    /** figure out whether it is inbounds **/
    public boolean v_inbounds(double v) {
        // Bounds are exclusive, so a trial equal to v_low or v_high is rejected.
        if (v > v_low && v < v_high) {
            return true;
        }
        return false;
    }

    public boolean phi_inbounds(double p) {
        if (p > phi_low && p < phi_high) {
            return true;
        }
        return false;
    }

    public int index_v(double v) {
        // (int) truncates toward zero, so values less than one bin below the lower bound also map
        // to 0; e.g. v_low + 0.0035 maps to bin 3.
        return (int) ((v - v_low) / binv);
    }

    public int index_phi(double p) {
        return (int) ((p - phi_low) / binphi);
    }

    /**
     * get density by its length
     */
    public double get_v(double lx, double ly) {
        // Area per disk in units of rad^2.
        return lx * ly / (N * rad * rad);
    }

    public double get_v() {
        return v;
    }

    public double get_v(int i) {
        // Lower edge of v bin i.
        return i * binv + v_low;
    }

    public double get_rho(double lx, double ly) {
        return N * rad * rad / (lx * ly);
    }

    public double get_rho() {
        return 1.0 / v;
    }

    /**
     * check whether a particle can be moved to x0, y0 or not
     */
    public boolean moveable(int i, double x0, double y0) {
        int j;
        // Only listed neighbours are checked, which relies on the list being refreshed often.
        for (j = 0; hd[i].nblist[j] != -1; j++) {
            int k = hd[i].nblist[j];
            if (overlap(k, x0, y0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * check whether particle i overlaps with a disk placed at x0, y0
     */
    public boolean overlap(int i, double x0, double y0) {
        double dr2 = separation2(hd[i].x, hd[i].y, x0, y0);
        if (dr2 < rad2) {
            return true;
        }
        return false;
    }

    /**
     * check whether particles i and j overlap
     */
    public boolean overlap(int i, int j) {
        double dr2 = separation2(hd[i], hd[j]);
        if (dr2 < rad2) {
            // Overlapping pairs are also printed.
            System.out.println("" + i + "\t" + j + "\t" + "overlap");
        }
        if (dr2 < rad2) {
            return true;
        }
        return false;
    }

    /** distance relevant things **/
    /**
     * return separation
     */
    public double separation(Harddisk2D h1, Harddisk2D h2) {
        return separation(h1.x, h1.y, h2.x, h2.y);
    }

    public double separation(double x1, double y1, double x2, double y2) {
        double dx, dy;
        dx = x1 - x2;
        dy = y1 - y2;
        dx = separation(dx, Lx);
        dy = separation(dy, Ly);
        return Math.sqrt(dx * dx + dy * dy);
    }

    public double separation(double dx, double l) {
        // Minimum image; this holds while |dx| < 1.5 * l.
        if (dx > 0.5 * l) {
            return dx - l;
        }
        if (dx < -0.5 * l) {
            return dx + l;
        }
        return dx;
    }

    /**
     * return the squared separation
     */
    public double separation2(Harddisk2D h1, Harddisk2D h2, double lx, double ly) {
        return separation2(h1.x, h1.y, h2.x, h2.y, lx, ly);
    }

    public double separation2(double x1, double y1, double x2, double y2,
                              double lx, double ly) {
        double dx, dy;
        dx = x1 - x2;
        dy = y1 - y2;
        dx = separation(dx, lx);
        dy = separation(dy, ly);
        return dx * dx + dy * dy;
    }

    public double separation2(Harddisk2D h1, Harddisk2D h2) {
        return separation2(h1.x, h1.y, h2.x, h2.y);
    }

    public double separation2(double x1, double y1, double x2, double y2) {
        double dx, dy;
        dx = x1 - x2;
        dy = y1 - y2;
        dx = separation(dx, Lx);
        dy = separation(dy, Ly);
        return dx * dx + dy * dy;
    }

    public double pbc(double dx, double l) {
        // Wraps a coordinate back into [0, l] after a step shorter than l.
        if (dx > l) {
            return dx - l;
        }
        if (dx < 0.) {
            return dx + l;
        }
        return dx;
    }
}
