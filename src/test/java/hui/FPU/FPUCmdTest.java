/*
 * Runs the FPUCmd batch chain for 16 particles with range 2 and energy 0.5 per particle, under a
 * data folder that the DataDir rule makes and empties. It checks the metric and kinetic energy
 * files and that the energy is kept.
 */
package hui.FPU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import hui.DataDir;

/** The batch run FPUCmd. */
public class FPUCmdTest {
	@Rule
	public DataDir data = new DataDir();

	@Test
	public void batchRunWritesMetricAndKineticEnergyFiles() throws Exception {
		FPUCmd app = new FPUCmd();
		app.initialize(new String[] {"-N", "16", "-R", "2", "-e", "0.5", "-d", "0.02", "-q", "1", "-f", "1"});
		assertEquals(0.5, app.fpu.getE() / 16, 1e-12); // a random start at e0, not the flat mode 0
		app.run_equil();
		app.run_sample(app.t_sample);
		app.close();
		// The file names carry N, R, beta and e; beta is not passed, so it reads 1.0.
		List<String> m = Files.readAllLines(new File("data/dump.metric.N.16.R.2.beta.1.0.e.0.5.md").toPath());
		List<String> k = Files.readAllLines(new File("data/dump.ke.N.16.R.2.beta.1.0.e.0.5.md").toPath());
		assertEquals(1, m.size()); // one line per 100 samples of 2/0.02 md steps
		String[] f = m.get(0).split("\t");
		assertEquals("10000", f[0]);
		// The first column is the step count, 10000 (100 samples of 100 steps). The second column
		// is the reciprocal of the final peMetric value.
		assertEquals(1 / app.fpu.peMetric.metric, Double.parseDouble(f[1]), 1e-9);
		f = k.get(0).split("\t");
		double keMean = Double.parseDouble(f[1]);
		// The second column of the kinetic energy line must lie strictly between 0.1 and 0.5.
		assertTrue(keMean > 0.1 && keMean < 0.5);
		assertEquals(0.5, app.fpu.E / 16, 1e-3); // energy kept
	}
}
