package hui.FPU;

import org.opensourcephysics.numerics.FFT;

/**
 * mode analysis of FPU chain
 */
public class FPUAnalysis {
  FFT fft;
  double[] fftData;// one more array for real and imaginary part
  int L;// system size

  /**
   * Sine transform a[j] = sum of x[i]*sin(pi*i*j/N), at O(N^2). a must hold at least x.length
   * entries, and a[0] is always 0.
   */
  public void mode(double[] x, double[] a){
    int N = x.length;
    double s;
    for(int j = 0; j < N; j++){
      s = 0;
      for(int i = 0; i < N; i++){
        s += x[i] * Math.sin(  i * j * Math.PI/N);
      }
      a[j] = s;
    }
  }

  void initialize(int L){
    this.L = L;
    fft = new FFT(2*L);
    // 2L complex points stored as interleaved real and imaginary parts.
    fftData = new double[4*L];
  }

/**
 * spin must hold at least L values. Zero padding to 2L makes the imaginary part of the FFT a sine
 * transform. E.g. L = 4 gives norm about 0.707.
 */
double[] calculate(double[] spin){
  // extend the mode by -L
  for(int i = 0; i < L; i++){
      fftData[2*i] = spin[i];
      fftData[2*i+1] = 0;
  }
  // higher mode is set as zero
  for(int i = L; i < 2*L; i++){
      fftData[2*i] = 0;
      fftData[2*i+1] = 0;
  }
  fft.transform(fftData);
  double norm = Math.sqrt(2.0/L);
  double[] data = new double[L];
  for(int i = 0; i < L; i++){
    data[i] = -norm * fftData[2*i+1];
  }
  return data;
}


}
