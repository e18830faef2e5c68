/*
 * Checks the periodic finite-difference Laplacians of Laplacian and LaplacianNN on a seeded random
 * 9 by 9 field. Two forms of each stencil must agree. On a periodic grid a fourth-order stencil
 * must equal the second-order one applied twice. The one-dimensional stencils are checked on a
 * line and a parabola. The coefficient tables that Lap1d and Lap4 derive are compared with the
 * stored ones.
 */
package hui.Math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Random;

import org.junit.Test;

public class LaplacianTest {
	/**
	 * Every index wraps modulo N, so there are no edges.
	 */
	static final int N = 9;

	static double[][] field() {
		// Fixed seed, so the field and the results are the same on every run.
		Random r = new Random(3);
		double[][] p = new double[N][N];
		for (int i = 0; i < N; i++) for (int j = 0; j < N; j++) p[i][j] = r.nextDouble();
		return p;
	}

	@Test
	public void stencilsAgreeAndComposeOnAPeriodicField() {
		double[][] p = field(), lp = new double[N][N];
		// lap2 takes dx squared and lap4 takes dx to the fourth, while laplace and laplace4 take
		// dx itself.
		double dx = 0.5, dx2 = dx * dx;
		for (int i = 0; i < N; i++)
			for (int j = 0; j < N; j++) {
				lp[i][j] = Laplacian.lap2(p, i, j, N, dx2);
				assertEquals(lp[i][j], Laplacian.laplace(p, i, j, N, dx), 1e-12);
			}
		// the 41-point table is the 13-point one applied twice
		for (int i = 0; i < N; i++)
			for (int j = 0; j < N; j++) {
				double twice = Laplacian.lap2(lp, i, j, N, dx2);
				// Applying the stencil twice sums many more terms than the direct one, hence the
				// looser 1e-9 tolerance.
				assertEquals(twice, Laplacian.lap4(p, i, j, N, dx2 * dx2), 1e-9);
				assertEquals(twice, Laplacian.laplace4(p, i, j, N, dx), 1e-9);
			}
		double[][] c = new double[N][N];
		for (double[] row : c) java.util.Arrays.fill(row, 2.5);
		// Every stencil's weights sum to zero, so a constant field gives 0.
		assertEquals(0, Laplacian.lap4(c, 0, 0, N, 1), 1e-12);
	}

	@Test
	public void nearestNeighbourStencils() {
		double[][] p = field(), lp = new double[N][N];
		double dx2 = 0.25;
		for (int i = 0; i < N; i++)
			for (int j = 0; j < N; j++) {
				lp[i][j] = LaplacianNN.lap2(p, i, j, N, dx2);
				// Adding N - 1 rather than subtracting 1 keeps the index non-negative before the
				// modulo.
				double five = p[(i + 1) % N][j] + p[(i + N - 1) % N][j] + p[i][(j + 1) % N] + p[i][(j + N - 1) % N] - 4 * p[i][j];
				assertEquals(five / dx2, lp[i][j], 1e-12);
			}
		for (int i = 0; i < N; i++)
			for (int j = 0; j < N; j++)
				assertEquals(LaplacianNN.lap2(lp, i, j, N, dx2), LaplacianNN.lap4(p, i, j, N, dx2 * dx2), 1e-9);
	}

	@Test
	public void oneDimensionalStencils() {
		double dx = 0.1;
		double[] p = new double[12], lp = new double[12];
		// Not a polynomial, so the composition test is not trivially satisfied. 0.3 * i % 1.7
		// groups as (0.3 * i) % 1.7.
		for (int i = 0; i < p.length; i++) p[i] = Math.sin(2 * Math.PI * i / p.length) + 0.3 * i % 1.7;
		for (int i = 0; i < p.length; i++) lp[i] = Laplacian.lap1d2(p, i, p.length, dx * dx);
		for (int i = 0; i < p.length; i++)
			assertEquals(Laplacian.lap1d2(lp, i, p.length, dx * dx), Laplacian.lap1d4(p, i, p.length, dx * dx * dx * dx), 1e-6);
		// no curvature on a line, no fourth derivative on a parabola
		assertEquals(0.0, Laplacian.lap1d2(new double[] {0, 1, 2, 3, 4}, 2, 5, 1), 1e-12);
		assertEquals(0.0, Laplacian.lap1d4(new double[] {0, 1, 4, 9, 16}, 2, 5, 1), 1e-12);
	}

	@Test
	public void derivedCoefficientsPrintedByTheHelpers() {
		PrintStream old = System.out;
		// The Lap1d and Lap4 constructors print as they derive their tables. Output goes to a
		// discarded buffer and is restored in finally, even if a constructor throws.
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		Lap1d l1;
		Lap4 l2;
		try {
			l1 = new Lap1d();
			l2 = new Lap4();
		} finally {
			System.setOut(old);
		}
		assertArrayEquals(Laplacian.coeff1d2, l1.b2);
		assertArrayEquals(Laplacian.coeff1d4, l1.b4);
		assertArrayEquals(new int[] {1, 1, -4, 1, 1}, l2.b2);
		// composing a symmetric stencil with itself: weights sum to 0, centre is the sum of squares
		int sum = 0, centre = 0;
		for (int w : l2.b2) centre += w * w;
		for (int w : l2.b4) sum += w;
		assertEquals(0, sum);
		// With b2 = {1, 1, -4, 1, 1}, the sum of squares is 1 + 1 + 16 + 1 + 1 = 20, and it must
		// sit at b4[6].
		assertEquals(centre, l2.b4[6]);
	}
}
