/*
 * Advances the cell's actin and formin fields in time and turns them into arrays for plotting.
 * Each call to step runs Param.internal_loop_size sub-steps. In each sub-step, actin density is
 * updated from its rate at every site, formins hop at random on the lattice, and t grows by dt and
 * is rounded to five decimals. The remaining methods only read the Cytoplasm: they build full
 * three-dimensional arrays of actin density or formin occupancy, then pick the central line along
 * one axis or average each x slice over the sites inside the domain.
 */
package hui.actinCable.DebugHybrid;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Deals with protein diffusion (deterministic actin, stochastic formins)
 */


public class Cell {
	Cytoplasm cyto;
	double t=0;
	
	Cell(){
	}
	
	/**
	 * Param and the new Cytoplasm are initialized only when no file named fname exists; otherwise
	 * cyto is created but not initialized. The method returns null in both cases.
	 */
	public String initialize(String fname){
		String s = null;
		cyto = new Cytoplasm();
		
		File f = new File(fname);
		if (f.exists()) ;
		else{
			Param.initialize();
			cyto.initialize();
		}
		
		t=0;
		return s;
	}
		
	/**
	 * Synchronized so that two threads cannot interleave sub-steps on the same Cell.
	 */
	public synchronized void step(){
		for (int i=0; i<Param.internal_loop_size; i++){
			Gauss_Seidel();
			stochasticDiffusion();
			t += Param.dt;
			// Rounding each sub-step keeps floating error from building up in t: 0.1 + 0.2 =
			// 0.30000000000000004 comes back as 0.3.
			t = customFormat("###.#####", t);
		}
	}
	
public static double customFormat(String pattern, double value ) {
	// US symbols fix the decimal separator to a point, which Double.valueOf needs; in a locale
	// with a comma separator the parse would fail. DecimalFormat rounds half-even to at most five
	// fraction digits.
	DecimalFormat myFormatter = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
	String output = myFormatter.format(value);
	return Double.valueOf(output);
}

	public void Gauss_Seidel(){
		// New values are built in b from the unchanged rhoa and copied back only at the end, so
		// every site's rate uses the previous densities. Updating rhoa in place would let later
		// sites see neighbours already advanced.
		double[] b = new double[cyto.rhoa.length];
		int k;
		for (k = 0; k < cyto.numOfSites ; k++) {
			b[k] = cyto.rhoa[k];
		}
		
		for (k = 0; k < cyto.numOfSites ; k++) {
			b[k] += getRateOfActin(k) * Param.dt;
		}
			
		for (k = 0; k < cyto.numOfSites ; k++) {
			cyto.rhoa[k] = b[k];
		}
	}	
	
	public double getRateOfActin(int n) {
		
		// Da times the value cyto.lapRef3 gives for site n with Param.dx2.
		return Param.Da * cyto.lapRef3(cyto.rhoa, n, Param.dx2);
	}

	public double getActinRho(Point3D d) {
		return cyto.getActinRho(d);
	}
	
	public double getActinRho(int i,int j,int k) {
		return cyto.getActinRho(i, j, k);
	}
		
	public double[][] getActinLayer(int k) {
		double[][] r=new double[Param.Nx][Param.Ny];
		for (int i=0; i<Param.Nx; i++) for (int j=0; j<Param.Ny; j++){
			r[i][j] = cyto.getActinRho(i, j, k);
		}
		return r;
	}

    public void stochasticDiffusion(){
		for (int i=0; i<cyto.numOfFormins(); i++) {
			double r = Param.rnd.nextDouble();			
			// Each formin hops with probability Param.pformin per sub-step, toward one of six
			// directions numbered 0 to 5, each equally likely.
			if (r < Param.pformin){
				int d = Param.rnd.nextInt(6);
				cyto.displaceFormin(cyto.formins.get(i), d);
			}
		}
	}

	public double[][][] getActinArray3D(){
		double[][][] r = new double[Param.Nx][Param.Ny][Param.Nz];
		for (int i=0; i<Param.Nx; i++) for (int j=0; j<Param.Ny; j++) for (int k=0; k<Param.Nz; k++){
				r[i][j][k] = cyto.getActinRho(i, j, k);
		}
		return r;
	}
	
	public double[] getActinProfileAlongCentralXAxis(){
		return pickCentralXAxis(getActinArray3D());
	}
	
	public double[] getActinProfileAlongCentralYAxis(){
		return pickCentralYAxis(getActinArray3D());
	}
	
	public double[] getActinProfileAlongCentralZAxis(){
		return pickCentralZAxis(getActinArray3D());
	}
	
	public double[] pickCentralXAxis(double[][][] a){
		// Index N/2 is the middle site for an odd count, e.g. 2 of 0..4, and the upper of the two
		// middle sites for an even count, e.g. 2 of 0..3.
		int j=Param.Ny/2;
		int k=Param.Nz/2;
		double[] b = new double[a.length];
		for (int i=0; i<a.length; i++) b[i] = a[i][j][k];
		return b;
	}
	
	public double[] pickCentralYAxis(double[][][] a){
		int j=Param.Nx/2;
		int k=Param.Nz/2;
		double[] b = new double[a[0].length];
		for (int i=0; i<b.length; i++) b[i] = a[j][i][k];
		return b;
	}
	
	public double[] pickCentralZAxis(double[][][] a){
		int j=Param.Nx/2;
		int k=Param.Ny/2;
		double[] b = new double[a[0][0].length];
		for (int i=0; i<b.length; i++) b[i] = a[j][k][i];
		return b;
	}
	
	public double[] getForminProfileAlongCentralXAxis(){
		return pickCentralXAxis(getForminArray3D());
	}

	public double[] getForminProfileAlongCentralYAxis(){
		return pickCentralYAxis(getForminArray3D());
	}

	public double[] getForminProfileAlongCentralZAxis(){
		return pickCentralZAxis(getForminArray3D());
	}
	
	public double[][][] getForminArray3D(){
		double[][][] r = new double[Param.Nx][Param.Ny][Param.Nz];
		for (int i=0; i<Param.Nx; i++) for (int j=0; j<Param.Ny; j++) for (int k=0; k<Param.Nz; k++){
		byte f = (byte) cyto.getFormin(i, j, k);
		// A -1 from getFormin is written as 0, so those sites count as empty in profiles and
		// averages; getForminLayer below keeps -1 as it is.
		if (f==-1) f = 0;
		r[i][j][k] = f;
		}
		return r;
	}

	public byte[][] getForminLayer(int k) {
		byte[][] r=new byte[Param.Nx][Param.Ny];
		for (int i=0; i<Param.Nx; i++) for (int j=0; j<Param.Ny; j++){
			r[i][j] = (byte) cyto.getFormin(i, j, k);
		}
		return r;
	}
	
	public double[] getForminProfileSliceAve(){
		return sliceAverage(getForminArray3D());
	}

	public double[] getForminProfileSliceStd(){
		// Squares each site's deviation from its slice mean, then sliceAverage averages those over
		// in-domain sites only, and the square root gives the population standard deviation of
		// each x slice.
		double[][][] f = getForminArray3D();
		double[] m = sliceAverage(f);
		for (int i=0; i<Param.Nx; i++) for (int j=0; j<Param.Ny; j++) for (int k=0; k<Param.Nz; k++){
			f[i][j][k] = (f[i][j][k]-m[i])*(f[i][j][k]-m[i]);
		}
		double[] s = sliceAverage(f);
		for (int i=0; i<Param.Nx; i++) s[i] = Math.sqrt(s[i]);
		return s;
	}

	public double[] getActinProfileSliceAve(){
		return sliceAverage(getActinArray3D());
	}

	/**
	 * 
	 * @param a  3d array
	 * @return  the average over the in-domain sites of each slice normal to first axis
	 */
	private double[] sliceAverage(double[][][] a){
		double sum=0;
		double[] r = new double[Param.Nx];
		for (int i=0; i<Param.Nx; i++){
			sum=0;
			int counter = 0;
			for (int j=0; j<Param.Ny; j++) for (int k=0; k<Param.Nz; k++){
				double f = a[i][j][k];
				if (cyto.siteInsideDomain(i, j, k)) {
					counter++;
					sum += f;
				}
				
			}			
			r[i] = sum;
			// A slice with no in-domain sites keeps the sum, which is 0, instead of dividing by
			// zero.
			if (counter!=0) r[i] /= counter;
		}
		return r;		
	}		
}
