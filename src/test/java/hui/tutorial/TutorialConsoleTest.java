/*
 * Runs each console tutorial with System.out caught by console(), then checks the printed lines
 * and the objects' fields. console restores stdout even when the task throws.
 */
package hui.tutorial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** The console tutorials, each driven the way its main drives it. */
public class TutorialConsoleTest {

	/** Lines the task prints to System.out. */
	private static String[] console(Runnable task) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			task.run();
		} finally {
			System.setOut(old);
		}
		// \R matches \n and \r\n alike, so the split works whatever line separator the platform
		// uses.
		return buf.toString().split("\\R");
	}

	@Test
	public void array2DTransposesInPlaceAndSumsColumns() {
		Array2D a = new Array2D();
		console(a::initialize);
		double[][] orig = new double[3][];
		// The rows are copied before the in-place transpose overwrites them.
		for (int i = 0; i < 3; i++) orig[i] = a.mat[i].clone();
		console(a::transpose);
		double[] s = a.sum();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) assertEquals(orig[j][i], a.mat[i][j], 0);
			// a column of the transpose is a row of the original
			assertEquals(orig[i][0] + orig[i][1] + orig[i][2], s[i], 1e-12);
		}
		// For a 2 by 3 matrix the transpose must leave mat[0][1] at 5.
		Array2D r = new Array2D(2, 3);
		r.mat[0][1] = 5;
		console(r::transpose);
		assertEquals(5, r.mat[0][1], 0);
	}

	@Test
	public void bettingStrategyMeans() {
		// The first line holds won, lost and net, separated by tabs.
		String[] f = console(() -> new BBS().run())[0].split("\t");
		double p = 0.45, q = 1 - p;
		// With p = 0.45, won = 0.45 + 0.495 + 0.408 ≈ 1.353, lost = 0.55 + 0.605 + 0.499 ≈ 1.654,
		// and the net is about -0.30; the 0.01 tolerance leaves room for sampling.
		double won = p * 1 + q * p * 2 + q * q * p * 3;
		double lost = q * 1 + q * q * 2 + q * q * q * 3;
		assertEquals(won, Double.parseDouble(f[0]), 0.01);
		assertEquals(lost, Double.parseDouble(f[1]), 0.01);
		assertEquals(won - lost, Double.parseDouble(f[2]), 0.01);
	}

	@Test
	public void listsEverySubsetOnce() {
		String[] lines = console(() -> new FooQuestions().TestlistAllSubsets(4));
		Set<String> distinct = new HashSet<String>();
		for (String l : lines) {
			// Each line looks like "{ 0 2 }": braces around the chosen elements 0–3, each with a
			// space before it.
			assertTrue(l, l.matches("\\{( [0-3])* \\}"));
			distinct.add(l);
		}
		// Four elements have 2^4 = 16 subsets, and none may repeat.
		assertEquals(16, lines.length);
		assertEquals(16, distinct.size());
	}

	@Test
	public void gapDensityOfEightUniformPoints() {
		RandomPositioning app = new RandomPositioning();
		String[] lines = console(app::run);
		// Eight points give 7 gaps for each of 52313 samples.
		assertEquals(7 * 52313, app.dist.size());
		assertEquals(96, lines.length);
		double total = 0;
		// The bins are 20 wide, so density × 20 summed over all 96 bins must be 1.
		for (String l : lines) total += 20 * Double.parseDouble(l.split("\t")[1]);
		assertEquals(1.0, total, 1e-9);
		// gaps of n = 8 uniform points on [0, L): density (n/L)(1 - g/L)^(n-1), here at g = 10
		double f10 = 8.0 / 1900 * Math.pow(1 - 10.0 / 1900, 7);
		// The first bin is checked against the formula within 5%.
		assertEquals(f10, Double.parseDouble(lines[0].split("\t")[1]), 0.05 * f10);
	}

	@Test
	public void unitsInInches() {
		String[] lines = console(() -> TestHashMapManualBoxing.main(new String[0]));
		assertEquals("12", lines[0]);
		Map<String, Integer> units = new HashMap<String, Integer>();
		for (int i = 2; i < 6; i++) {
			String[] kv = lines[i].split(" ");
			units.put(kv[0], Integer.valueOf(kv[1]));
		}
		// The mile is 5280 × 12 = 63360 inches.
		assertArrayEquals(new int[] {1, 12, 36, 5280 * 12},
				new int[] {units.get("inch"), units.get("foot"), units.get("yard"), units.get("mile")});
	}
}
