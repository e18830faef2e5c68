package hui.actinCable.Hybrid;

import hui.Math.DataAccumulator3D;

import java.io.File;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds the whole simulation state. Time t advances by Param.dt per inner step and is rounded to
 * five decimals each time.
 */
public class Cell {

    DataAccumulator3D forminProfile, actinProfile;
    ArrayList<Cable> cables;    // store cables
    ActinPatches patches;

    Cytoplasm cyto;

    Io io;

    Frap frap[] = new Frap[3];
    double t = 0;                  //  t: the current time
    private int formin_diffusion_loop_counter = 0;   // counts steps between
    // formin diffusion moves

    Cell() {
    }

    /**
     * Initialize the cell. A snapshot of the cell is read in if the file exists.
     *
     * @param fname the name of the snapshot file. If it does not exist, the cell is set up randomly.
     */
    public String initialize(String fname) {
        // Stays null when the cell is set up randomly; otherwise it is whatever readin_snap
        // returns.
        String s = null;
        cyto = new Cytoplasm();
        cables = new ArrayList<>();
        io = new Io(this);
        // Without a snapshot, Param and the cytoplasm are initialised here. With one, readin_snap
        // is relied on to restore them.
        if (!(new File(fname)).exists()) {
            Param.initialize();
            cyto.initialize();
            init_random_cables();
        } else {
            s = io.readin_snap(fname);
        }
        // Built after either branch, so the patch count comes from the Param values just loaded or
        // initialised.
        patches = new ActinPatches((int) Param.num_of_patches.value(), cyto);

        // The profile accumulators stay null unless one of these flags is set, so the profile
        // getters need the same flags.
        if (Param.ACTIN_FRAME_TIME_AVERAGE_FLAG.flag() ||
            Param.ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag() ||
            Param.FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag()) {
            forminProfile = new DataAccumulator3D(Param.Nx, Param.Ny, Param.Nz);
            actinProfile = new DataAccumulator3D(Param.Nx, Param.Ny, Param.Nz);
        }
        Box b = Param.frap_box;
        frap[0] = new Frap(this, Param.frap_time_interval.value(), b, 3);
        frap[1] = new Frap(this, Param.frap_time_interval.value(), b, 1);
        frap[2] = new Frap(this, Param.frap_time_interval.value(), b, 2);

        t = 0;
        return s;
    }

    public void init_random_cables() {
        int n = cables.size();
        // The first loop fills cables up to half the requested count, using a double division.
        // With 5 cables, i < 2.5 gives 3 left cables, then 2 right ones. Both loops start from the
        // current size, so existing cables are kept and only topped up.
        for (int i = n; i < (Param.num_of_cables.value() / 2.0); i++) {
            cables.add(createOneRandomCable(true)); //Define a cable structure
            cables.get(i).initialize();
            cables.get(i).setLeft();
        }

        n = cables.size();
        for (int i = n; i < Param.num_of_cables.value(); i++) {
            cables.add(createOneRandomCable(false)); //Define a cable structure
            cables.get(i).initialize();
            cables.get(i).setRight();
        }
    }

    public Cable createOneRandomCable(boolean left) {
        Point3D h = new Point3D(0, 0, 0);
        int counter = 0;
        do {
            // Gives up after 2000 rejected positions and exits the process. Crowded or large cable
            // counts can end the run here.
            if (++counter > 2000) {
                System.out.println("#Failed to initialize non-overlapping " +
                                         "cables");
                System.exit(-1);
            }
            h = cyto.getRandomPointAtTip(Param.rndForCablePositions, left);
        } while (isNeighbor(h, cables));

        // The tail starts at the head position, so a new cable has zero length. This local t
        // shadows the time field.
        Point3D t = new Point3D(h.getX(), h.getY(), h.getZ());
        return new Cable(h, t);
    }

    /**
     * This method checks the neighborhood points of the cable for the list of cables for conflict.
     *
     * @param h      The new point that is set
     * @param cables An Arraylist of Cable objects
     * @return Returns boolean
     */
    private boolean isNeighbor(Point3D h, ArrayList<Cable> cables) {

        for (int i = 0; i < cables.size(); i++) {
            Cable c = cables.get(i);
            // Heads closer than 3*dx to any existing head count as overlapping.
            if (Point3D.separation(c.head, h) < 3 * Param.dx) {
                return true;
            }
        }
        return false;
    }

    public void equillibrate() {
        // Only runs from a negative start time. At exactly 0 the loop is skipped, and t is reset
        // to 0 either way.
        if (t > 0) {
            return;
        }
        while (t < 0) {
            Gauss_Seidel(); // run Gauss_Seidel equillibrate the diffusion part
            if ((++formin_diffusion_loop_counter) %
                      Param.formin_diffusion_loop_size == 0) {
                stochasticDiffusion(); // Formin doing random walk
                formin_diffusion_loop_counter = 0;
            }

            reactions(); // include actin, formin and cable:
            //      add actin and formin recycling from the cable
            // increase time
            t += Param.dt;
            // Rounding stops repeated additions of dt drifting. For example 0.1 + 0.2 would
            // otherwise give 0.30000000000000004 rather than 0.3.
            t = customFormat("###.#####", t);

            // cable length adjustment;
            for (int i = 0; i < cables.size(); i++) {
                // Unlike step(), lengths are adjusted after every inner step here.
                cables.get(i).adjustCableLength();
            }
        }
        t = 0;
    }

    /**
     * The main step function of the cell instance.
     */
    public synchronized void step() {
        // Runs internal_loop_size inner steps. Patches, cable lengths, profiles and FRAP are then
        // updated once, over the elapsed dt * internal_loop_size.
        for (int i = 0; i < Param.internal_loop_size; i++) {
            Gauss_Seidel(); // run Gauss_Seidel equillibrate the diffusion part
            if ((++formin_diffusion_loop_counter) %
                      Param.formin_diffusion_loop_size == 0) {
                stochasticDiffusion(); // Formin doing random walk
                formin_diffusion_loop_counter = 0;
            }

            reactions(); // include actin, formin and cable:
            //      1.) add actin and formin to cable
            //      2.) recycle actin and formin from cable.

            // increase time
            t += Param.dt;

            // Rounds t for the same reason as in equillibrate.
            t = customFormat("###.#####", t);
        }

        // actin patch dynamics
        patches.addOrRemovePatches(Param.dt * Param.internal_loop_size);

        // cable length adjustment;
        for (int i = 0; i < cables.size(); i++) {
            cables.get(i).adjustCableLength();
        }

        // append actin profile
        if (Param.ACTIN_FRAME_TIME_AVERAGE_FLAG.flag() ||
            Param.ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag() ||
            Param.FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag()) {
            appendActinProfile();
            appendForminProfile();
        }

        if (Param.FORMIN_FRAP_FLAG.flag()) {
            frap[0].step();
            frap[1].step();
            frap[2].step();
        }
    }

    /**
     * DecimalFormat rounds HALF_EVEN by default, then the text is parsed back to a double.
     */
    public static double customFormat(String pattern, double value) {
        DecimalFormat myFormatter = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        String output = myFormatter.format(value);
        return Double.valueOf(output);
    }

    public void Gauss_Seidel() {
        // All rates are computed from the unchanged rhoa before any site is written back, so every
        // site updates from the same old field. Only the first numOfSites entries are used.
        double[] b = new double[cyto.rhoa.length];
        int k;

        for (k = 0; k < cyto.numOfSites; k++) {
            b[k] = cyto.rhoa[k];
        }
        for (k = 0; k < cyto.numOfSites; k++) {
            b[k] += getRateOfActin(k) * Param.dt;
        }
        for (k = 0; k < cyto.numOfSites; k++) {
            cyto.rhoa[k] = b[k];
        }
    }

    /**
     * Probabilistically moves actin from the cytoplasm to the cable tips.
     * Each formin on a cable tip gets one try, with a probability scaled by Ka and the
     * actin concentration at the tip.
     */
    public void actin2Cable() {
        Cable cable;
        for (int j = 0; j < cables.size(); j++) {
            cable = cables.get(j);
            int nform = cable.formin_in_cable.head_value();
            for (int i = 0; i < nform; i++) {
                // Recomputed for each formin, after earlier trials at this tip may already have
                // removed actin. With Ka*rho*dt = 0.1, p = 1 - e^-0.1 ≈ 0.095.
                double p = Param.getKa() * cyto.getActinRho(cable.head) *
                                 Param.dt;
                p = 1.0 - Math.exp(-p);    // convert rate to probability
                if (Param.rnd.nextDouble() < p) {
                    cyto.addActin(cable.head, -1.0);
                    cable.addActinToHead(1.0);
                }
            }
        }
    }

    /**
     * For each cable tip, binds formins to it with probability decided by Kf value
     */
    public void formin2Cable() {
        Cable cable;
        for (int i = 0; i < cables.size(); i++) { // scan cables
            cable = cables.get(i);
            // checking if the cable head position can create new formin
            double pf = Param.getKf() * cyto.getFormin(cable.head) *
                              Param.dt / Param.dx3;
            // The dx3 converts the reaction rate to
            //      probability = Kf * total_num_of_formins_at_cablehead * dt.
            if (Param.rnd.nextDouble() < pf) {
                Formin f = cyto.anhialateFormin(cable.head);
                cable.addForminToHead(f);
            }
        }
    }

    public void ForminAtHead2Cable() {

        double lambda = 0.;
        for (int j = 0; j < cables.size(); j++) {
            Cable cable = cables.get(j);
            // The head-formin loss rate is Ka*rho/M. Each head formin gets its own independent
            // trial.
            lambda = Param.getKa() * cyto.getActinRho(cable.head) /
                           Param.M.value();
            double p = 1 - Math.exp(-lambda * Param.dt);    // convert rate to
            // probability
            // Uses the actin rho at the cable tip and the M value
            // to determine if a head formin is decayed.

            int n = cable.formin_in_cable.head_value();
            for (int i = 0; i < n; i++) {
                if (Param.rnd.nextDouble() < p) {
                    cable.formin_in_cable.headDecay();
                }
            }

            // The cable moves only after its head formins have had their chance to decay.
            double v = getCableFlowVelocity(cable);
            cable.step(v);
        }
    }

    public void cable2Cytoplasm() {
        Cable cable;
        for (int m = 0; m < cables.size(); m++) {
            cable = cables.get(m);
            // restore formins leaving the tail to the cytoplasm.
            ArrayList<Formin> list = cable.formin_in_cable.tailDecay();
            cyto.addFormins(list);

            //Restore actin at the tail of the actin cable to the cytoplasm.
            cyto.addActin(cable.tail, cable.actin_in_cable.tail_value);
            // Zeroed after being returned, so the same tail actin is never added to the cytoplasm
            // twice.
            cable.actin_in_cable.tail_value = 0;
            //collect the depolymerized actin back into the cytoplasm
            collectDepolymerizedActin(cable);
        }
    }

    private void collectDepolymerizedActin(Cable cable) {
        double[] d = cable.collectDepolymerizedActin();
        // Grid index of the head site. Truncation equals floor only for non-negative coordinates.
        int i = (int) (cable.head.getX() / Param.dx);
        int j = (int) (cable.head.getY() / Param.dx);
        int k = (int) (cable.head.getZ() / Param.dx);
        // Entry c of d goes c sites from the head along x: increasing x for left-side cables,
        // decreasing x for right-side ones.
        if (cable.left_side_of_cell) {
            for (int c = 0; c < d.length; c++) {
                cyto.addActin(i + c, j, k, d[c]);
            }
        } else {
            for (int c = 0; c < d.length; c++) {
                cyto.addActin(i - c, j, k, d[c]);
            }
        }
    }

    public void actin2Patch() {
        patches.step();
    }

    /**
     * Order matters: actin binds using the current head formins before new formins attach, and
     * cables move before their tails are recycled.
     */
    public void reactions() {
        actin2Cable();
        formin2Cable();
        ForminAtHead2Cable();
        cable2Cytoplasm();
        actin2Patch();
    }

    public void stochasticDiffusion() {
        Formin f;
        for (int i = 0; i < cyto.numOfFormins(); i++) {
            double r = Param.rnd.nextDouble();
            if (r < Param.pformin) {
                // A random direction code 0–5 passed to displaceFormin.
                int d = Param.rnd.nextInt(6);
                f = cyto.formins.get(i);
                cyto.displaceFormin(f, d);
            }
        }
    }

    public double delta(int ix, double alpha) {
        // Cell index containing alpha. When x0 == ix the weight is ((ix+1)*dx - alpha)/dx². With
        // dx = 1 and alpha = 2.3, ix = 2 gives 0.7.
        int x0 = (int) (alpha / Param.dx);
        double x1 = ix + 1;

        if (ix <= x0 && x0 < x1) {
            double hp = x1 * Param.dx - alpha;
            return hp / Param.dx / Param.dx;
        }
        if (ix - 1 <= x0 && x0 < ix) {
            double hm = alpha - (ix - 1) * Param.dx;
            return hm / Param.dx / Param.dx;
        }
        return 0;
    }

    public double getRateOfActin(int n) {
        // Diffusion rate of the actin density: Da times the discrete Laplacian at site n.
        return Param.Da * cyto.lapRef3(cyto.rhoa, n, Param.dx2);
    }

    public double getActinRho(ActinPatch s) {    // get the actin concentration
        // in the cytoplasm at the site.
        return cyto.getActinRho(s.location);
    }

    public double getActinRho(Point3D d) {    // get the actin concentration in
        // the cytoplasm at the site.
        return cyto.getActinRho(d);
    }

    public double getActinRho(int i, int j, int k) {
        // get the actin concentration in the cytoplasm at the site.
        return cyto.getActinRho(i, j, k);
    }

    /**
     * returns total number of formins
     */
    public double getTotalNumOfFormins() {
        return cyto.getTotalNumOfFormins() + getTotalNumOfForminsInCable();
    }

    public double getTotalNumOfForminsInCyto() {
        return cyto.getTotalNumOfFormins();
    }

    public double getTotalNumOfForminsInCable() {
        double s = 0;
        for (int j = 0; j < cables.size(); j++) {
            s += cables.get(j).formin_in_cable.numOfFormins();
        }
        return s;
    }

    public double getTotalNumOfForminsInCableBody() {
        double s = 0;
        for (int j = 0; j < cables.size(); j++) {
            s += cables.get(j).formin_in_cable.numOfForminsInCableBody();
        }
        return s;
    }

    public int getTotalNumOfForminsInCableTip() {
        Cable cable;
        int sum = 0;
        for (int j = 0; j < cables.size(); j++) {
            cable = cables.get(j);
            int nform = cable.formin_in_cable.head_value();
            sum += nform;
        }
        return sum;
    }

    /**
     * returns total number of actin
     */
    public double getTotalNumOfActins() {
        return cyto.getTotalNumOfActins() + getTotalNumOfActinsInCable() +
                     patches.getTotalNumOfActin();
    }

    public double getTotalNumOfActinsInCable() {
        double s = 0;
        for (int j = 0; j < cables.size(); j++) {
            s += cables.get(j).getTotalNumOfActins();
        }
        return s;
    }

    public double[][] getActinLayer(int k) {
        double[][] r = new double[Param.Nx][Param.Ny];

        for (int i = 0; i < Param.Nx; i++) {
            for (int j = 0; j < Param.Ny; j++) {
                r[i][j] = cyto.getActinRho(i, j, k);
            }
        }
        return r;
    }

    //get the instantaneous 3D data
    public double[][][] getActinArray3D() {
        double[][][] r = new double[Param.Nx][Param.Ny][Param.Nz];

        for (int i = 0; i < Param.Nx; i++) {
            for (int j = 0; j < Param.Ny; j++) {
                for (int k = 0; k < Param.Nz; k++) {
                    r[i][j][k] = cyto.getActinRho(i, j, k);
                }
            }
        }
        return r;
    }

    //get the instantaneous 3D data
    public double[][][] getForminArray3D() {
        double[][][] r = new double[Param.Nx][Param.Ny][Param.Nz];

        for (int i = 0; i < Param.Nx; i++) {
            for (int j = 0; j < Param.Ny; j++) {
                for (int k = 0; k < Param.Nz; k++) {
                    byte f = (byte) cyto.getFormin(i, j, k);
                    // A value of -1 from getFormin is counted as zero formins in the array.
                    if (f == -1) {
                        f = 0;
                    }
                    r[i][j][k] = f;
                }
            }
        }
        return r;
    }

    public byte[][] getForminLayer(int k) {
        byte[][] r = new byte[Param.Nx][Param.Ny];

        for (int i = 0; i < Param.Nx; i++) {
            for (int j = 0; j < Param.Ny; j++) {
                r[i][j] = (byte) cyto.getFormin(i, j, k);
            }
        }
        return r;
    }

    public double[] getForminProfileSliceAve() {
        return sliceAverage(forminProfile.getData());
    }

    public double[] getForminProfileSliceStd() {
        return sliceAverage(forminProfile.getStd());
    }

    public double[] getActinProfileSliceAveOneSnapshot() {
        return sliceAverage(getActinArray3D());
    }

    public double[] getActinProfileSliceStdTimeAverage() {
        return sliceAverage(actinProfile.getStd());
    }

    public double[] getActinProfileSliceAveTimeAverage() {
        return sliceAverage(actinProfile.getData());
    }

    private double[] sliceAverage(double[][][] a) {
        double sum = 0.0;
        double r[] = new double[Param.Nx];

        for (int i = 0; i < Param.Nx; i++) {
            sum = 0;
            int counter = 0;
            for (int j = 0; j < Param.Ny; j++) {
                for (int k = 0; k < Param.Nz; k++) {
                    double f = a[i][j][k];
                    if (cyto.siteInsideDomain(i, j, k)) {
                        counter++;
                        sum += f;
                    }
                }
            }
            // Averages only the sites inside the domain. A slice with no inside sites keeps sum 0
            // and returns 0.
            r[i] = sum;
            if (counter != 0) {
                r[i] /= counter;
            }
        }
        return r;
    }

    public double[] getForminProfileAlongCentralAxis() {
        return pickCentralAxis(forminProfile.getData());
    }

    public double[] getForminProfileStdAlongCentralAxis() {
        return pickCentralAxis(forminProfile.getStd());
    }

    public double[] getActinProfileAlongCentralAxis() {
        return pickCentralAxis(actinProfile.getData());
    }

    public double[] getActinProfileStdAlongCentralAxis() {
        return pickCentralAxis(actinProfile.getStd());
    }

    private double[] pickCentralAxis(double[][][] a) {
        // Integer division picks the middle index; Ny = 21 gives 10.
        int j = Param.Ny / 2;
        int k = Param.Nz / 2;
        double[] b = new double[a.length];

        for (int i = 0; i < a.length; i++) {
            b[i] = a[i][j][k];
        }
        return b;
    }

    public void appendForminProfile() {
        forminProfile.append(getForminArray3D());
    }

    public void appendActinProfile() {
        actinProfile.append(getActinArray3D());
    }

    public double getAverageLengthOfCables() {
        if (cables.size() == 0) {
            return 0;
        }
        double len = 0;
        for (int i = 0; i < cables.size(); i++) {
            len += cables.get(i).len;
        }
        // Cable lengths are summed in cable units and converted with cdx. An empty list gives 0
        // rather than dividing by zero.
        return len / cables.size() * Param.cdx;
    }

    @SuppressWarnings("WeakerAccess")
    public void dump_cables(PrintStream dump_p) {
        dump_p.println("#_cables_");
        // Iterates to num_of_cables, not cables.size(), so the list must hold at least that many
        // cables.
        for (int k = 0; k < Param.num_of_cables.value(); k++) {
            Cable cable = cables.get(k);
            cable.dump_formin_in_cable(dump_p);
            cable.dump_actin_in_cable(dump_p);
            dump_p.println(Param.format.separator_string);
        }
    }

    public void dump_patches(PrintStream dump_p) {
        dump_p.println("#_patches_");
        for (int k = 0; k < patches.size(); k++) {
            patches.getActinPatch(k).dump(dump_p);
            dump_p.println(Param.format.separator_string);
        }
    }

    public double getCableFlowVelocity(Cable cable) {
        // cable tip velocity scales with Ka and the actin concentration at the head
        return Param.getKa() * cyto.getActinRho(cable.head) * Param.actin_subunit_length;

    }

    public double getCableFlowVelocity(int i) {
        Cable cable = cables.get(i);
        // cable tip velocity scales with Ka and the actin concentration at the head
        return Param.getKa() * cyto.getActinRho(cable.head) * Param.actin_subunit_length;
    }
}
