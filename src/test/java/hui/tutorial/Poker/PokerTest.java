/*
 * Tests the Poker applet inside PokerLauncher. Scoring is tested by setting hand directly and
 * calling checkResults. A full deal, keep and draw round is played through handleEvent with AWT
 * 1.0 Events. The host field is shared with the @After method, so every test must assign it before
 * anything can fail.
 */
package hui.tutorial.Poker;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.MediaTracker;

import org.junit.After;
import org.junit.Test;

/** Video poker hosted by its launcher, as ./run hui.tutorial.Poker.PokerLauncher starts it. */
public class PokerTest {

	/**
	 * Assigned by each test and closed after it.
	 */
	PokerLauncher host;

	@After
	public void close() {
		host.close();
	}

	/** Card index = suit * 13 + value, value 0 = '2' ... 12 = ace; suits c, d, h, s. */
	static int card(int value, int suit) {
		// For example, card(12, 3) = 51 is the ace of spades.
		return suit * 13 + value;
	}

	/** Scores a hand with the given bet index and returns {message index, score change}. */
	int[] score(int bet, int... hand) {
		// Selects the bet by its index in the money choice; the return value pairs the message
		// index with the change in score.
		host.applet.money.select(bet);
		host.applet.hand = hand;
		long before = host.applet.score;
		host.applet.checkResults();
		return new int[] { host.applet.curMes, (int) (host.applet.score - before) };
	}

	@Test
	public void handsScoreJacksOrBetter() throws Exception {
		host = new PokerLauncher();
		// The asserted payouts fit base × (bet index + 1); for example, the full house at index 2
		// pays 8 × 3 = 24, and the jacks at index 4 pay 1 × 5.
		assertArrayEquals(new int[] { 9, 250 }, score(0, card(8, 2), card(9, 2), card(10, 2), card(11, 2), card(12, 2)));
		assertArrayEquals(new int[] { 8, 100 }, score(1, card(3, 0), card(4, 0), card(5, 0), card(6, 0), card(7, 0)));
		assertArrayEquals(new int[] { 4, 25 }, score(0, card(5, 0), card(5, 1), card(5, 2), card(5, 3), card(0, 0)));
		assertArrayEquals(new int[] { 5, 24 }, score(2, card(1, 0), card(1, 1), card(1, 2), card(7, 3), card(7, 0)));
		assertArrayEquals(new int[] { 6, 5 }, score(0, card(0, 3), card(4, 3), card(6, 3), card(9, 3), card(11, 3)));
		assertArrayEquals(new int[] { 7, 4 }, score(0, card(2, 0), card(3, 1), card(4, 2), card(5, 3), card(6, 0)));
		assertArrayEquals(new int[] { 3, 3 }, score(0, card(11, 0), card(11, 1), card(11, 2), card(0, 3), card(4, 0)));
		assertArrayEquals(new int[] { 2, 2 }, score(0, card(2, 0), card(2, 1), card(6, 2), card(6, 3), card(9, 0)));
		assertArrayEquals(new int[] { 1, 5 }, score(4, card(9, 0), card(9, 1), card(2, 2), card(5, 3), card(7, 0)));
		// a low pair and an ace-low run pay nothing
		assertArrayEquals(new int[] { 10, 0 }, score(0, card(3, 0), card(3, 1), card(6, 2), card(8, 3), card(10, 0)));
		assertArrayEquals(new int[] { 10, 0 }, score(0, card(12, 0), card(0, 1), card(1, 2), card(2, 3), card(3, 0)));
	}

	@Test(timeout = 10000)
	public void dealKeepTwoDrawWithTheButtons() throws Exception {
		host = new PokerLauncher();
		Poker p = host.applet;
		p.start();
		MediaTracker t = new MediaTracker(p);
		// Waiting on one card image confirms that start loaded the deck.
		t.addImage(p.Cards[card(12, 3)], 0);
		t.waitForAll();
		assertEquals(50, p.Cards[card(12, 3)].getWidth(null));

		// The first DEAL leaves the score at 99.
		p.handleEvent(new Event(p.reDeal, Event.ACTION_EVENT, "DEAL"));
		assertEquals(99, p.score);
		// Pressing the first and third card buttons marks those cards as kept.
		p.handleEvent(new Event(p.Card1, Event.ACTION_EVENT, ""));
		p.handleEvent(new Event(p.Card3, Event.ACTION_EVENT, ""));
		assertEquals("Keep", p.Card3.getLabel());
		// small enough for the label to show in the 50x20 button
		assertEquals(12, p.Card3.getFont().getSize());
		// The kept cards are saved so they can be compared after the draw.
		int first = p.hand[0], third = p.hand[2];
		p.handleEvent(new Event(p.reDeal, Event.ACTION_EVENT, "DEAL"));
		assertEquals(first, p.hand[0]);
		assertEquals(third, p.hand[2]);
		assertFalse(p.firstDeal);
		// The draw pays pout of the resulting message index on top of 99.
		assertEquals(99 + p.pout[p.curMes], p.score);
	}
}
