package hui.Ising.nfoldway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NFoldWayTest {

	/** Class lists, energy and magnetization stay those of the spins after many steps. */
	@Test
	public void bookkeepingFollowsTheSpins() {
		NFoldWay n = new NFoldWay();
		n.field = 0.3;
		n.temperature = 3;
		n.initialize(8);
		assertEquals(-2 * 64 - 64 * 0.3, n.energy, 1e-12);
		for (int k = 0; k < 20; k++)
			n.doOneMCStep();
		assertEquals(20, n.mcs);
		double e = 0;
		int m = 0;
		for (int i = 0; i < 64; i++) {
			int x = i % 8, y = i / 8, s = n.spin[i];
			int local = n.spin[(x + 1) % 8 + y * 8] + n.spin[(x + 7) % 8 + y * 8] + n.spin[x + (y + 1) % 8 * 8]
					+ n.spin[x + (y + 7) % 8 * 8];
			assertEquals((local + 4) / 2 + (s + 1) / 2 * 5, n.spinClass[i]);
			assertEquals(i, n.spinInClass[n.spinIndex[i]][n.spinClass[i]]);
			e += -0.5 * s * local - n.field * s;
			m += s;
		}
		assertEquals(e, n.energy, 1e-9);
		assertEquals(m, n.magnetization);
	}

	/** A total rate that has drifted above the class rates, as rounding makes it in a long run, ends no step. */
	@Test
	public void aDriftedTotalRateEndsNoStep() {
		NFoldWay n = new NFoldWay();
		n.temperature = 3;
		n.initialize(8);
		n.qSum *= 1.5;
		for (int k = 0; k < 20; k++)
			n.doOneMCStep();
		assertEquals(20, n.mcs);
	}

	static NFoldWay run(double temperature, int L, int equilibration, int steps) {
		NFoldWay n = new NFoldWay();
		n.temperature = temperature;
		n.initialize(L);
		for (int k = 0; k < equilibration; k++)
			n.doOneMCStep();
		n.resetData();
		for (int k = 0; k < steps; k++)
			n.doOneMCStep();
		return n;
	}

	/**
	 * Time-weighted averages: below Tc the magnetization per spin is Onsager's, far above it the
	 * spins are nearly free, so chi*T is near 1 and C*T^2 near 2 (two bonds per spin).
	 */
	@Test
	public void stepStatisticsGiveTheEquilibriumAverages() {
		NFoldWay n = run(2, 32, 20, 100);
		double onsager = Math.pow(1 - Math.pow(Math.sinh(2 / n.temperature), -4), 0.125);
		assertEquals(onsager, n.magnetizationAccumulator / n.totalTime / n.N, 0.02);

		n = run(50, 16, 10, 200);
		assertEquals(1, n.susceptibility() * n.temperature, 0.15);
		assertEquals(2, n.specificHeat() * n.temperature * n.temperature, 0.3);
		// at L 256, M*M passes the int range, yet chi is a variance
		assertTrue(run(2, 256, 0, 1).susceptibility() > 0);
	}
}
