package hui.actinCable.DebugHybrid;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Cytoplasm domain. rhoa and sites are indexed by local site index. Each formin's iSite must match
 * the site whose formin_list and rhof count it.
 */
public class Cytoplasm extends Domain {
	double[] rhoa;
	int i_source;
	Site[] sites; //store the formin related quantities
	ArrayList<Formin> formins;

	@Override
	public void initialize() {
		super.initialize();
		// Sized by numOfSites, so this must run after super.initialize() has counted the sites.
		rhoa = new double[numOfSites];
		Param.getNumOfActins();
		sites = new Site[numOfSites];
		for (int i = 0; i < numOfSites; i++) {
			rhoa[i] = 0;
			sites[i] = new Site(0);
		}

		Point3D p = new Point3D(Param.Lx / 2.0, Param.Ly / 2.0, Param.Lz / 2.0);
		// Takes the grid cell holding the box centre. If that cell is outside the cell shape, this
		// returns -1 and the next line throws.
		i_source = localIndex(p); // finds place to initialize the formins
		// This is a density, so the source holds 1.0 * dx3 actins.
		rhoa[i_source] = 1.0; // sets the Actin density at the source site to 1
		releaseFormins();
	}

	/**
	 * This function releases formins at formin source site.
	 */
	public void releaseFormins() {
		formins = new ArrayList<>();
		for (int i = 0; i < Param.num_of_formins.value(); i++) {
			formins.add(new Formin());
		}
		// Every formin starts on the source site. Its count and its list entry are added together
		// so they stay equal.
		for (int i = 0; i < (int) Param.num_of_formins.value(); i++) {
			int site = i_source;
			sites[site].rhof++;
			sites[site].formin_list.add(formins.get(i));
			formins.get(i).iSite = site;
		}
	}

	public void removeAllActins() {
		// Walks every global grid index and skips those outside the domain (-1).
		for (int n = 0; n < Param.N; n++) {
			int il = g2LTable[n];
			if (il != -1) {
				rhoa[il] = 0;
			}
		}
	}

	/**
	 * Adds or removes actin by specified amount. Adjusts density by, total
	 * number of actins
	 * 
	 * @param point
	 * @param amount
	 */
	public void addActin(Point3D point, double amount) {

		int localsite = localIndex(point);
		if (localsite == -1) {
			System.out.println(point.getX() + "\t" + point.getY() + "\t" + point.getZ());
			localsite = localIndex(point);
			int i = (int) (point.getX() / Param.dx);
			int j = (int) (point.getY() / Param.dx);
			int k = (int) (point.getZ() / Param.dx);
			System.out.println(i + "\t" + j + "\t" + k);
			return;
		}

		// Converts a number of actins to a density in one cell. With dx3 = 0.001, amount 1 adds
		// 1000. A change that would go below zero is dropped whole, not clamped.
		double b = amount / Param.dx3;
		if (rhoa[localsite] + b < 0.0) { // leave the density unchanged if it
											// would become negative
			return;
		}
		rhoa[localsite] += b;

	}

	/**
	 * Same as method above just input is by grid point by grid point
	 * 
	 * @param i
	 * @param j
	 * @param k
	 * @param amount
	 * @return 0 on success, -1 if the site is outside the domain
	 */
	public int addActin(int i, int j, int k, double amount) {
		// gets local index
		int localsite = g2LTable[i + j * Param.Nx + k * Param.Nxy];
		// if not in the domain returns with -1
		if (localsite == -1)
			return -1;
		// adjusts density
		rhoa[localsite] += amount / Param.dx3;
		return 0;
	}

	/**
	 * Returns -1 for a grid cell outside the domain. A point outside the grid box gives an index
	 * the table cannot hold, and this throws.
	 */
	public int localIndex(Point3D point) {
		int n = globalIndex(point);
		return g2LTable[n];
	}

	/**
	 * Moves formin from its current location to the neighbouring site in
	 * direction d.
	 */
	public void displaceFormin(Formin f, int d) {
		// gets the formin position
		int site = f.iSite;
		// gets the neighbouring site in direction d
		int nsite = Ref_nblist[site][d];
		// removes the formin from the current site its at
		removeFromSite(site, f);
		// adds formin the site which it will be displaced to in this function
		addToSite(nsite, f);
	}

	/**
	 * Helper function to move formin from one side to another
	 * 
	 * @param site
	 * @param f
	 */
	private void removeFromSite(int site, Formin f) {
		// remove(Object) matches by equals. Formin does not override it, so this removes this
		// exact instance.
		sites[site].rhof--; // removes formin from the site count
		sites[site].formin_list.remove(f); // removes formin from the site list
	}

	/**
	 * Helper function to move formin from one side to another
	 * 
	 * @param nsite
	 * @param f
	 */
	private void addToSite(int nsite, Formin f) {
		// At a wall the reflection neighbour is the site itself. The formin is then removed and
		// re-added in place, which moves it to the end of formin_list.
		sites[nsite].rhof++; // adds formin
		sites[nsite].formin_list.add(f); // adds formin to array since its been
											// displaced
		f.iSite = nsite; // updates formin position
	}

	/**
	 * Return the global index (overall cords) of the designated point(aka place
	 * in space) .
	 * 
	 * @param point
	 * @return
	 */
	public int globalIndex(Point3D point) {
		// gets cords
		int i = (int) (point.getX() / Param.dx);
		// The cast truncates toward zero, so a coordinate in (-dx, 0) still maps to 0.
		int j = (int) (point.getY() / Param.dx);
		int k = (int) (point.getZ() / Param.dx);
		// gets global index
		// Flattened with x fastest. With Nx = 10 and Nxy = 100, (2,3,4) gives 432.
		return i + j * Param.Nx + k * Param.Nxy;
	}

	/**
	 * Returns the actin density at point p, or 0 if the point is outside the
	 * domain.
	 * 
	 * @param p
	 * @return
	 */
	public double getActinRho(Point3D p) {
		int n = globalIndex(p);
		int il = g2LTable[n];
		if (il == -1) {
			return 0;
		}
		return rhoa[il];
	}

	public double getActinRho(int i, int j, int k) {
		int n = i + j * Param.Nx + k * Param.Nxy;
		int il = g2LTable[n];
		if (il == -1) {
			return 0;
		}
		return rhoa[il];
	}

	public Point3D getPoint(int iGlobal) {
		int k = iGlobal / Param.Nxy;
		// Inverse of the flattening used in globalIndex. Returns the cell's lower corner (i*dx),
		// not its centre.
		int t = iGlobal % Param.Nxy;
		int i = t % Param.Nx;
		int j = t / Param.Nx;
		return new Point3D(i * Param.dx, j * Param.dx, k * Param.dx);
	}

	/**
	 * Returns whether the site is part of the cytoplasm.
	 */
	@Override
	public boolean siteInsideDomain(int i, int j, int k) {
		// checks if outside circle
		if (Param.cell_shape.equalsIgnoreCase("cylinder")) {
			// Any cell_shape other than "cylinder" is treated as a capped cylinder.
			if (!siteInsideCylinder(i, j, k))
				return false;
		} else {
			if (!siteInsideCappedCylinder(i, j, k))
				return false;
		}
		// The shape tests only check the flattened index. For example, i = Nx wraps into the next
		// row, so this per-axis bound is still needed.
		if (i < Param.Nx && i >= 0 && j < Param.Ny && j >= 0 && k < Param.Nz && k >= 0) {
			return true;
		}
		return false;
	}

	private boolean siteInsideCylinder(int i, int j, int k) {
		int n = i + j * Param.Nx + k * Param.Nxy;
		if (n >= Param.N || n < 0)
			return false;
		double x = i * Param.dx;
		double y = j * Param.dx;
		double z = k * Param.dx;

		// Circular cross-section of the given radius in y-z around center1. The axis runs along x.
		double y2 = (y - Param.center1[1]) * (y - Param.center1[1]);
		double z2 = (z - Param.center1[2]) * (z - Param.center1[2]);
		double ry2 = Param.radius * Param.radius;
		double rz2 = Param.radius * Param.radius;
		if (y2 / ry2 + z2 / rz2 > 1.0) {
			return false;
		}
		if (x < 0 || x > Param.Lx) {
			return false;
		}
		return true;

	}

	private boolean siteInsideCappedCylinder(int i, int j, int k) {
		int n = i + j * Param.Nx + k * Param.Nxy;
		if (n >= Param.N || n < 0)
			return false;
		boolean leftcap = false;
		boolean rightcap = false;
		boolean cylinderbody = false;
		// converts coordinates to actual units
		double x = i * Param.dx;
		double y = j * Param.dx;
		double z = k * Param.dx;
		double x2 = (x - Param.center1[0]) * (x - Param.center1[0]);
		double y2 = (y - Param.center1[1]) * (y - Param.center1[1]);
		double z2 = (z - Param.center1[2]) * (z - Param.center1[2]);
		double r2 = Param.radius * Param.radius;
		// mark whether the site is inside a cap
		if (x2 / r2 + y2 / r2 + z2 / r2 < 1) {
			leftcap = true;
		}
		x2 = (x - Param.center2[0]) * (x - Param.center2[0]);
		y2 = (y - Param.center2[1]) * (y - Param.center2[1]);
		z2 = (z - Param.center2[2]) * (z - Param.center2[2]);
		if (x2 / r2 + y2 / r2 + z2 / r2 < 1) {
			rightcap = true;
		}

		// Reuses the y and z offsets from center2, so the body test presumes both centres share
		// the same y and z.
		if (x >= Param.center1[0] && x <= Param.center2[0] && y2 / r2 + z2 / r2 < 1) {
			cylinderbody = true;
		}
		// if a spot is none of these it is not inside the cell
		if (leftcap == false && rightcap == false && cylinderbody == false) {
			return false;
		}
		return true;

	}

	@Override
	public boolean siteInsideDomain(int iGlobal) {
		int k = iGlobal / Param.Nxy;
		int t = iGlobal % Param.Nxy;
		int i = t % Param.Nx;
		int j = t / Param.Nx;
		return siteInsideDomain(i, j, k);
	}

	public boolean siteInsideDomain(Point3D p) {
		// Same truncation as globalIndex, so the inside test here matches the cell that localIndex
		// would use.
		int i = (int) (p.getX() / Param.dx);
		int j = (int) (p.getY() / Param.dx);
		int k = (int) (p.getZ() / Param.dx);
		return siteInsideDomain(i, j, k);
	}

	/**
	 * Return the total number of actins in the cytoplasm
	 */
	public double getTotalNumOfActins() {
		double s = 0;
		for (int i = 0; i < numOfSites; i++) {
			s += rhoa[i];
		}
		// Sum of densities times cell volume gives the actin count.
		return s * Param.dx3;
	}

	/**
	 * Return a random point on the left or right tip (along the x-axis) of the
	 * cell
	 */
	public Point3D getRandomPointAtTip(Random rnd, boolean left) {
		// generate a random point on the cross section
		double r = rnd.nextDouble();
		// Shrinks the radius by one cell so the start point stays off the curved wall.
		double rad = (Param.radius - Param.dx) * r;
		double theta = 2 * rnd.nextDouble() * Math.PI;
		// Starts at the middle of the box along x.
		double x = Param.Lx / 2.0;
		double y = Param.center1[1] + rad * Math.cos(theta);
		double z = Param.center1[2] + rad * Math.sin(theta);
		Point3D p = new Point3D(x, y, z);
		// if the point is not inside the domain, this method is
		// called again so the point gets regenerated
		if (!siteInsideDomain(p)) {
			// Retries by recursion with no limit. This relies on some of the mid-x cross-section
			// being inside.
			return getRandomPointAtTip(rnd, left);
		}
		if (left) {
			while (siteInsideDomain(p)) {
				x -= Param.dx;
				p = new Point3D(x, y, z);
			}
			// The loop stops on the first x outside the cell. Stepping back one dx gives the last
			// inside point on this line.
			x += Param.dx;
		} else {
			while (siteInsideDomain(p)) {
				x += Param.dx;
				p = new Point3D(x, y, z);
			}
			x -= Param.dx;
		}
		return new Point3D(x, y, z);
	}

	/**
	 * 
	 * @return number of formins in cytoplasm
	 */
	public int numOfFormins() {
		return formins.size();
	}

	static Point3D getRandomPointOnCellSide() {
		// x is uniform between the two cap centres. The 0.9 radius keeps the point inside the
		// wall. This uses the shared Param.rnd, not a passed-in generator.
		double x = (Param.center2[0] - Param.center1[0]) * Param.rnd.nextDouble() + Param.center1[0];
		double theta = Param.rnd.nextDouble() * Math.PI * 2;
		double y = Param.radius * .9 * Math.cos(theta) + Param.center1[1];
		double z = Param.radius * .9 * Math.sin(theta) + Param.center1[2];
		return new Point3D(x, y, z);
	}

	/**
	 * Prints the actin density of every global site, printing 0 for sites
	 * outside the domain.
	 * 
	 * @param dump_p
	 */
	public void dump_actin(PrintStream dump_p) {
		// Writes one line for each of the N global indices, so the output has a fixed length for
		// any cell shape.
		for (int k = 0; k < Param.N; k++) {
			int i = getLocalIndex(k);
			if (i == -1) {
				dump_p.println(k + "\t" + 0);
			} else {
				dump_p.println(k + "\t" + rhoa[i]);
			}
		}
	}

	/**
	 * Return the value of number of formins at site (i,j,k), where i is along
	 * the long axis, or -1 if the site is outside the domain
	 * 
	 * @param i
	 * @param j
	 * @param k
	 * @return
	 */
	public double getFormin(int i, int j, int k) {
		int n = i + j * Param.Nx + k * Param.Nxy;
		int il = g2LTable[n];
		if (il == -1) {
			// Outside sites give -1 here, while getActinRho gives 0 for them.
			return -1;
		}
		return sites[il].rhof;
	}

}
