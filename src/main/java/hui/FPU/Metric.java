package hui.FPU;

import hui.Math.DataAccumulator1D;
import hui.Math.StatisticalUtilities;

/**
 * Energy metric of N sites: the spread over sites of the time-averaged site energies,
 * (1/N) sum_i (ebar_i - <ebar>)^2, divided by M0 (1 until set).
 */
class Metric {
  int counter = 0;// samples since the last reset
  double metric = 0;
  private double M0 = 1;
  private DataAccumulator1D ave;// per-site time averages

  Metric(int n){
    ave = new DataAccumulator1D(n);
  }

  /** Adds one sample of the site energies and recomputes metric. */
  void append(double[] e){
    counter++;
    ave.append(e);
    metric = StatisticalUtilities.std2(ave.getData()) / M0;
  }

  void setM0(double m0){
    M0 = m0;
  }

  /** Clears the samples and keeps M0. */
  void zeroData(){
    ave.reset();
    counter = 0;
  }

  /** Clears the samples and sets M0 back to 1. */
  void reset(){
    zeroData();
    M0 = 1;
  }
}
