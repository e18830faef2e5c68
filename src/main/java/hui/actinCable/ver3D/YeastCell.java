package hui.actinCable.ver3D;

import java.util.Random;

/**
 * Explicit reaction-diffusion of actin and formin on an Nx by Ny by Nz grid, coupled through a
 * cable that takes up material at its head and releases it at its tail after a fixed delay.
 */
public class YeastCell {

  int N;
  int Nx, Ny, Nxy, Nz;
  int numOfSites;

  double[] rhof; // the density of formins.
  double[] rhoa; // the density of actins.

  double grhoa0, grhof0;
  double actin_av, formin_av;
  Buffer formin_in_cable; // the array of formin densities within the cable
  
  int[][] Lap_nblist;
  // Lap_nblist[i][] is the Laplacian neighbor list of the i-th particle.
  int[] g2LTable; // global-to-local conversion table
  int[] l2GTable; // local-to-global conversion table
  int[] NbrOffsets; // the offsets for neigboring index in the list

  double Df, Da;
  double Kf, Ka;
  double Nf; // the number of formins at the cable/cytoplasm interface
  double vel; // the actin polymerisation speed

  int nt; // the number of time steps along each cable (buffer size)

  double Lx = 20.0;
  double Ly = 50.0;
  double Lz;
  double dx = 1.0; // lattice constant
  double t = 0.0;
  double dt = 0.05; // time step
  double Lc; // the maximum length of the actin cable.

  ActinCable cable;

  double M;

  public static final double mM = 600.0; // unit conversion factor for rates and densities

  double dx2, dx3;
  boolean update = true;

  public static int wildSites = -1;

  /**
   * Fixed seed 1, so runs repeat unless setSeed is called.
   */
  Random rnd = new Random(1);

  YeastCell() {
    cable = new ActinCable();
    formin_in_cable = new Buffer();
    default_param();
  }

  public void default_param() {
    Lx = 10.0;
    Ly = 2.0;
    Lz = 3.0;
    dx = 0.5;
    M = 1200.0;
    Lc = 5.0;
    Df = 2.0;
    Da = 4.0;
    Kf = 20.0;
    Ka = 1.0;
    Nf = 10.0;
    grhoa0 = 63.0;
    grhof0 = 0.05;
    vel = 0.3;

  }

  public void init_param() {

    dx2 = dx * dx;
    dx3 = dx2 * dx;

    cable.setHead(new Point3D(2, Ly / 2.0, Lz / 2.0));
    // The tail sits 1 above the axis, but no higher than the last grid row, (Ny-1)*dx, so all of
    // what it releases lands on grid nodes.
    cable.setTail(new Point3D(2 + Lc, Math.min(Ly / 2.0 + 1.0, ((int) (Ly / dx) - 1) * dx), Lz / 2.0));

    // Rates are divided and densities multiplied by mM in place, so default_param must run before
    // every call or the scaling compounds.
    Kf /= mM;
    Ka /= mM;

    grhoa0 *= mM;
    grhof0 *= mM;

    // Default values give Nx = 20, Ny = 4, Nz = 6 and N = 480.
    Nx = (int) (Lx / dx);
    Ny = (int) (Ly / dx);
    Nz = (int) (Lz / dx);
    Nxy = Nx * Ny;
    N = Nxy * Nz;
    numOfSites = countNumOfSites();

    initNbrOffsets();
    Lap_nblist = new int[N][6];

    setupGLTable();

    setupLapNbrList();

    // dt is capped at 0.2*dx^2/Da: dx = 0.5 and Da = 4 cut 0.05 to 0.0125. The cap persists
    // because default_param never resets dt.
    dt = dt > dx2 * 0.2 / Da ? dx2 * 0.2 / Da : dt;
    // Buffer length is the number of steps the cable needs to travel its length: 5 / 0.3 / 0.0125
    // = 1333.3, so nt = 1334.
    nt = (int) (Lc / vel / dt) + 1;

    System.out.println("#Nx = " + Nx + "\tNy = " + Ny + "\tNz = " + Nz);
    System.out.println("#Total number of sites = " + numOfSites);
    System.out.println("#dt = \t" + dt + "\t Buffer size = \t" + nt);
  }

  public void initialize(String fname) {

    init_param();
    t = 0.0;

    rhoa = new double[numOfSites];
    rhof = new double[numOfSites];

    cable.initialize(nt);
    formin_in_cable.initialize(nt);

    for (int i = 0; i < numOfSites; i++) {
      rhoa[i] = rnd.nextDouble() * grhoa0;
      rhof[i] = rnd.nextDouble() * grhof0;
    }

    actin_av = getAverageActin();
    formin_av = getAverageFormin();

    cable.setAll(grhoa0);
    formin_in_cable.setAll(Nf);

  }

  public synchronized void step() {
    // Gauss_Seidel reads the tail slot before shiftLag overwrites it; swapping them changes which
    // delayed value is released.
    Gauss_Seidel();
    shiftLag();
    t += dt;

    // True on every step while the integer part of t is a multiple of 10, not just once.
    if (((int) t) % 10 == 0) {
      actin_av = getAverageActin();
      formin_av = getAverageFormin();
    }
  }

  public void Gauss_Seidel() {
    double _Nf = 0.5 * getRateOfNf() * dt;

    // Fields are updated in place, so later sites see neighbours already advanced in this step.
    for (int k = 0; k < numOfSites; k++) {
      rhoa[k] += getRateOfActin(k) * dt;
      double r = getRateOfFormin(k);
      rhof[k] += r * dt;
    }

    // Nf is averaged over the rates before and after the field update
    if (update)
      this.Nf += _Nf + 0.5 * getRateOfNf() * dt;
  }

  public double getRateOfActin(int n) {
    double r, s;
    s = sourceActin(n);
    r = Da * lapRef3(rhoa, n);
    r += s;
    return r;
  }

  public double getRateOfFormin(int n) {
    double r, s;
    s = sourceFormin(n);
    r = Df * lapRef3(rhof, n);
    r += s;

    return r;
  }

  public double getRateOfNf() {
    double r = Kf * getForminRho(cable.getHead());
    // Formin arrives at the head at rate Kf*rhof and leaves with actin uptake Ka*rhoa*Nf/M.
    r -= Ka * getActinRho(cable.getHead()) * Nf / M;
    return r;
  }

  public double getActinRho(Point3D p) {
    // Coordinates are truncated to cell indices: the default head (2, 1, 1.5) with dx = 0.5 maps
    // to (4, 2, 3).
    int i = (int) (p.getX() / dx);
    int j = (int) (p.getY() / dx);
    int k = (int) (p.getZ() / dx);

    return getActinRho(i, j, k);

  }

  public double getActinRho(int i, int j, int k) {
    int il = g2LTable[j * Nx + i + k * Nxy];
    // A -1 in g2LTable marks a site outside the domain, and its density is taken as the field
    // average.
    if (il == wildSites)
      return actin_av;
    return rhoa[il];
  }
  
  public double getForminRho(Point3D p) {
    int i = (int) (p.getX() / dx);
    int j = (int) (p.getY() / dx);
    int k = (int) (p.getZ() / dx);
    return getForminRho(i, j, k);
  }
  
  public double getForminRho(int i, int j, int k) {
    int il = g2LTable[j * Nx + i + k * Nxy];
    if (il == wildSites)
      return formin_av;
    return rhof[il];
  }

  public double sourceActin(int nlocal) {
    int n = l2GTable[nlocal];
    int k = n / Nxy;
    int t = n % Nxy;
    // Here i is the y index and j the x index, matching delta(i, j, k, p), which pairs i with Y.
    int i = t / Nx;
    int j = t % Nx;

    // Sink at the head proportional to Ka*Nf*rhoa, source at the tail from the flux taken up nt
    // steps earlier.
    double d = -delta(i, j, k, cable.getHead()) * Ka * Nf * rhoa[nlocal];
    d += cable.valueAtTail() * delta(i, j, k, cable.getTail());
    return d;
  }

  public double sourceFormin(int nlocal) {
    int n = l2GTable[nlocal];
    int k = n / Nxy;
    int t = n % Nxy;
    int i = t / Nx;
    int j = t % Nx;

    double d = -delta(i, j, k, cable.getHead()) * Kf * rhof[nlocal];
    d += cable.valueAtTail() * delta(i, j, k, cable.getTail()) / M;

    return d;
  }

  public void shiftLag() {
    // The flux uses the cell lookup, not the interpolated weights of delta.
    double r = getActinRho(cable.head) * Ka * Nf;
    formin_in_cable.shift(r / M);
    cable.shift(r);

  }

  public double delta(int i, int j, int k, Point3D p) {
    return delta(i, p.getY()) * delta(j, p.getX()) * delta(k, p.getZ());
  }

  public double delta(int j, double x, int i, double y) {
    return delta(j, x) * delta(i, y);
  }

  // linear interpolation weight of grid point ix for position alpha
  public double delta(int ix, double alpha) {
    double hp, hm;
    // Each 1D weight carries a 1/dx factor, so the three-factor product is a density with total
    // 1/dx^3. With dx = 0.5 and alpha = 1.2, nodes 2 and 3 get 1.2 and 0.8, which sum to 1/dx = 2.
    int x0 = (int) (alpha / dx);
    double x1 = ix + 1;
    if (ix <= x0 && x0 < x1) {
      hp = x1 * dx - alpha;
      return hp / dx / dx;
    }
    if (ix - 1 <= x0 && x0 < ix) {
      hm = alpha - (ix - 1) * dx;
      return hm / dx / dx;
    }
    return 0.0;
  }

  public double sqrt(double x) {
    return Math.sqrt(x);
  }

  public void setSeed(int i) {
    rnd.setSeed(i);
  }

  public double lapRef3(double[] p, int k) {
    int i;
    int nbr;
    double lap = 0;
    for (i = 0; i < 6; ++i) {
      nbr = Lap_nblist[k][i];
      lap += p[nbr];
    }
    // Seven-point Laplacian; the extra division by 6 scales it down sixfold.
    lap -= 6.0 * p[k];
    lap /= dx2;

    lap /= 6.0;
    return lap;
  }

  public void setupGLTable() {
    g2LTable = new int[N];
    l2GTable = new int[numOfSites];

    int _n = 0;
    for (int i = 0; i < N; i++) {
      g2LTable[i] = wildSites;
    }

    for (int i = 0; i < N; i++) {
      if (siteInsideDomain(i)) {
        g2LTable[i] = _n;
        l2GTable[_n] = i;
        _n++;
      }
    }
  }

  public void setupLapNbrList() {
    for (int i = 0; i < numOfSites; i++) {
      Lap_nblist[i] = getNbrList(i);
      // Lap_nblist[i] is the neighbor list of the i-th particle
    }

  }

  public int[] getNbrList(int nlocal) {
    int k;
    int[] list = new int[6];
    int nglobal = l2GTable[nlocal];
    // the site's i, j, k and the box size along each axis; offsets i come in pairs -/+ per axis
    int[] c = { nglobal % Nx, nglobal % Nxy / Nx, nglobal / Nxy };
    int[] size = { Nx, Ny, Nz };

    for (int i = 0; i < 6; i++) {
      k = nglobal + NbrOffsets[i];
      int ci = c[i / 2] + 2 * (i % 2) - 1;
      // A neighbour outside the box along its axis is replaced by the site itself, which adds
      // zero to the Laplacian.
      if (ci < 0 || ci >= size[i / 2] || !siteInsideDomain(k))
        list[i] = g2LTable[nglobal];
      else
        list[i] = g2LTable[k];
    }
    return list;
  }

  public int countNumOfSites() {
    int num = 0;
    for (int i = 0; i < N; i++) {
      if (siteInsideDomain(i))
        num++;
    }
    return num;
  }

  public boolean siteInsideDomain(int n) {
    // Every index in 0..N-1 counts, so numOfSites equals N and both conversion tables are identity
    // maps.
    if (n >= 0 && n < N)
      return true;
    else
      return false;
  }

  public void initNbrOffsets() {
    NbrOffsets = new int[6];
    NbrOffsets[0] = -1;
    NbrOffsets[1] = 1;
    NbrOffsets[2] = -Nx;
    NbrOffsets[3] = Nx;
    NbrOffsets[4] = -Nxy;
    NbrOffsets[5] = Nxy;
  }

  public double getAverageActin() {
    double a = 0.0;
    for (int i = 0; i < numOfSites; i++)
      a += rhoa[i];
    return a / numOfSites;
  }

  public double getAverageFormin() {
    double a = 0.0;
    for (int i = 0; i < numOfSites; i++)
      a += rhof[i];
    return a / numOfSites;
  }

  public double getTotalNumOfActins() {
    return getTotalNumOfActinInCable() + getTotalNumOfActinInCyto();
  }

  public double getTotalNumOfActinInCable() {
    // Buffer entries are fluxes per unit time, so their sum times dt is the amount in transit.
    return cable.sum() * dt;
  }

  public double getTotalNumOfActinInCyto() {
    double s = 0.0;
    for (int i = 0; i < this.numOfSites; i++)
      s += rhoa[i] * dx3;
    return s;
  }

  public double getTotalNumOfFormins() {
    // Includes Nf, the formins held at the interface.
    return getTotalNumOfForminsInCyto() + getTotalNumOfForminsInCable() + Nf;
  }

  public double getTotalNumOfForminsInCable() {
    return formin_in_cable.sum() * dt;
  }

  public double getTotalNumOfForminsInCyto() {
    double s = 0.0;
    for (int i = 0; i < this.numOfSites; i++)
      s += rhof[i] * dx3;
    return s;
  }

}
