/*
 * Checks Mandelbrot membership after 50 iterations: the edge points -2 and 0.25 count as inside,
 * and 0.5 and -2.1 fall outside.
 */
package hui.tutorial.Mandelbrot;

import static org.junit.Assert.*;

import org.junit.Test;

public class MandelbrotTest {

	static boolean member(double x, double y) {
		Mandelbrot m = new Mandelbrot();
		m.setC(x, y);
		return m.iterate(50);
	}

	@Test
	public void knownPointsInAndOut() {
		assertTrue(member(0, 0));
		assertTrue(member(-1, 0));
		assertTrue(member(0, 1));
		assertTrue(member(-2, 0));
		assertTrue(member(0.25, 0));
		assertFalse(member(0.5, 0));
		assertFalse(member(-2.1, 0));
		assertFalse(member(1, 1));
	}
}
