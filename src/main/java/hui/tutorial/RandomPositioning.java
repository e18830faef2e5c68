/*
 * Estimates the distribution of gaps between 8 uniform random positions in [0, 1900). Each of
 * 52313 samples is sorted, and its 7 neighbour gaps are appended to dist. hist then bins every gap
 * into bins 20 wide and prints each bin's start with its count divided by bin width times total
 * count, which gives a density.
 */
package hui.tutorial;

import java.util.ArrayList;

public class RandomPositioning {
	ArrayList<Double> list = new ArrayList<Double>();
	ArrayList<Double> dist = new ArrayList<Double>();
	int len = 1900;
	public void run() {
		for (int i=0; i<52313; i++) {
			sample();
		}
		hist();
	}
	public void sample() {
		list.clear();
		for (int i=0; i<8; i++) {
			list.add(len*Math.random());
		}
		sort();
	}
	public void sort() {
		for (int i=0; i<list.size(); i++) {
			for (int j=i; j<list.size(); j++) {
				if (list.get(i) > list.get(j)) {
					double t = list.get(i);
					list.set(i,list.get(j));
					list.set(j,t);
				}
			}
		}
		for (int i=1; i<list.size(); i++) {
			dist.add(list.get(i)-list.get(i-1));
		}
	}
	private void hist() {
		int bin = 20;
		// A gap is always below 1900, so j is at most 94 and 96 bins are enough; a gap of 45.3,
		// for example, lands in bin 2.
		int size = len/bin+1;
		ArrayList<Double> hist = new ArrayList<Double>();
		for (int i=0; i<size; i++) {
			hist.add(0.);
		}
		for (int i=0; i<dist.size(); i++) {
			int j = (int)(dist.get(i)/bin);
			hist.set(j,hist.get(j)+1);
		}
		double norm = 0;
		for (int i =0; i<hist.size(); i++)
			norm+=bin*hist.get(i);
		// normalize
		for (int i=0; i<hist.size(); i++) {
			System.out.println(""+(i*bin) + "\t"+ (hist.get(i)/norm));
		}
	}
	public static void main(String args[]) {
		RandomPositioning app = new RandomPositioning();
		app.run();
	}
}
