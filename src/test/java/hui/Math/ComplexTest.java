/*
 * Checks Complex against values worked by hand: arithmetic in both its instance and static forms,
 * then roots, exp, log and powers, then trigonometric and hyperbolic functions through identities
 * and inverse round trips. Every check goes through assertComplex, which compares the real and
 * imaginary parts separately.
 */
package hui.Math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComplexTest {
	/**
	 * Absolute tolerance, so it only suits results of order 1, as all of these are.
	 */
	static final double EPS = 1e-12;

	static void assertComplex(double re, double im, Complex z) {
		assertEquals("re", re, z.re(), EPS);
		assertEquals("im", im, z.im(), EPS);
	}

	@Test
	public void arithmetic() {
		Complex a = new Complex(1, 2), b = new Complex(3, 4);
		assertComplex(4, 6, a.add(b));
		assertComplex(-2, -2, Complex.sub(a, b));
		// (1+2i)(3+4i) = 3 + 4i + 6i - 8 = -5 + 10i.
		assertComplex(-5, 10, a.mult(b));
		// (1+2i)(3-4i)/25 = (11+2i)/25 = 0.44 + 0.08i.
		assertComplex(0.44, 0.08, a.div(b));
		assertComplex(0.44, 0.08, Complex.div(a, b));
		assertComplex(0, -1, Complex.div(1.0, new Complex(0, 1)));
		assertComplex(-2, 1, Complex.sub(1.0, new Complex(3, -1)));
		// norm is the squared modulus, 9 + 16 = 25, while abs is its root, 5.
		assertEquals(25, Complex.norm(b), EPS);
		assertEquals(5, Complex.abs(b), EPS);
		assertEquals(Math.PI / 2, Complex.arg(new Complex(0, 2)), EPS);
	}

	@Test
	public void rootsExpLogAndPowers() {
		// The principal root has a non-negative real part: 2+i for 3+4i, 2-i for 3-4i, and 2i for
		// -4.
		assertComplex(2, 1, Complex.sqrt(new Complex(3, 4)));
		assertComplex(2, -1, Complex.sqrt(new Complex(3, -4)));
		assertComplex(0, 2, Complex.sqrt(new Complex(-4, 0)));
		assertComplex(-1, 0, Complex.exp(new Complex(0, Math.PI)));
		// A negative-zero imaginary part must still give +pi here, not -pi.
		assertComplex(0, Math.PI, Complex.log(new Complex(-1, -0.0)));
		assertComplex(Math.log(5), Math.atan2(4, 3), Complex.log(new Complex(3, 4)));
		assertComplex(-1, 0, Complex.pow(new Complex(0, 1), 2.0));
		// j^j = exp(-pi/2)
		assertComplex(Math.exp(-Math.PI / 2), 0, Complex.pow(new Complex(0, 1), new Complex(0, 1)));
	}

	@Test
	public void trigonometricAndHyperbolicIdentities() {
		Complex z = new Complex(0.3, -0.7);
		// z = 0.3 - 0.7i has both parts non-zero, so the identities are tested off both axes.
		Complex one = Complex.add(Complex.mult(Complex.sin(z), Complex.sin(z)), Complex.mult(Complex.cos(z), Complex.cos(z)));
		assertComplex(1, 0, one);
		one = Complex.sub(Complex.mult(Complex.cosh(z), Complex.cosh(z)), Complex.mult(Complex.sinh(z), Complex.sinh(z)));
		assertComplex(1, 0, one);
		// sin(x+iy) = sin x cosh y + i cos x sinh y
		assertComplex(Math.sin(0.3) * Math.cosh(-0.7), Math.cos(0.3) * Math.sinh(-0.7), Complex.sin(z));
		// Each inverse must return z itself, since z lies in the principal range of each of these
		// inverses.
		assertComplex(z.re(), z.im(), Complex.asin(Complex.sin(z)));
		assertComplex(z.re(), z.im(), Complex.acos(Complex.cos(z)));
		assertComplex(z.re(), z.im(), Complex.atan(Complex.tan(z)));
		assertComplex(z.re(), z.im(), Complex.asinh(Complex.sinh(z)));
		assertComplex(z.re(), z.im(), Complex.atanh(Complex.tanh(z)));
		// cosh is even, so the inverse must pick the root with positive real part: 0.7 - 0.3i, not
		// -0.7 + 0.3i.
		assertComplex(0.7, -0.3, Complex.acosh(Complex.cosh(new Complex(-0.7, 0.3))));
		assertComplex(1, 0, Complex.mult(Complex.cot(z), Complex.tan(z)));
		assertComplex(1, 0, Complex.mult(Complex.sec(z), Complex.cos(z)));
	}
}
