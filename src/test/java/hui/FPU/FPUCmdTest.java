package hui.FPU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import hui.DataDir;
import hui.JavaRun;

/** The batch run FPUCmd and its options. */
public class FPUCmdTest {
	@Rule
	public DataDir data = new DataDir();
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void batchRunWritesMetricAndKineticEnergyFiles() throws Exception {
		FPUCmd app = new FPUCmd();
		app.initialize(new String[] {"-N", "16", "-R", "2", "-e", "0.5", "-d", "0.02", "-q", "1", "-f", "1"});
		assertEquals(0.5, app.fpu.getE() / 16, 1e-12); // a random start at e0, not the flat mode 0
		app.run_equil();
		app.run_sample(app.t_sample);
		app.close();
		List<String> m = Files.readAllLines(new File("data/dump.metric.N.16.R.2.beta.1.0.e.0.5.md").toPath());
		List<String> k = Files.readAllLines(new File("data/dump.ke.N.16.R.2.beta.1.0.e.0.5.md").toPath());
		assertEquals(1, m.size()); // one line per 100 samples of 2/0.02 md steps
		String[] f = m.get(0).split("\t");
		assertEquals("10000", f[0]);
		assertEquals(1 / app.fpu.peMetric.metric, Double.parseDouble(f[1]), 1e-9);
		f = k.get(0).split("\t");
		double keMean = Double.parseDouble(f[1]);
		assertTrue(keMean > 0.1 && keMean < 0.5);
		assertEquals(0.5, app.fpu.E / 16, 1e-3); // energy kept
	}

	@Test
	public void optionsTakeLongAndShortFormsTheLastRepeatAndExponents() {
		MyOption o = new MyOption();
		o.getOpts(new String[] {"-N", "8", "--Number", "32", "--R=3", "-S", "7", "-b", "2.5e-1", "--dt", "1e-3",
				"-f", "2E3", "-q", "10", "--E", "0.25", "-T", "0.1", "-m", "md"});
		assertEquals(32, o.N);
		assertEquals(3, o.R);
		assertEquals(7, o.seed);
		assertEquals(0.25, o.beta, 0);
		assertEquals(0.001, o.dt, 0);
		assertEquals(2000, o.tf, 0);
		assertEquals(10, o.te, 0);
		assertEquals(0.25, o.e0, 0);
		assertEquals(0.1, o.T, 0);
		assertEquals("md", o.dynamics);
		MyOption d = new MyOption();
		d.getOpts(new String[0]);
		assertEquals(64, d.N);
		assertEquals(0.005, d.dt, 0);
		assertEquals("MD", d.dynamics);
	}

	/** A bad option exits with status 2 after the usage text, so it runs in its own JVM. */
	@Test
	public void aBadOptionEndsInTheUsage() throws Exception {
		JavaRun r = JavaRun.run(tmp.getRoot(), "hui.FPU.FPUCmd", "-x", "1");
		String out = r.out + r.err;
		assertEquals(2, r.status);
		assertTrue(out.contains("Unknown option '-x'"));
		assertTrue(out.contains("Usage:"));
		assertFalse(out.contains("Exception"));
	}
}
