/*
 * Tests Amoeba.run, where 1 means the population died out within nsteps. The rate over ntrials
 * runs is compared with the iterated extinction probability, and subclasses that override multiply
 * fix each outcome.
 */
package wendy.intermediate;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class AmoebaTest {

	@Test
	public void extinctionProbabilityWithinTenSteps() {
		Amoeba app = new Amoeba();
		// A fixed seed makes the hit count the same on every run.
		app.rnd = new Random(11);
		int hits = 0;
		for (int i = 0; i < app.ntrials; i++) hits += app.run();
		// q_{n+1} = (1 + q + q^2 + q^3)/4 from q_0 = 0, ten times.
		double q = 0;
		for (int i = 0; i < app.nsteps; i++) q = (1 + q + q * q + q * q * q) / 4;
		assertEquals(q, (double) hits / app.ntrials, 0.02);
	}

	@Test
	public void onlyTheStartingAmoebasDivideInAStep() {
		// With -1 every amoeba dies, so run reports extinction.
		Amoeba dying = new Amoeba() { int multiply() { return -1; } };
		assertEquals(1, dying.run());
		Amoeba splitting = new Amoeba() { int multiply() { return 1; } };
		assertEquals(0, splitting.run());
		// each step doubles the population: 2^10 after ten steps.
		assertEquals(1024, splitting.n);
	}
}
