package wendy.intermediate;

import static org.junit.Assert.*;

import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

public class peakFinderTest {

	@Test
	public void peaksNeedADropLargerThanYcut() {
		peakFinder p = new peakFinder();
		p.ycut = 0.5;
		double[] s = { 0, -0.2, 1.0, 0.8, 0.4, 0.6, 2.0, 1.9, 1.7, 3.0, 2.0, 2.4, 2.3 };
		int xl = p.findXl(s, 0);
		assertEquals(1, xl);
		int xp = p.findXr(s, xl);
		assertEquals(2, xp);
		xl = p.findXl(s, xp);
		assertEquals(4, xl);
		// 2.0 drops only to 1.7 before rising, so the next peak is 3.0
		xp = p.findXr(s, xl);
		assertEquals(9, xp);
		// after 3.0 the series never rises more than 0.5 above a minimum
		assertEquals(-1, p.findXl(s, xp));
		assertEquals(-1, p.findXr(new double[] { 0, 1, 2, 1.6 }, 0));
		p.SeriesFrame.dispose();
	}

	/** Counts the series points (dataset 0) the plot holds since it was last cleared. */
	static class CountingPlot extends PlotFrame {
		int series;

		CountingPlot() {
			super("x", "y", "y vs x");
		}

		@Override
		public void append(int dataset, double x, double y) {
			if (dataset == 0)
				series++;
			super.append(dataset, x, y);
		}

		@Override
		public void clearData() {
			series = 0;
			super.clearData();
		}
	}

	/** A second Initialize shows the new walk of 1000 points alone, not over the first one. */
	@Test
	public void initializingAgainReplacesThePlot() {
		peakFinder p = new peakFinder();
		p.SeriesFrame.dispose();
		CountingPlot plot = new CountingPlot();
		p.SeriesFrame = plot;
		SimulationControl control = SimulationControl.createApp(p);
		control.initializeModel();
		assertEquals(1000, plot.series);
		control.initializeModel();
		assertEquals(1000, plot.series);
		control.dispose();
		plot.dispose();
	}
}
