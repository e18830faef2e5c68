package hui.field;

import org.opensourcephysics.frames.Complex2DFrame;
import org.opensourcephysics.numerics.FFT2D;
import org.opensourcephysics.sip.solutions.util.DataAccumulator;
import hui.Ising.hetero.MathPlus;

/**
 * Calculates the radial structure factor of the given grid.
 */
class StructureFactor {

	/** Frame for FFT calculations */
  Complex2DFrame fftFrame;
  /** The FFT object */
  FFT2D fft;
  double[] fftData;
  int L;
  /** Gets the radial structure factor */
	DataAccumulator data;

	/** Constructor */
	public StructureFactor() {
    fftFrame = new Complex2DFrame("Fourier transform");
	}
  void initialize(int L, int freqBins, double freqMax) {
  	this.L = L;
    fft = new FFT2D(L, L);
    // Real and imaginary parts are interleaved, so the array needs two entries per grid point.
    fftData = new double[2*L*L]; // real and imaginary parts
    fftFrame.resizeGrid(L, L);
    data = new DataAccumulator(freqBins, 0, freqMax);
    // Uses the same radius loop as calculate, so each bin's divisor counts exactly the points
    // later accumulated into it.
    for(int y = 0; y<L; y++)
	    for(int x = 0; x<L; x++) {
	      // pass 0,0 to the middle of the data array
	      double f = MathPlus.radius(x-L/2, y-L/2);
	      data.accumDivisor(f);
	    }
  }
  /**
	 * Calculates the structure factor, receiving the spin array
	 * as argument.
   */
  double[] calculate(double[][] spin) {
  	int k = 0;
    for (int i = 0; i < L; i++) {
      for (int j = 0; j < L; j++) {
        // Row-major packing, k = i*L + j. The spin value fills the real part and the imaginary
        // part is zero.
        fftData[2*k] = spin[i][j];
        fftData[2*k+1] = 0.0;
        k++;
      }
    }
    fft.transform(fftData);
    fft.toNaturalOrder(fftData);
    fftFrame.setAll(fftData);
    data.clear();
    for(int y = 0; y<L; y++)
      for(int x = 0; x<L; x++) {
        // pass 0,0 to the middle of the data array
        double f = MathPlus.radius(x-L/2, y-L/2);
        double re = fftData[2*(y*L+x)];
        double im = fftData[2*(y*L+x)+1];
        // The squared modulus is scaled by L*L and binned by its distance from the centre, where
        // toNaturalOrder places zero frequency.
        data.accum(f, (re*re+im*im)*L*L);
      }
    return data.getData();
  }
}
