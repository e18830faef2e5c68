package hui.actinCable.DebugHybrid;

import java.util.Random;

/**
 * Maps global grid indices (Param.N cells) to compact local indices for the cells inside the
 * shape, and builds neighbour lists over local indices.
 */
public abstract class Domain {
	int numOfSites;
	double Nf; // Number of free intracellular formins.
	int[][] Lap_nblist;
	int[][] Ref_nblist;
	int[] g2LTable;
	int[] l2GTable;

	/**
	 * Rows are the i, j, k offsets and columns are directions d = 0..5: -x, -y, -z, +z, +y, +x.
	 * The d used in displaceFormin indexes these columns.
	 */
	int[][] LapNbrOffsets = { { -1, 0, 0, 0, 0, 1 }, { 0, -1, 0, 0, 1, 0 },
			{ 0, 0, -1, 1, 0, 0 } };

	public Domain() {
	}

	public void initialize() {
		// one row per site, each site has 6 neighbours in 3d space
		Lap_nblist = new int[Param.N][6];
		Ref_nblist = new int[Param.N][6];

		// Order matters. The count sizes l2GTable, and the neighbour lists read both tables.
		numOfSites = countNumOfSites();
		setupGLTable();
		setupNbrList();
	}

	public void setRandomValues(Random rnd, double[] values, double scale) {
		for (int i = 0; i < numOfSites; i++) {
			values[i] = rnd.nextDouble() * scale;
		}
	}

	/**
	 * Calculates the discrete Laplacian of p at a site.
	 * 
	 * @param p     - the field to take the Laplacian of
	 * @param k     - the local index of the site
	 * @param dx2   - the squared grid spacing
	 * @return - the Laplacian
	 */
	public double lapRef3(double[] p, int k, double dx2) {
		double lap = 0;
		for (int i = 0; i < 6; i++) {
			int nbr = Lap_nblist[k][i];
			// A neighbour outside the domain was replaced by the site itself, so that face adds
			// zero flux. A uniform field gives 0.
			lap += p[nbr]; // sums the neighbour values
		}
		lap -= 6 * p[k];

		lap /= dx2;
		return lap;
	}

	public void setupGLTable() {
		g2LTable = new int[Param.N];
		l2GTable = new int[numOfSites];
		int _n = 0;
		// marks all sites as outside the domain
		for (int i = 0; i < Param.N; i++) {
			g2LTable[i] = -1;
		}
		// numbers the sites inside the domain consecutively
		for (int i = 0; i < Param.N; i++) {
			// Local indices are handed out in increasing global order.
			if (siteInsideDomain(i)) {
				g2LTable[i] = _n; // global to local index
				l2GTable[_n] = i; // local to global index
				_n++;
			}
		}
	}

	public void setupNbrList() {
		for (int i = 0; i < numOfSites; i++) {
			Lap_nblist[i] = getLapNbrList(i);
			Ref_nblist[i] = getRefNbrList(i);
		}
	}

	/**
	 * 
	 * @param nlocal
	 * @return Lap nbrs
	 */
	public int[] getLapNbrList(int nlocal) {

		int[] list = new int[6];

		int nglobal = l2GTable[nlocal];
		int k0 = nglobal / Param.Nxy;
		int t = nglobal % Param.Nxy;
		int i0 = t % Param.Nx;
		int j0 = t / Param.Nx;

		for (int d = 0; d < 6; d++) {
			int i = i0 + LapNbrOffsets[0][d];
			int j = j0 + LapNbrOffsets[1][d];
			int k = k0 + LapNbrOffsets[2][d];
			if (!siteInsideDomain(i, j, k)) {
				// Reflecting boundary: a blocked direction points back at this site.
				list[d] = g2LTable[nglobal]; // if neighbor is outside cell,
												// apply the no-flux boundary
												// condition
			} else {
				list[d] = g2LTable[i + j * Param.Nx + k * Param.Nxy];
			}
		}
		return list;
	}

	/**
	 * 
	 * @param nlocal
	 * @return reflection nbrs
	 */
	public int[] getRefNbrList(int nlocal) {
		int[] list = new int[6];
		int nglobal = l2GTable[nlocal];
		int k0 = nglobal / Param.Nxy;
		int t = nglobal % Param.Nxy;
		int i0 = t % Param.Nx;
		int j0 = t / Param.Nx;
		for (int d = 0; d < 6; d++) {
			int i = i0 + LapNbrOffsets[0][d];
			int j = j0 + LapNbrOffsets[1][d];
			int k = k0 + LapNbrOffsets[2][d];
			if (!siteInsideDomain(i, j, k)) {

				list[d] = g2LTable[nglobal]; // if neighbor is outside cell,
												// apply the no-flux boundary
												// condition
			} else {
				list[d] = g2LTable[i + j * Param.Nx + k * Param.Nxy]; // this
																		// locates
																		// all
																		// the
																		// neighbours
			}
		}
		return list;
	}

	/**
	 * Return the number of sites inside the domain.
	 * 
	 * @return
	 */
	public int countNumOfSites() {
		int num = 0;
		for (int i = 0; i < Param.N; i++) {
			if (siteInsideDomain(i)) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Return if the site is going to be included with these cords
	 * 
	 * @param i
	 * @param j
	 * @param k
	 * @return
	 */
	public abstract boolean siteInsideDomain(int i, int j, int k);

	public abstract boolean siteInsideDomain(int iGlobal);

	/**
	 * Returns the global cords (aka where it is in space) of the local cords
	 * (aka the array cords)
	 * 
	 * @param iLocal
	 * @return global cord
	 */
	public int getGlobalIndex(int iLocal) {
		return l2GTable[iLocal];
	}

	/**
	 * Returns the local cords (aka array cords) of the global cord (real cords
	 * in space), or -1 if the site is outside the domain.
	 * 
	 * @param iGlobal
	 * @return
	 */
	public int getLocalIndex(int iGlobal) {
		return g2LTable[iGlobal];
	}

	public int getLocalIndex(int i, int j, int k) {
		// Same flattening as globalIndex, i + j*Nx + k*Nxy.
		return g2LTable[j * Param.Nx + i + k * Param.Nxy];
	}
}
