package hui.FPU;

/**
 * Energy metric of N sites: the spread over sites of the time-averaged site energies,
 * (1/N) sum_i (ebar_i - <ebar>)^2, divided by M0 (1 until set).
 */
class Metric {
  int N;
  int counter = 0;// samples since the last reset
  double metric = 0;
  private double M0 = 1;
  private double[] sum;// per-site sum of the samples

  Metric(int n){
    N = n;
    sum = new double[N];
  }

  /** Adds one sample of the site energies and recomputes metric. */
  void append(double[] e){
    counter++;
    double mean = 0;
    for (int i = 0; i < N; i++){
      sum[i] += e[i];
      mean += sum[i];
    }
    mean /= N * counter;
    double m = 0;
    for (int i = 0; i < N; i++){
      double d = sum[i]/counter - mean;
      m += d * d;
    }
    metric = m / N / M0;
  }

  void setM0(double m0){
    M0 = m0;
  }

  /** Clears the samples and keeps M0. */
  void zeroData(){
    for (int i = 0; i < N; i++) sum[i] = 0;
    counter = 0;
  }

  /** Clears the samples and sets M0 back to 1. */
  void reset(){
    zeroData();
    M0 = 1;
  }
}
