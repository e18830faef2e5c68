package hui.bacteria;

import static org.junit.Assert.*;

import org.junit.Test;
import org.opensourcephysics.controls.CalculationControl;
import org.opensourcephysics.frames.HistogramFrame;

public class HistoRandomAppTest {

	@Test
	public void gapsOfEightRandomPointsAverageLOverNine() {
		HistoRandomApp app = new HistoRandomApp();
		final double[] sum = new double[2];
		app.hist.dispose();
		app.hist = new HistogramFrame("x", "H(x)", "H") {
			public void append(double v) {
				super.append(v);
				sum[0] += v;
				sum[1]++;
			}
		};
		app.N = 20000;
		CalculationControl c = CalculationControl.createApp(app, new String[0]);
		try {
			c.calculate();
			assertEquals(7 * 20000, sum[1], 0);
			// 8 uniform points on [0,1900) cut it into 9 pieces of mean 1900/9; 7 lie between points
			assertEquals(1900 / 9.0, sum[0] / sum[1], 3);
			for (int i = 0; i < 7; i++)
				assertTrue(app.x[i] <= app.x[i + 1]);
		} finally {
			c.dispose();
			app.hist.dispose();
		}
	}

	/** Two single sites and a cluster of five: the largest cluster has 5 sites. */
	@Test
	public void clustersGiveTheSizeOfTheLargestCluster() {
		Clusters c = new Clusters(6, 6);
		c.newLattice();
		for (int s : new int[] { 0, 2, 14, 15, 16, 17, 20 })
			c.addSite(s);
		assertEquals(5, c.getClusterSize(20));
		assertEquals(5, c.getMaxSize());
	}
}
