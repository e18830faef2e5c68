/*
 * Counts integer values into fixed-width bins. normalize then scales the nonempty bins to a
 * density, compacts them and fills their log values. After normalize, hist holds only the nonzero
 * bins in order, so a position no longer maps to value/bin.
 */
package hui.Math;

public class Histogram {
	public double[] hist,lhist;
	public int bin = 10;
	public int nsize = 0;

	public void initialize(){
		hist = new double[1000000];
		reset();
	}

	public void initialize(int b){
		initialize();
		// The bin width is set after the counts are cleared; initialize alone keeps a width of 10.
		bin = b;
	}

	public void append(int in){
		hist[in/bin]++;
	}

	public void normalize(){
		double Z = 0;
		nsize = 0;
		for(int k =0 ; k < hist.length; k++)
			if(hist[k]!=0){
				nsize++;
				Z+=hist[k];
			}
		// Divides by the total count times the bin width: with 4 counts and width 10, each count
		// weighs 1/40.
		Z *= bin;
		for(int i =0 ; i < hist.length; i++)
			if(hist[i]!=0) hist[i] /= Z; // an empty histogram stays empty
		resize();
		log();
	}

	public void log(){
		lhist = new double[hist.length];
		for(int k = 0; k < hist.length; k++)
			if(hist[k]!=0) lhist[k] = Math.log(hist[k]);
	}

	public void resize(){
		int j=0;
		double []h = new double[nsize];
		for(int i = 0; i < hist.length ; i++)
			if(hist[i] != 0)
				h[j++] = hist[i];
		hist = h;

	}

	public void reset(){
		for(int k = 0; k < hist.length; k++)
			hist[k] = 0;
	}
}
