package hui.tutorial.Mandelbrot;

/**
 * Mutable complex number of the Mandelbrot iteration: times and add change this number in place.
 */
public class Complex {
	public double real, imag;

	public void reset() {
		real = 0;
		imag = 0;
	}

	/**
	 * Both parts of w are read before this changes, so z.times(z) squares z.
	 */
	public void times(Complex w) {
		double r = real * w.real - imag * w.imag;
		imag = real * w.imag + imag * w.real;
		real = r;
	}

	public void add(Complex w) {
		real += w.real;
		imag += w.imag;
	}

	public double norm() {
		return Math.hypot(real, imag);
	}
}
