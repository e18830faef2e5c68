/*
 * Checks the Langevin2D field model three ways. The GUI app is driven through a SimulationControl,
 * the model is driven directly, and LangevinCmd is run as a batch job in a child JVM through
 * JavaRun. The tests share System.out, which the GUI test redirects to catch the mouse printout
 * and restores in its finally block. Each test must call initialize (or initializeModel) before
 * stepping or analyzing, because that call sets N and the phi grid.
 */
package hui.field;

import static hui.Components.find;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.display.DrawingPanel;

import hui.JavaRun;

public class LangevinTest {
	/**
	 * Each test gets a fresh folder, so a batch run finds ./data only when the test creates it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void guiModelBKeepsTheMeanRuleAnalyzeShowsClustersMouseReadsTheField() throws Exception {
		Langevin2DApp app = new Langevin2DApp();
		SimulationControl c = SimulationControl.createApp(app);
		// Adds a button labelled Analyze that calls the app method of that name when clicked.
		c.addButton("Analyze", "Analyze");
		PrintStream out = System.out;
		try {
			// Lx = 20 becomes a 20 by 20 grid, so N is 20.
			c.setAdjustableValue("Lx", 20);
			c.initializeModel();
			Langevin2D sim = app.sim;
			assertEquals(20, sim.N);
			double m = sim.averageψ();
			// The two steps together reach t = 1.0; the loop below replays that as 20 Euler
			// updates of dt 0.05 on the mean alone.
			c.stepModel();
			c.stepModel();
			// noise and Laplacians leave the mean alone; deposition -0.001 and evaporation 0.001/0.6
			// drive it toward -0.6
			for (int i = 0; i < 20; i++)
				m += 0.05 * (-0.001 - 0.001 / 0.6 * m);
			assertEquals(1.0, sim.t, 1e-12);
			assertEquals(m, sim.averageψ(), 1e-12);

			// The click runs on the event thread and finishes before the test goes on.
			SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(c, AbstractButton.class, "Analyze")).doClick());
			// Positive sites are counted independently of analyze, as a check on it.
			int sites = 0;
			for (double[] row : sim.phi)
				for (double v : row)
					sites += v > 0 ? 1 : 0;
			// analyze returns {sites with ψ > 0, number of clusters}; the field is unchanged since
			// the click, so this repeats what the button reported.
			int[] n = sim.analyze();
			assertEquals(sites, n[0]);
			assertTrue(n[1] > 0 && n[1] <= sites);
			// A null text matches the first JTextArea, which is the control's message area.
			JTextArea messages = (JTextArea) find(c, JTextArea.class, null);
			String shown = n[0] + " sites with ψ > 0 in " + n[1] + " clusters";
			// The message may appear later than the click, so the test polls for up to 50 × 50 ms
			// = 2.5 s.
			for (int i = 0; i < 50 && !messages.getText().contains(shown); i++)
				Thread.sleep(50);
			assertTrue(messages.getText(), messages.getText().contains("t = 1.0: " + shown));

			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			// Autoflush makes sure the handler's println reaches buf before the assertion.
			System.setOut(new PrintStream(buf, true));
			DrawingPanel panel = app.fieldFrame.getDrawingPanel();
			// The press is placed at world point (12.5, 7.5); the handler must print the cell
			// indices 12 and 7 and the value phi[12][7].
			SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0,
					panel.xToPix(12.5), panel.yToPix(7.5), 1, false)));
			assertEquals("12\t7\t" + sim.phi[12][7], buf.toString().trim());
		} finally {
			// The finally block restores stdout first and then disposes every frame, even when an
			// assertion fails.
			System.setOut(out);
			c.dispose();
			app.fieldFrame.dispose();
			app.fieldPlot.dispose();
		}
	}

	@Test
	public void modelAAgainFromTheSameSeedStartsFromThePositiveField() {
		Langevin2D sim = new Langevin2D();
		sim.Lx = 8;
		sim.phi_i = 0.6;
		sim.modelA = true;
		sim.tflip = 0.5;
		double[] m = new double[2];
		// Each pass re-initializes from the same default seed and takes 40 steps; a zero tolerance
		// needs the two means to be bit-identical.
		for (int k = 0; k < 2; k++) {
			sim.initialize("");
			for (int i = 0; i < 40; i++)
				sim.step();
			m[k] = sim.averageψ();
		}
		assertEquals(m[0], m[1], 0);
	}

	@Test
	public void clusterOutputKeepsTheClusterCoveringTheWholeGrid() {
		// The sim and both cluster streams are set by hand, so print_cluster can run without the
		// command-line start.
		LangevinCmd cmd = new LangevinCmd();
		cmd.sim = new Langevin2D();
		cmd.sim.Lx = 4;
		cmd.sim.initialize("");
		ByteArrayOutputStream sizes = new ByteArrayOutputStream(), masses = new ByteArrayOutputStream();
		cmd.dump_cluster_p = new PrintStream(sizes, true);
		cmd.dump_cluster_mass_p = new PrintStream(masses, true);

		for (double[] row : cmd.sim.phi)
			Arrays.fill(row, -0.5);
		// a pair joined across the periodic edge and a single site
		cmd.sim.phi[0][0] = cmd.sim.phi[0][3] = cmd.sim.phi[2][2] = 0.5;
		// phi[0][0] and phi[0][3] touch across the periodic edge of the width-4 grid, giving 3
		// sites in 2 clusters with the largest of size 2.
		assertArrayEquals(new int[] { 3, 2 }, cmd.sim.analyze());
		assertEquals(2, cmd.sim.clu.getMaxSize());
		cmd.print_cluster();
		// Each line is "size\tcount", in rising size: one cluster of 1 and one of 2.
		assertEquals("1\t1\n2\t1\n", sizes.toString());

		// Both buffers are cleared so that the second case is checked on its own.
		sizes.reset();
		masses.reset();
		for (double[] row : cmd.sim.phi)
			Arrays.fill(row, 0.5);
		// An all-positive grid is a single cluster of all 16 sites; its mass is the sum of ψ, 16 ×
		// 0.5 = 8.0.
		assertArrayEquals(new int[] { 16, 1 }, cmd.sim.analyze());
		assertEquals(16, cmd.sim.clu.getMaxSize());
		cmd.print_cluster();
		assertEquals("16\t1\n", sizes.toString());
		assertEquals("8.0\t1\n", masses.toString());
	}

	@Test
	public void snapshotStartAndCubicRatesActOnTheFirstStep() throws Exception {
		File f = tmp.newFile("snap");
		// The snapshot holds a comment line, a blank line, the header values, and then Lx rows of
		// tab-separated ψ.
		StringBuilder s = new StringBuilder("# Lx dx phi_i chi Gamma\n\n4.0\t1.0\t0.5\t2.5\t0.002\n");
		for (int i = 0; i < 4; i++)
			s.append("0.6\t0.6\t0.6\t0.6\t\n");
		Files.write(f.toPath(), s.toString().getBytes());
		Langevin2D sim = new Langevin2D();
		sim.phi_i = 0.5;
		sim.cubic = true;
		// Loading the file sets N to 4 from its header; every site is 0.6, so the Laplacians are
		// zero.
		sim.initialize(f.getPath());
		assertEquals(4, sim.N);
		assertEquals(0.6, sim.averageψ(), 1e-15);
		sim.step();
		// only deposition 0.001 and evaporation (0.001/0.5^3) * 0.6^3 move the mean
		assertEquals(0.6 + 0.05 * (0.001 - 0.008 * 0.216), sim.averageψ(), 1e-13);
	}

	@Test
	public void batchRunWritesClustersAndASnapshotThatRestartsWithD() throws Exception {
		File dir = tmp.getRoot();
		tmp.newFolder("data");
		// A child JVM runs in the temp root with seed 3; -e 10 and -f 20 are expected to give two
		// cluster batches and a snapshot at t.20.
		JavaRun r = JavaRun.run(dir, "hui.field.LangevinCmd", "-L", "16", "-e", "10", "-f", "20", "-s", "3");
		assertEquals(r.err, 0, r.status);
		// -s seeds the start field too
		Langevin2D start = new Langevin2D();
		start.Lx = 16;
		start.rndSeed = 3;
		// The same seed rebuilds the batch run's start field here, so the printed initial density
		// must match this mean exactly.
		start.initialize("");
		assertTrue(r.out, r.out.contains("Initial density: " + start.averageψ() + "\n"));

		String name = "data/dump.snap.L.16.p.0.6.chi.2.5.deporate.0.001.t.20";
		List<String> snap = Files.readAllLines(new File(dir, name).toPath());
		assertEquals("16.0\t1.0\t0.6\t2.5\t0.002", snap.get(0));
		// The file has 1 header line plus 16 rows of 16 values.
		assertEquals(17, snap.size());
		int positive = 0;
		for (String line : snap.subList(1, 17))
			for (String v : line.split("\t"))
				positive += Double.parseDouble(v) > 0 ? 1 : 0;
		// the last batch of "size\tcount" lines (sizes rise within a batch) covers the sites of the snapshot
		List<String> clusters = Files.readAllLines(
				new File(dir, "data/cluster.L.16.0.p.0.6.chi.2.5.deporate.0.001.gamma.0.002").toPath());
		// A batch starts whenever a size does not exceed the one before it; for example, sizes 1,
		// 2, 5, 1, 3 make two batches, and only the last batch's sites are kept.
		int sites = 0, last = Integer.MAX_VALUE, batches = 0;
		for (String line : clusters) {
			String[] sc = line.split("\t");
			int size = Integer.parseInt(sc[0]);
			if (size <= last) {
				batches++;
				sites = 0;
			}
			sites += size * Integer.parseInt(sc[1]);
			last = size;
		}
		assertEquals(2, batches);
		assertEquals(positive, sites);

		// The 16 characters of "Final density : " are skipped, and the rest of that line is taken.
		String fin = r.out.substring(r.out.indexOf("Final density : ") + 16).split("\n")[0];
		// without -L the size is the snapshot's
		r = JavaRun.run(dir, "hui.field.LangevinCmd", "-e", "0", "-f", "10", "-D", name);
		assertEquals(r.err, 0, r.status);
		assertTrue(r.out, r.out.contains("L: 16.0\n"));
		assertFalse(new File(dir, "data/cluster.L.100.0.p.0.6.chi.2.5.deporate.0.001.gamma.0.002").exists());
		// The restart's initial density must print the same as the first run's final density.
		assertTrue(r.out, r.out.contains("Loading from file : " + name + "\nInitial density: " + fin + "\n"));
		assertTrue(new File(dir, "data/dump.snap.L.16.p.0.6.chi.2.5.deporate.0.001.t.10").exists());
	}

	/** Without ./data the batch run ends at once with the file message and status -1. */
	@Test
	public void batchRunWithoutTheDataFolderEndsAtItsStart() throws Exception {
		JavaRun r = JavaRun.run(tmp.getRoot(), "hui.field.LangevinCmd", "-L", "8", "-e", "1", "-f", "1");
		// A process exits with the low 8 bits of its status, so -1 is seen as 255.
		assertEquals(255, r.status);
		assertTrue(r.err, r.err.contains("Error Opeing file"));
		assertFalse(r.err, r.err.contains("Exception"));
	}
}
