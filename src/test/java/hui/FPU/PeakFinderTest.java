package hui.FPU;

import static hui.Components.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

import hui.DataDir;

/** peakFinder on a metric file as FPUCmd writes it, and Io's moving kurtosis. */
public class PeakFinderTest {

	@Rule
	public DataDir data = new DataDir(); // for Io's output; it also disposes the windows

	/** Runs peakFinder's Initialize on a two-column file of y; returns the lines it prints. */
	private static List<String> peaks(double[] y, SimulationControl c) throws Exception {
		File f = File.createTempFile("metric", ".md");
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < y.length; i++) lines.add(40000 * (i + 1) + "\t" + y[i]);
		Files.write(f.toPath(), lines);
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		System.setErr(new PrintStream(new ByteArrayOutputStream())); // peakFinder closes it on a series without peaks
		try {
			c.setValue("File name", f.getPath());
			c.setValue("ycut", 0.5);
			c.initializeModel();
		} finally {
			System.setOut(out);
			System.setErr(err);
			f.delete();
		}
		List<String> printed = new ArrayList<>();
		for (String s : buf.toString().split("\\R")) if (!s.isEmpty()) printed.add(s);
		return printed;
	}

	@Test
	public void intervalsBetweenPeaksAreBinnedAtTheirOwnInterval() throws Exception {
		double[] y = new double[100];
		for (int p : new int[] {10, 40, 50, 80, 90}) y[p] = 2; // intervals 10, 30, 10, 30, 10
		peakFinder app = new peakFinder();
		List<String> rows = peaks(y, SimulationControl.createApp(app));
		assertEquals(5, app.counter);
		// bin width 5: 3 of 5 intervals at 10, 2 at 30, as densities 3/25 and 2/25
		assertEquals(2, rows.size());
		assertEquals("10\t" + Math.log(3 / 25.0), rows.get(0));
		assertEquals("30\t" + Math.log(2 / 25.0), rows.get(1));

		peakFinder one = new peakFinder(); // the one-line file of a short FPUCmd run
		assertTrue(peaks(new double[] {3}, SimulationControl.createApp(one)).get(0).startsWith("No min found"));
		assertEquals(0, one.counter);
	}

	/** The series plot as painted at 300 by 300 pixels. */
	private static int[] pixels(PlotFrame f) throws Exception {
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			f.getDrawingPanel().setSize(300, 300);
			f.getDrawingPanel().paint(image.getGraphics());
		});
		return image.getRGB(0, 0, 300, 300, null, 0, 300);
	}

	@Test
	public void resetThenAnotherFileShowsOnlyTheNewSeries() throws Exception {
		double[] a = new double[100], b = new double[100];
		a[50] = 2;
		for (int i = 1; i < 100; i += 2) b[i] = 2;
		peakFinder app = new peakFinder(), fresh = new peakFinder();
		SimulationControl c = SimulationControl.createApp(app);
		peaks(a, c);
		SwingUtilities.invokeAndWait(() -> ((JButton) find(c, JButton.class, "Reset")).doClick());
		peaks(b, c);
		peaks(b, SimulationControl.createApp(fresh));
		assertArrayEquals(pixels(fresh.SeriesFrame), pixels(app.SeriesFrame));
	}

	@Test
	public void ioWritesTheMovingKurtosisOfTheThirdColumn() throws Exception {
		File in = new File("data/ke.MD");
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < 40; i++) lines.add((i + 1) * 1e6 + "\t7\t" + (i % 2 == 0 ? 1 : -1));
		Files.write(in.toPath(), lines);
		Io.main(new String[0]);
		List<String> r = Files.readAllLines(new File("data/ke_ave").toPath());
		assertEquals(40, r.size());
		String[] f = r.get(20).split("\t");
		assertEquals(21 / 40.0, Double.parseDouble(f[0]), 1e-12); // x over its maximum
		assertEquals(-2, Double.parseDouble(f[1]), 1e-9); // a window of 10 alternating values
	}
}
