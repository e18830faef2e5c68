/*
 * Estimates the outcome of a betting scheme. Each of a million trials stakes 1, 2, then 3, and
 * stops at the first win, where each win has chance p = 0.45. It then prints the average amount
 * won, the average amount lost and the net per trial.
 */
package hui.tutorial;

import java.util.Random;

public class BBS {
	
	double p = 0.45;
	int nq = 3;
	Random rnd = new Random();
		
	void run() {
		double bet = 0.0;
		double loss  = 0.0;
		boolean lose = true;
		int[] a = new int[nq];
		int ntrials = 1000000;
		a[0] = 1; a[1] = 2; a[2] = 3;
		
		for(int i=0; i< ntrials; i++) {
			lose = true;
			int j = 0;
			double b = 0;
			double lw = 0.0;
			double ll = 0.0;
			// The post-increment makes j run from 1 to nq inside the body, so a[j-1] picks the
			// stake. The loop ends early once a bet wins.
			while(j++ < nq && lose) {
				b = Math.pow(2, j-1);
				b = a[j-1];
				if (rnd.nextDouble() < p) {
					lose = false;
					bet = bet + b;
					lw = lw + b;
				}
				else {
					loss = loss + b;
					ll = ll + b;
				}
			}
		}
		System.out.println(bet/ntrials + "\t" + loss/ntrials + "\t" + (bet-loss)/ntrials);
	}
	
	public static void main(String[] args) {
		BBS b = new BBS();
		b.run();
	}
}
