package hui.field.field1d;

import org.opensourcephysics.frames.Complex2DFrame;
import org.opensourcephysics.numerics.FFT2D;
import org.opensourcephysics.sip.solutions.util.DataAccumulator;
import hui.Ising.hetero.MathPlus;

/**
 * Radially averaged structure factor of a square lattice field.
 */
class StructureFactor {

	/**
	 * Shows the transformed grid from the latest calculate call, after the reordering in
	 * calculate.
	 */
	Complex2DFrame fftFrame = new Complex2DFrame("Fourier transform");

	FFT2D fft;
	double[] fftData;
	
	/**
	 * Linear size of the lattice.
	 */
	int L;

	DataAccumulator data;

	public StructureFactor() {
	}

	/**
	 * Sets up the transform for an L x L lattice and the radial bins.
	 * 
	 * @param L
	 *            linear size of the lattice
	 * @param bins
	 *            number of radial bins
	 * @param qmax
	 *            upper limit of the radial bins
	 */
	void initialize(int L, int bins, double qmax) {
		this.L = L;

		fft = new FFT2D(L, L);
		// Holds interleaved real and imaginary parts, so two doubles per site.
		fftData = new double[2 * L * L];
		fftFrame.resizeGrid(L, L);

		data = new DataAccumulator(bins, 0, qmax);

		// Radii are measured from the grid center (L/2, L/2), matching the layout calculate bins
		// after toNaturalOrder.
		for (int y = 0; y < L; ++y) {
			for (int x = 0; x < L; ++x) {
				double f = MathPlus.radius(x - L / 2, y - L / 2);
				data.accumDivisor(f);
			}
		}
	}

	/**
	 * Fourier transforms the field and returns the radially averaged power.
	 * 
	 * @param spin
	 *            field values on the lattice
	 * 
	 * @return radially binned structure factor
	 */
	double[] calculate(double[][] spin) {
		int k = 0;

		// Row-major packing: with L = 4, spin[1][2] goes to k = 6, so fftData[12] and fftData[13].
		for (int i = 0; i < L; ++i) {
			for (int j = 0; j < L; ++j) {
				fftData[2 * k] = spin[i][j];
				fftData[2 * k + 1] = 0.0;
				k++;
			}
		}

		fft.transform(fftData);
		fft.toNaturalOrder(fftData);
		fftFrame.setAll(fftData);

		data.clear();
		for (int y = 0; y < L; ++y) {
			for (int x = 0; x < L; ++x) {
				double f = MathPlus.radius(x - L / 2, y - L / 2);
				// Same row-major index as the packing loop, now read after the reordering.
				double re = fftData[2 * (y * L + x)];
				double im = fftData[2 * (y * L + x) + 1];

				data.accum(f, (re * re + im * im) * L * L);
			}
		}

		return data.getData();
	}
}
