/*
 * Estimates the mean number of biased flips, each 1 with probability prob, needed to get two 1s in
 * a row; sim averages nflips over 10000 run calls.
 */
package wendy.intermediate;

import java.util.Random;

public class TwoinaRow {
	
	int nflips=0;
	double prob = 0.8;
	Random rnd = new Random();
	
	void run(){
		int[] tail = new int[2];
		tail[0]=tail[1]=0;
		int ptr = 0;
		int tag = getTag(tail);
		nflips = 0;
		// tail holds the last two flips, overwritten in turn, so a sum of 2 means both were 1.
		while(tag!=2){
			tail[ptr]=flip();
			ptr = (ptr+1)%2;
			++nflips;
			tag = getTag(tail);
		}
	}
	
	int getTag(int[] t){
		int tag = 0;
		for(int i=0;i<t.length;i++){
			tag+=t[i];
		}
		return tag;
	}
	
	int flip(){
		if(rnd.nextDouble()<prob){
			return 1;
		}
		return 0;
	}
	
	void sim(){
		int sum=0;
		int ntrials=10000;
		for(int i=0;i<ntrials;i++){
			run();
			sum += nflips;
		}
		System.out.println(sum/(double)ntrials);
	}

	public static void main(String[] args) {
		TwoinaRow app = new TwoinaRow();
		app.sim();
	}

}
