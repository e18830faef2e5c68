package hui.Ising.nfoldway;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;

import org.opensourcephysics.display.Drawable;
import org.opensourcephysics.display.DrawingPanel;
import org.opensourcephysics.display2d.CellLattice;

/**
 * Ising model on an L by L lattice with periodic edges, run as continuous-time n-fold way. Each
 * spin sits in one of 10 classes, set by its own spin and its neighbour sum. A flip goes to a
 * class with probability nq*w/qSum, then to a uniform member of that class.
 */
public class NFoldWay implements Drawable{
	/**
	 * Onsager value 2/ln(1+sqrt 2), about 2.269.
	 */
	public static final double criticalTemperature = 2/Math.log(1+Math.sqrt(2)); // all in js units

//PUBLIC
	public int[] spin;
	public int[] spinClass;
	public int[] spinIndex;
	/**
	 * Invariant: spinInClass[spinIndex[i]][spinClass[i]] == i for every spin i.
	 */
	public int[][] spinInClass;

	/**
	 * L, N would not change after the lattice has been initialized. 
	 */
	public int L = 32; // default value of L. 
	public int N = L*L; // Do not try to change this value outside.
	
	public double temperature = criticalTemperature;
	public double field; // external field field, i.e., B.
	public double energy; // This is the total energy.
	
	/**
	 * We measure, instead of calculate using energy and magnetization, 
	 * specific heat and susceptibility in this version.
	 * 
	 * The accumulators are weighted by the time step of each update;
	 * specificHeat() and susceptibility() divide them by totalTime.
	 */
	public double energyAccumulator = 0;
	public double energySquaredAccumulator = 0;
	public int magnetization = 0;
	public double magnetizationAccumulator = 0;
	public double magnetizationSquaredAccumulator = 0;

//PRIVATE
	private double [] w = new double [10];
	/**
	 * nq[c] counts spins in class c. qSum must always equal the sum of nq[c]*w[c].
	 */
	private int [] nq = new int [10];
	public double qSum;
	
	public double totalTime;

	/**
	 * lattice to help drawing
	 */
	private CellLattice lattice ;
	
	public int mcs; // monte carlo steps
	Random generator;
	int randomseed;

	/**
	 * Initialize with the new size of lattice
	 * @param _L : input length
	 */
	public void initialize(int _L){
		L = _L;
		N = L*L;
		
		randomseed = 134233591;
		generator = new Random(randomseed);

		lattice = new CellLattice(L, L);
		lattice.setIndexedColor(0, Color.red);
		lattice.setIndexedColor(2, Color.green);

		int i;
		spin = new int[N];

		spinIndex = new int[N];
		spinClass = new int[N];

		// N rows, because one class can hold every spin.
		spinInClass = new int[N][10];

		for( i = 0; i < N; i++){
			spin[i] = 1;
			// Every spin starts up with four up neighbours: localField 4 and sj 1 give class
			// (4+4)/2+5 = 9.
			spinInClass[i][9] = i;
			spinClass[i] = 9;	
			spinIndex[i] = i;
		}
		// Energy starts at -2N-N*field, from 2N bonds at -1 each; L=32 gives -2048-1024*field.
		magnetization = N; // magnetization must be equal to N initially.

		// These params get values before updating starts.
		energy = -2*N-N*field;

		/** 
		 * This calculation is only for 2D. 
		 * sj = 1, i.e., up
		 * localField for spin i is actually an even number from -4 to 4.
		 */
		for (int sj = -1; sj <= 1; sj+=2){ // spin can only take value -1 or +1. Make sj+=2 for safety.
			for (int localField = -4; localField <= 4; localField+=2){
				// Down spins take labels 0..4 and up spins 5..9. Example: sj=-1, localField=-4
				// gives 0; sj=1, localField=0 gives 7.
				int classLabel = (localField+4)/2 + (sj+1)/2*5;
				// Metropolis rate min(1, exp(-dE/T)) with dE = 2*sj*(localField+field). Rates are
				// fixed here, so new temperature or field values take effect only on the next
				// initialize.
				w[classLabel] = Math.exp(-2*sj*(localField+field)/temperature);
				if ( w[classLabel] > 1 ){
					w[classLabel] = 1;
				}
				nq[classLabel] = 0;
			}
		}
		// Only class 9 is occupied at the start, so qSum is N*w[9].
		nq[9] = N;
		qSum = nq[9]*w[9];
	    
		totalTime = 0;
		
		resetData();  // Reset measurement data.
	}

	/**
	 * Measured quantities, based on the time-weighted accumulators.
	 */	
	public double specificHeat(){
		// Both averages are 0/0 = NaN while totalTime is still 0.
		double energySquaredAverage = energySquaredAccumulator/totalTime;
		double energyAverage = energyAccumulator/totalTime;
		double heatCapacity = energySquaredAverage - energyAverage*energyAverage;
		heatCapacity = heatCapacity / (temperature*temperature);
		heatCapacity = heatCapacity / N;
		return heatCapacity; 
	}
	
	public double susceptibility(){
		double magnetizationSquaredAverage = magnetizationSquaredAccumulator/totalTime;
		double magnetizationAverage = magnetizationAccumulator/totalTime;
		// chi = (<M^2> - <M>^2)/(T*N), from time-weighted averages.
		return ( magnetizationSquaredAverage - Math.pow(magnetizationAverage, 2) )/ (temperature*N);
	}
	
	/**
	 * Reset the accumulators.
	 */
	public void resetData(){
		totalTime = 0;
		
		energyAccumulator = 0.0;
		energySquaredAccumulator = 0.0;
		magnetizationAccumulator = 0;
		magnetizationSquaredAccumulator = 0;
		
		mcs = 0;
	}

	public void doOneMCStep(){
		for (int k = 0; k < N; k++){
			// qSum is summed afresh in the order of the class scan below, so rounding in its
			// updates cannot carry qPart past the last class.
			qSum = 0;
			for (int c = 0; c < 10; c++) qSum += nq[c]*w[c];
			// The waiting time is exponential with mean N/qSum. w is always positive, so qSum > 0
			// while N > 0.
			double dt = -(N/qSum)*Math.log(generator.nextDouble()); 
			
			// Sampled before the flip, because the current state lasts for the whole of dt.
			energyAccumulator += energy*dt;
			energySquaredAccumulator += energy*energy*dt;
			magnetizationAccumulator += magnetization*dt;
			magnetizationSquaredAccumulator += (double)magnetization*magnetization*dt;
			totalTime += dt;

			// step 1
			double qPart = generator.nextDouble()*qSum;
			
			// step 2			
			int classLabel = 0;
			// A linear scan of cumulative class rates picks the first class whose running total
			// reaches qPart.
			double qAccum = nq[classLabel]*w[classLabel];
			while( qAccum < qPart){  
				classLabel++;
				if (classLabel > 9){
					System.out.println(mcs+"\t"+qAccum+"\t"+qPart);
				}
				qAccum += nq[classLabel]*w[classLabel];
			}
			
			// step 3
			int index = (int)(generator.nextDouble()*nq[classLabel]); 
			// i must be read before the class is compacted below. The last member is moved into
			// the hole, so removal is O(1).
			int i = spinInClass[index][classLabel]; // Change of spin i at time dt has been finialized.
			// A flip keeps the neighbour sum and negates sj, so the label shifts by 5 mod 10.
			// Example: 9 becomes 4.
			int newClassLabel = ((classLabel+5 > 9) ? classLabel+5-10 : classLabel+5);

			// remove i from its class.
			spinInClass[index][classLabel] = spinInClass[nq[classLabel]-1][classLabel];
			spinIndex[spinInClass[nq[classLabel]-1][classLabel]] = index;
			nq[classLabel]--;
			
			// add i in the new class
			spinInClass[nq[newClassLabel]][newClassLabel] = i;
			spin[i] = -spin[i];
			spinIndex[i] = nq[newClassLabel];
			nq[newClassLabel]++;
			spinClass[i] = newClassLabel;
			// qSum is updated incrementally here and summed afresh at the next update.
			qSum += w[newClassLabel]-w[classLabel];
			
			// step 4
			// Update other spins: neighbors of i
			int iy = i/L;
			// Sites are numbered i = ix + L*iy.
			int ix = i-L*iy;
			int right = ((ix+1)%L+( iy )*L);
			int left = ((ix-1+L)%L+(iy)*L);
			int above = (ix+(iy+1)%L*L);
			int below = (ix+(iy-1+L)%L*L);
			// periodic boundary conditions

			if ( spin[i] == 1){ // sign change before mutiplication 
				adjustClass(right, 1);
				adjustClass(left, 1);
				adjustClass(above, 1);
				adjustClass(below, 1);
			}
			else{ // spin[i]<0
				adjustClass(right, -1);
				adjustClass(left, -1);
				adjustClass(above, -1);
				adjustClass(below, -1);

			}
			// With s the new spin, dE = -2*s*(neighbour sum + field). The neighbour spins are
			// unchanged by the class moves above.
			energy += -2*spin[i]*(spin[right] + spin[left] + spin[above] + spin[below] + field) ;  // here energy has a minus sign.
			magnetization += 2*spin[i];
			
		}
		mcs++;
	}
	
	public void printProb(){
		for (int j=0; j<10; j++){
			System.out.print(w[j]+"\t");
		}
		System.out.println();
		for (int j=0; j<10; j++){
			System.out.print((nq[j]*w[j])+"\t");
		}
		System.out.println();
		System.out.println(qSum/N);
	}
	
	/** 
	 * Moves neighbor spin i to the class matching its changed local field.
	 * This is step 4, combined with the remaining steps of step 3.
	 */
	public void adjustClass(int i, int localFieldChange){
		// Precondition: spin i's new local field stays in -4..4. The label then stays in the same
		// half (0..4 or 5..9), and the spin value is unchanged.
		int classLabel = spinClass[i];
		int index = spinIndex[i];
		int newClassLabel = classLabel+localFieldChange;

		// remove i from classLabel
		spinInClass[index][classLabel] = spinInClass[nq[classLabel]-1][classLabel];
		spinIndex[spinInClass[nq[classLabel]-1][classLabel]] = index;
		nq[classLabel]--;
		
		// add i in class newClassLabel
		spinInClass[nq[newClassLabel]][newClassLabel] = i;
		spinIndex[i] = nq[newClassLabel];
		nq[newClassLabel]++;
		spinClass[i] = newClassLabel;
		
		qSum += w[newClassLabel]-w[classLabel];		
	}
	
	public void draw(DrawingPanel panel, Graphics g){
		if ( lattice == null)
			return;

		for (int i = 0; i < N; i++){
			int iy = i/L;
			int ix = i-L*iy;
			
			// A spin of -1 maps to colour index 0 (red) and +1 to index 2 (green).
			lattice.setValue(ix, iy, (byte)(spin[i]+1));
		}
		lattice.draw(panel, g);
	}
	
}
