/*
 * Simulates random trading of a fixed total of dollars among N people. initialize splits the
 * dollars at random. Each doStep moves single dollars from random people who hold money to random
 * people. Once mcs reaches nequil, each call adds every person's holding to a log-scale histogram.
 * reset restores 10 people and 10 dollars, then calls initialize.
 */
package wendy.MoneyExchange;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.HistogramFrame;

public class MoneyExchangeApp extends AbstractSimulation {

	int N;
	int dollars;
	int nequil = 100;
	int mcs = 0;
	int mcsPerDisplay = 10;
	int[] x;
	HistogramFrame dist = new HistogramFrame("n","P(n)","Money distribution");
	
	public MoneyExchangeApp(){
		
	}
	
	@Override
	public void doStep() {
		// each call runs mcsPerDisplay Monte Carlo steps,
		// one Monte Carlo step being N exchange attempts
		for(int k=0;k<mcsPerDisplay*N;k++){
			int i = (int)(N*Math.random());
			// Only someone holding money gives, so no holding goes negative and the total never
			// changes; j may equal i.
			if(x[i]>0){
				int j = (int)(N*Math.random());
				x[i]--;
				x[j]++;
			}
		}
		mcs += mcsPerDisplay;
		if(mcs<nequil){return;}
		for(int k = 0;k<N;k++){
			dist.append(x[k]);
		}
	}

	@Override
	public void initialize() {
		dist.setLogScale(true);
		// A new run starts with an empty histogram and equilibrates again.
		dist.clearData();
		mcs = 0;
		delayTime = 0;
		N = control.getInt("Number of people");
		dollars = control.getInt("Dollars");
		int sum = 0;
		x = new int[N];
		for(int i=0;i<N-1;i++){
			x[i] = (int)((dollars-sum)*Math.random());
			sum += x[i];
		}
		// The last person gets the remainder, so the holdings sum exactly to dollars.
		x[N-1] = dollars-sum;

	}

	@Override
	public void reset() {
		control.setValue("Number of people",10);
		control.setValue("Dollars", 10);
		initialize();

	}
	
	public static void main(String[] args){
		SimulationControl.createApp(new MoneyExchangeApp(), args);
	}

}
