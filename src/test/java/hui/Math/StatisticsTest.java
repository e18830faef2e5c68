/*
 * Checks the data helpers of hui.Math. The accumulators must keep the mean and population standard
 * deviation. The autocorrelation must be normalised by the variance. The cyclic buffer keeps the
 * newest points and sums points into bins once its length exceeds maxNumOfPoints. The moving
 * average pads both ends, and the histogram is normalised to a density.
 */
package hui.Math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatisticsTest {

	@Test
	public void accumulatorsKeepMeanAndPopulationStd() {
		DataAccumulator1D a = new DataAccumulator1D(2);
		a.append(new double[] {1, 10});
		a.append(new double[] {3, 30});
		a.append(new double[] {100}); // wrong length: dropped
		assertArrayEquals(new double[] {2, 20}, a.getData(), 1e-12);
		// Population, not sample, deviation: sqrt(((1-2)^2 + (3-2)^2)/2) = 1 and sqrt((10^2 +
		// 10^2)/2) = 10.
		assertArrayEquals(new double[] {1, 10}, a.getStd(), 1e-12);
		double[] x = {0.5, 1.5};
		a.append(x, new double[] {5, 50});
		a.reset(); // clears its own sums, not the caller's x
		assertArrayEquals(new double[] {0.5, 1.5}, x, 0);

		DataAccumulator1D grid = new DataAccumulator1D(6);
		double[][] d = new double[3][2];
		d[1][1] = 4;
		grid.append(d);
		// The 3 by 2 array is flattened with 3, its first length, as stride: d[1][1] lands at
		// index 4.
		assertEquals(4, grid.getData()[1 * 3 + 1], 0);

		DataAccumulator3D c = new DataAccumulator3D(1, 2, 1);
		c.append(new double[][][] {{{2}, {5}}});
		c.append(new double[][][] {{{4}, {5}}});
		assertEquals(3, c.getData()[0][0][0], 1e-12);
		// Values 2 and 4 give mean 3 and deviation 1; the constant 5 gives deviation 0.
		assertEquals(1, c.getStd()[0][0][0], 1e-12);
		assertEquals(0, c.getStd()[0][1][0], 1e-12);
	}

	@Test
	public void autocorrelationOfAnAlternatingSeries() {
		AutoCorrelation ac = new AutoCorrelation();
		// Series 1,3,1,3,1,3 has mean 2 and variance 1, so the lag-1 products of deviations are -1
		// and the lag-2 products +1.
		for (int i = 0; i < 6; i++) ac.append(i % 2 == 0 ? 1 : 3);
		// covariance at lag tau over the variance 1
		assertArrayEquals(new double[] {1, -1, 1}, ac.computeCorrelation(2), 1e-12);
		ac = new AutoCorrelation();
		for (int i = 0; i < 6; i++) ac.append(i % 2 == 0 ? -1 : 1); // zero mean
		// The same result with zero mean shows the mean is taken out in both cases.
		assertArrayEquals(new double[] {1, -1, 1}, ac.computeCorrelation(2), 1e-12);
	}

	@Test
	public void cyclicBufferKeepsTheNewestAndBinsLongWindows() {
		CyclicBuffer b = new CyclicBuffer(3);
		for (int i = 1; i <= 5; i++) b.append(i);
		// Capacity 3 after appending 1 to 5: the newest come first, the tail is the oldest kept
		// value, 3, and the average is (5+4+3)/3 = 4.
		assertArrayEquals(new double[] {5, 4, 3}, b.getArray(), 0);
		assertEquals(3, b.valueAtTail(), 0);
		assertEquals(4, b.average(), 1e-12);

		CyclicBuffer k = new CyclicBuffer(4);
		for (int i = 0; i < 4; i++) k.append(i % 2 == 0 ? 1 : -1);
		// For ±1, the fourth moment and the variance are both 1, so the excess kurtosis is 1/1 - 3
		// = -2.
		assertEquals(-2, k.getKurt(), 1e-12); // two-point distribution

		CyclicBuffer binned = new CyclicBuffer(2 * CyclicBuffer.maxNumOfPoints);
		for (int i = 1; i <= 3; i++) binned.append(i);
		assertEquals(3, binned.valueAtHead(), 0); // partial bin {3}
		// A bin's value is the sum of its points, 1 + 2 = 3, not their mean.
		assertEquals(3, binned.getArray()[1], 0); // full bin {1, 2}
	}

	@Test
	public void movingAverageOfARamp() {
		double[] y = new double[20];
		for (int i = 0; i < y.length; i++) y[i] = i;
		double[] ave = new MovingAverage().calculate(null, y, 4.0);
		// point i averages y[i-2..i+1]; the start is padded with y[0]
		assertEquals(0.25, ave[0], 1e-12);
		// (8 + 9 + 10 + 11)/4 = 9.5.
		assertEquals(9.5, ave[10], 1e-12);
		// a window longer than the series: the end is padded with the last point
		assertEquals(5 / 8.0, new MovingAverage().calculate(null, new double[] {0, 1, 2}, 8.0)[0], 1e-12);
	}

	@Test
	public void histogramIsADensityOverItsBins() {
		Histogram h = new Histogram();
		// 10 acts as the bin width: 6 of the 8 values fall in one bin, giving a density of 0.75/10
		// = 0.075.
		h.initialize(10);
		for (int i = 0; i < 2; i++) h.append(5);
		for (int i = 0; i < 6; i++) h.append(37);
		h.normalize();
		double total = 0, max = 0;
		for (int k = 0; k < h.hist.length; k++) {
			total += h.hist[k] * h.bin;
			max = Math.max(max, h.hist[k]);
			// lhist holds the log of each non-empty bin.
			if (h.hist[k] != 0) assertEquals(Math.log(h.hist[k]), h.lhist[k], 1e-12);
		}
		assertEquals(1, total, 1e-12);
		assertEquals(0.075, max, 1e-12);
	}
}
