/*
 * Runs MoneyExchangeApp through the SimulationControl, so the parameter table, Initialize and Step
 * act as its buttons would. The first test checks after every step that the 20 people's money
 * stays at 50 dollars with no one below zero. The second puts a counting histogram in place of the
 * app's own and checks that a second Initialize empties it.
 */
package wendy.MoneyExchange;

import static org.junit.Assert.*;

import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.HistogramFrame;

public class MoneyExchangeAppTest {

	@Test
	public void moneyIsConservedAndNeverNegative() {
		MoneyExchangeApp app = new MoneyExchangeApp();
		SimulationControl control = SimulationControl.createApp(app);
		control.setValue("Number of people", 20);
		control.setValue("Dollars", 50);
		control.initializeModel();
		for (int step = 0; step < 30; step++) {
			control.stepModel();
			int total = 0;
			for (int x : app.x) {
				assertTrue(x >= 0);
				total += x;
			}
			assertEquals(50, total);
		}
		// Thirty control steps are expected to bring mcs to 300, ten per step.
		assertEquals(300, app.mcs);
		control.dispose();
		app.dist.dispose();
	}

	/** Counts the values the histogram holds since it was last cleared. */
	static class CountingHistogram extends HistogramFrame {
		int held;

		CountingHistogram() {
			super("n", "P(n)", "Money distribution");
		}

		@Override
		public void append(double v) {
			held++;
			super.append(v);
		}

		@Override
		public void clearData() {
			held = 0;
			super.clearData();
		}
	}

	/** Initializing again after a run starts over: the old samples go and the first nequil steps are skipped again. */
	@Test
	public void initializingAgainStartsAFreshRun() {
		MoneyExchangeApp app = new MoneyExchangeApp();
		// The app's own histogram window is closed before the counting one replaces it, and the
		// field is set before createApp so that reset and initialize see the new frame.
		app.dist.dispose();
		CountingHistogram dist = new CountingHistogram();
		app.dist = dist;
		SimulationControl control = SimulationControl.createApp(app);
		control.setValue("Number of people", 20);
		control.setValue("Dollars", 50);
		control.initializeModel();
		for (int step = 0; step < 30; step++)
			control.stepModel();
		// Twenty values, one per person, for each of 21 sampled steps: the first 9 of the 30 steps
		// add nothing.
		assertEquals(21 * 20, dist.held);
		// initializeModel here clears only the messages, and held can only return to 0 through
		// clearData, so the app's initialize must empty the histogram itself.
		control.initializeModel();
		for (int step = 0; step < 9; step++)
			control.stepModel();
		assertEquals(90, app.mcs);
		assertEquals(0, dist.held);
		control.stepModel();
		assertEquals(20, dist.held);
		control.dispose();
		dist.dispose();
	}
}
