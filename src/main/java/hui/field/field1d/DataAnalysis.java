package hui.field.field1d;

import org.opensourcephysics.frames.PlotFrame;
import org.opensourcephysics.sip.solutions.util.DoubleArray;

/**
 * Perform spatial structure analysis of spin configurations.
 */
class DataAnalysis {

	/** Graph of peak height versus mcs */
  PlotFrame peakHeight;
  /** Plots the frequency distribution of the structure factor */
  PlotFrame sk;
	/**	Analyzes the structure */
  StructureFactor structureFactor;
  double[][] structData;
  int numAvgs;
  double mcsPerStep;
  int stepsMax;

	/** Constructor */
	DataAnalysis() {
    peakHeight = new PlotFrame("mcs", "S(k_max(t))", "Peak Height");
    sk = new PlotFrame("k", "S(k(t))", "S(k)");
    structureFactor = new StructureFactor();
	}
	/** Initialise */
  void initialize(int L, double freqMax, double mcsPerStep, int stepsMax) {
    this.mcsPerStep = mcsPerStep;
    this.stepsMax = stepsMax;
    // Four bins per unit of freqMax, so freqMax 10 gives 40 bins.
    int freqBins = (int) (4*freqMax);
    structData = new double[stepsMax][freqBins];
    numAvgs = 0;
    structureFactor.initialize(L, freqBins, freqMax);
  }
    public void analyze(double[][] spin, int step) {
    double[] s = structureFactor.calculate(spin);
    // The average count rises only at step 0, so each run must start at step 0, and step must stay
    // below stepsMax.
    if(step==0) numAvgs++ ;
    for (int k = 0; k<structData[step].length; k++)
      // average over the stat. ensemble
      structData[step][k] = (s[k]+(numAvgs-1)*structData[step][k])/numAvgs;
    peakHeight.clearData();
    // The peak curve is redrawn over all steps, including ones this run has not reached.
    for(int t = 0; t<stepsMax; t++) {
      int k = DoubleArray.maxIndex(structData[t]);
      peakHeight.append(0, mcsPerStep*t, structData[t][k]);
    }
    sk.clearData();
    for (int j = 0; j<s.length; j++)
      if (s[j]!= 0) sk.append(2, j, s[j]);
  }
}
