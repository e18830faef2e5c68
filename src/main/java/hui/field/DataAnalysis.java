/*
 * Keeps a running average, for each time step, of the structure factor of a field, and redraws two
 * plots after every call. initialize must come first: it sizes the table as stepsMax rows by
 * 4*freqMax bins and prepares the StructureFactor with the same bin count. analyze folds a new
 * spectrum into the row for its step, then plots each row's peak against time and shows the
 * current spectrum.
 */
package hui.field;

import org.opensourcephysics.frames.PlotFrame;
import org.opensourcephysics.sip.solutions.util.DoubleArray;

class DataAnalysis {
	PlotFrame peakHeight = new PlotFrame("mcs", "S(k_max(t))",
                "Peak Height");
	PlotFrame sk = new PlotFrame("k", "S(k(t))",
                "S(k)");
        StructureFactor structureFactor= new StructureFactor();
        double[][] structData;
	int numAvgs;
        double mcsPerStep;
        int stepsMax;

	void initialize(int L, double freqMax, double mcsPerStep, int stepsMax)
	{
            this.mcsPerStep=mcsPerStep;
            this.stepsMax=stepsMax;
            int freqBins=(int)(4*freqMax);
            structData = new double[stepsMax][freqBins];
            numAvgs=0;
            structureFactor.initialize(L, freqBins, freqMax);
	}

	public void analyze(double[][] spin, int step)
	{
            double[] s=structureFactor.calculate(spin);
            
            if(step==0) numAvgs++;
            for(int k=0; k<structData[step].length; k++)
            {
                // Incremental mean: with numAvgs 3, a stored 2.0 and a new 5.0 give (5 + 2*2)/3 =
                // 3.0. numAvgs only grows at step 0, so each pass must begin there.
                structData[step][k]=(s[k]+(numAvgs-1)*structData[step][k])/numAvgs;
            }

            peakHeight.clearData();
            for(int t=0; t<stepsMax; t++)
            {
                int k=DoubleArray.maxIndex(structData[t]);
                peakHeight.append(0,mcsPerStep*t,structData[t][k]);
            }

            sk.clearData();
            for(int j=0;j<s.length;j++)
            {
		if(s[j]!=0)
                        sk.append(2,j,s[j]);
            }
	}

}
