/*
 * Writes two tab-separated text files under ./data, each named with the absolute value of the
 * spins' time formatted by df. The snapshot has a header line of L, R, T, h and t, followed by the
 * index of each down spin. The profile has one line per site, holding the index and the cluster
 * profile value. T and h come from the constructor; L, R and t come from the spins passed in. If a
 * file cannot be opened, an error is printed and nothing is written.
 */
package hui.Ising.Ising1DProf.backup;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;

public class dumpFile {

	FileOutputStream dump_snap;
	FileOutputStream dump_den_pro;
	PrintStream dump_snap_p;
	PrintStream dump_den_pro_p;
	double T, h;
	DecimalFormat df;
	
	public dumpFile(double _T, double _h) {
		// This format keeps at most one decimal: t = 12.0 gives "12" and 12.34 gives "12.3".
		this.df = new DecimalFormat("#####.#");
		this.T = _T;
		this.h = _h;
	}
	
	public void dump_snap(SpinBlocks1D s) {
		try {
            String filename = "./data/" + "dump.snap.t." + df.format(Math.abs(s.t));
            this.dump_snap = new FileOutputStream(filename);
            this.dump_snap_p = new PrintStream(dump_snap);
        } catch (Exception e) {
            System.err.println("Error Opeing file");
            return;
        }

		dump_snap_p.println(s.L + "\t" + s.R + "\t" + this.T  + "\t" + this.h + "\t" + s.t);
		
		for (int i = 0; i < s.L; ++i) {
			// Only down spins are listed, and loadFromFile flips exactly these indices.
			if (s.get(i) == -1) {
				dump_snap_p.println(i);
			}
		}
		dump_snap_p.close();
	}
	
	public void dump_profile(SpinBlocks1D s, IsingClusters1D clusters) {
		try {
            String filename = "./data/" + "dump.density.pro.t." + df.format(Math.abs(s.t)) ;
            this.dump_den_pro = new FileOutputStream(filename);
            this.dump_den_pro_p = new PrintStream(dump_den_pro);
        } catch (Exception e) {
            System.err.println("Error Opeing file");
            return;
        }

		for (int i = 0; i < s.L; i++) {
			this.dump_den_pro_p.println(i + "\t" + clusters.nuclei_profile[i]);
		}
		
		dump_den_pro_p.close();
	}
}
