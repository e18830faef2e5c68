/*
 * Checks CubicEquaitonSolver on monic cubics x^3 + a2 x^2 + a1 x + a0 whose roots are known.
 * getRoots gives six numbers, the real parts in slots 0 to 2 and the imaginary parts in 3 to 5.
 * The flags all_roots_real and all_roots_negative are checked with each.
 */
package hui.Math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CubicEquaitonSolverTest {

	static CubicEquaitonSolver solve(double a2, double a1, double a0) {
		CubicEquaitonSolver s = new CubicEquaitonSolver();
		s.initialize(a2, a1, a0);
		s.solve();
		return s;
	}

	@Test
	public void threeRealRoots() {
		CubicEquaitonSolver s = solve(-6, 11, -6); // (x-1)(x-2)(x-3)
		// The order of the real roots is not fixed, so a sorted copy is compared.
		double[] r = Arrays.copyOf(s.getRoots(), 3);
		Arrays.sort(r);
		assertArrayEquals(new double[] {1, 2, 3}, r, 1e-9);
		assertArrayEquals(new double[] {0, 0, 0}, Arrays.copyOfRange(s.getRoots(), 3, 6), 0);
		assertEquals(1, s.all_roots_real);
		assertEquals(0, s.all_roots_negative);
		s = solve(7, 14, 8); // (x+1)(x+2)(x+4)
		assertEquals(1, s.all_roots_real);
		assertEquals(1, s.all_roots_negative);
		for (double r3 : new double[] {0, 1}) { // x^3 (the default) and (x-1)^3
			// (x-r)^3 = x^3 - 3r x^2 + 3r^2 x - r^3, and for r = 0 or 1 the powers of r equal r.
			s = solve(-3 * r3, 3 * r3, -r3);
			assertArrayEquals(new double[] {r3, r3, r3, 0, 0, 0}, s.getRoots(), 1e-12);
			assertEquals(1, s.all_roots_real);
		}
	}

	@Test
	public void oneRealRootAndAConjugatePair() {
		CubicEquaitonSolver s = solve(1, 0, -96); // the main's equation
		assertEquals(0, s.all_roots_real);
		assertEquals(0, s.all_roots_negative);
		double[] r = s.getRoots();
		for (int k = 0; k < 3; k++) {
			Complex z = new Complex(r[k], r[k + 3]);
			// Each root, real or complex, must make z^3 + z^2 - 96 vanish.
			Complex p = Complex.add(Complex.mult(z, Complex.mult(z, z)), Complex.mult(z, z)).sub(96);
			assertEquals(0, Complex.abs(p), 1e-9);
		}
		// The complex pair's imaginary parts, in slots 4 and 5, are exact negatives of each other.
		assertEquals(r[4], -r[5], 0);
		// Roots -1 and -1 ± 2i: the negative flag holds for the real parts even though not all
		// roots are real.
		assertEquals(1, solve(3, 7, 5).all_roots_negative); // (x+1)(x^2+2x+5)
	}
}
