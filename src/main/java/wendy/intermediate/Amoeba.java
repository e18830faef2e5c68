package wendy.intermediate;

import java.util.Random;

public class Amoeba {
	int n; // the number of amoeba at any time
	int nsteps=10;
	int ntrials=10000;
	Random rnd = new Random();
	boolean extinct = false;
	
	Amoeba(){
		n = 1;
	}
	
	void step(){
		if(extinct){return;}
		// Only the amoebas present at the start of the step divide, so offspring wait until the
		// next step.
		int loop = n;
		for(int i=0;i<loop;i++){
			n += multiply();
		}
		extinct = (n==0);
	}

	
	int run(){
		int i=0;
		reset(); // start the simulation
		while(i++<nsteps && !extinct){
			step();
		}
		// A trial counts as extinct only if the population reaches zero within nsteps steps.
		if(extinct){return 1;}
		return 0;
	}
	
	void sim(){
		int hits = 0;
		for(int i=0;i<ntrials;i++){
			hits += run();
		}
		double p = (double)hits/ntrials;
		System.out.println(p);
		// residual of the extinction equation p^3 + p^2 - 3p + 1 = 0
		System.out.println(p*p*p+p*p+1-3*p);
	}

	/**
	 * Change in population from one amoeba.
	 * Returns -1, 0, 1 or 2, each with probability 1/4.
	 */
	int multiply(){
		return rnd.nextInt(4)-1;
	}
	
	void reset(){
		n=1;
		extinct=false;
	}
	
	public static void main(String[] args) {
		Amoeba app = new Amoeba();
		app.sim();
	}

}
