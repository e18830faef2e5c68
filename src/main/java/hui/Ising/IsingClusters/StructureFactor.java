/*
 * Computes a radially binned structure factor of an L×L spin configuration. calculate copies the
 * spins into an interleaved complex array, applies a 2D FFT, puts the result in natural order and
 * shows it. It then accumulates |F|²·L² into bins keyed by offset from the grid center. initialize
 * must run first: it sizes the FFT and registers each grid point's key as a divisor, so the bins
 * come out as averages.
 */
package hui.Ising.IsingClusters;

import org.opensourcephysics.frames.Complex2DFrame;
import org.opensourcephysics.numerics.FFT2D;
import org.opensourcephysics.sip.solutions.util.DataAccumulator;
import hui.Ising.hetero.MathPlus;

class StructureFactor {
    Complex2DFrame fftFrame = new Complex2DFrame("Fourier transform");
    FFT2D fft;
    double[] fftData;
    int L;
    DataAccumulator data;

    /**
     * Constructor
     */
    public StructureFactor() {
    }

    void initialize(int L, int freqBins, double freqMax) {
        this.L = L;
        fft = new FFT2D(L, L);
        // Each complex value takes two doubles, with the real part at 2i and the imaginary part at
        // 2i+1.
        fftData = new double[2 * L * L];
        fftFrame.resizeGrid(L, L);
        data = new DataAccumulator(freqBins, 0, freqMax);
        for (int y = 0; y < L; y++) {
            for (int x = 0; x < L; x++) {
                // Subtracting L/2 puts the grid center at offset zero; for L = 4, point (0, 2) has
                // offsets (-2, 0).
                double f = MathPlus.radius(x - L / 2, y - L / 2);
                data.accumDivisor(f);
            } // end x loop
        } // end y loop
    }

    double[] calculate(int[] spin) {
        for (int i = 0; i < L * L; i++) {
            fftData[2 * i] = spin[i];
            fftData[2 * i + 1] = 0;
        }
        fft.transform(fftData);
        fft.toNaturalOrder(fftData);
        fftFrame.setAll(fftData);

        // The accumulator is cleared on each call, so the returned bins describe only this
        // configuration.
        data.clear();
        for (int y = 0; y < L; y++) {
            for (int x = 0; x < L; x++) {
                double f = MathPlus.radius(x - L / 2, y - L / 2);
                double re = fftData[2 * (y * L + x)];
                double im = fftData[2 * (y * L + x) + 1];
                data.accum(f, (re * re + im * im) * L * L);
            } // end x loop
        } // end y loop
        return data.getData();
    }
}
