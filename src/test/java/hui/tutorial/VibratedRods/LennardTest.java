package hui.tutorial.VibratedRods;

import static org.junit.Assert.*;

import org.junit.Test;

public class LennardTest {

	static Rod rod(Vector r, double... q) {
		Rod rod = new Rod();
		rod.r = r;
		rod.q = q;
		rod.normalizeQ();
		rod.CalculateU();
		return rod;
	}

	/**
	 * The pair force on rod i is minus the gradient of the pair energy of Cal_energy in rod i's
	 * position, here by central differences, for two tilted rods near contact.
	 */
	@Test
	public void forceIsMinusGradientOfEnergy() {
		Lennard lennard = new Lennard();
		Vector ri = new Vector(30, 30, 400);
		Rod i = rod(ri, 0.9, 0.2, 0.3, 0.1), j = rod(new Vector(24.7, 31.8, 397.3), 0.5, -0.4, 0.6, 0.3);
		lennard.Cal_force_torque(i, j);
		double[] f = { i.f.x, i.f.y, i.f.z }, u = new double[2];
		double h = 1e-6;
		for (int k = 0; k < 3; k++) {
			for (int s = 0; s < 2; s++) {
				double d = s == 0 ? h : -h;
				i.r = ri.copy().add(new Vector(k == 0 ? d : 0, k == 1 ? d : 0, k == 2 ? d : 0));
				i.pe = 0;
				lennard.Cal_energy(i, j);
				u[s] = i.pe;
			}
			assertEquals("component " + k, -(u[0] - u[1]) / (2 * h), f[k], 1e-6 * (1 + Math.abs(f[k])));
		}
	}

	/**
	 * Across the periodic x edge (Lx 61) a pair acts through its nearest image: rod j at x 57.7
	 * gives rod i at x 2 the same energy, force and torque as rod j at x -3.3.
	 */
	@Test
	public void pairAcrossTheBoxEdgeActsThroughItsNearestImage() {
		Lennard lennard = new Lennard();
		Rod[] near = new Rod[2], wrapped = new Rod[2];
		for (Rod[] p : new Rod[][] { near, wrapped }) {
			p[0] = rod(new Vector(2, 30, 400), 0.9, 0.2, 0.3, 0.1);
			p[1] = rod(new Vector(p == near ? -3.3 : 57.7, 31.8, 397.3), 0.5, -0.4, 0.6, 0.3);
			lennard.Cal_force_torque(p[0], p[1]);
			lennard.Cal_energy(p[0], p[1]);
		}
		assertEquals(near[0].pe, wrapped[0].pe, 1e-9 * Math.abs(near[0].pe));
		for (int k = 0; k < 2; k++) {
			Rod a = near[k], b = wrapped[k];
			double tol = 1e-9 * (a.f.norm() + a.tao.norm());
			assertEquals(a.f.x, b.f.x, tol);
			assertEquals(a.f.y, b.f.y, tol);
			assertEquals(a.f.z, b.f.z, tol);
			assertEquals(a.tao.x, b.tao.x, tol);
			assertEquals(a.tao.y, b.tao.y, tol);
		}
		assertTrue(near[0].f.norm() > 1e-3);
	}
}
