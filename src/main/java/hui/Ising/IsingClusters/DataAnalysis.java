/*
 * Holds a per-step table of structure-factor bins and a peak-height plot. initialize allocates
 * structData as stepsMax rows of 4*freqMax bins, all zero. analyze counts a new average each time
 * step is 0, and finds the maximum index in each row.
 */
package hui.Ising.IsingClusters;

import org.opensourcephysics.frames.PlotFrame;
import org.opensourcephysics.sip.solutions.util.DoubleArray;

class DataAnalysis {

    PlotFrame peakHeight = new PlotFrame("mcs", "S(k_max(t))", "Peak Height");
    double[][] structData;
    int numAvgs;
    double mcsPerStep;
    int stepsMax;

    /**
     * Sets up the data storage.
     */
    void initialize(int L, double freqMax, double mcsPerStep, int stepsMax) {
        this.mcsPerStep = mcsPerStep;
        this.stepsMax = stepsMax;
        // The bin count is truncated; IsingStructureApp passes L/4, so L = 25 gives 6 and then 24
        // bins.
        int freqBins = (int) (4 * freqMax);
        // zero all data
        structData = new double[stepsMax][freqBins];
        numAvgs = 0;
    }

    public void analyze(int[] spin, int step) {
        // update avg data
        if (step == 0) {
            // Passes are counted at their first step, so numAvgs is the number of runs begun.
            numAvgs++;
        }
        DoubleArray.maxIndex(structData[stepsMax - 1]);
        // find the max index at each step
        for (int t = 0; t < stepsMax; t++) {
            DoubleArray.maxIndex(structData[t]);
        }
    }
}
