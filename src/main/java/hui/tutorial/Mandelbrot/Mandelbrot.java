/*
 * Decides whether the point c stays bounded: iterate resets z, updates it from c for up to nsteps
 * steps, and returns false once converge finds z's norm at or above 10000.
 */
package hui.tutorial.Mandelbrot;

public class Mandelbrot {
	Complex z = new Complex();
	Complex c = new Complex();

	public void setC(double r, double i) {
		c.real = r;
		c.imag = i;
	}

	public boolean iterate(int nsteps) {
		z.reset();
		for (int i=0; i<nsteps; i++) {
			z.times(z);
			z.add(c);
			if (!converge()) return false;
		}
		return true;
	}

	public boolean converge() {
		double norm = z.norm();
		if (norm < 10000)  {
			return true;
		}
		return false;

	}
}
