package wendy.intermediate;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class TwoinaRowTest {

	@Test
	public void meanFlipsToTwoOnesInARow() {
		TwoinaRow app = new TwoinaRow();
		app.rnd = new Random(7);
		int n = 20000;
		double sum = 0;
		for (int i = 0; i < n; i++) {
			app.run();
			sum += app.nflips;
		}
		// E = (1+p)/p^2 = 2.8125 for p = 0.8; the standard error is about 0.01.
		assertEquals(1.8 / 0.64, sum / n, 0.05);
	}

	@Test
	public void sureCoinNeedsExactlyTwoFlipsAndAMissResetsTheRun() {
		TwoinaRow app = new TwoinaRow();
		app.prob = 1.0;
		app.run();
		assertEquals(2, app.nflips);
		// 1,0,1,1: the 0 breaks the first pair, so four flips are needed.
		final int[] seq = {1, 0, 1, 1};
		TwoinaRow scripted = new TwoinaRow() {
			int k = 0;
			int flip() { return seq[k++]; }
		};
		scripted.run();
		assertEquals(4, scripted.nflips);
	}
}
