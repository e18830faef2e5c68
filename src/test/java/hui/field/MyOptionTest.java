package hui.field;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MyOptionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Starts LangevinCmd in its own JVM in dir; returns the exit status, stdout and stderr. */
	static String[] runLangevinCmd(File dir, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "hui.field.LangevinCmd"));
		cmd.addAll(Arrays.asList(args));
		File out = new File(dir, "stdout.txt"), err = new File(dir, "stderr.txt");
		Process p = new ProcessBuilder(cmd).directory(dir).redirectOutput(out).redirectError(err).start();
		int rc = p.waitFor();
		return new String[] { "" + rc, new String(java.nio.file.Files.readAllBytes(out.toPath())),
				new String(java.nio.file.Files.readAllBytes(err.toPath())) };
	}

	@Test
	public void documentedOptionsRepeatedAndExponentValues() {
		MyOption o = new MyOption();
		o.getOpts(new String[] { "--length", "32", "-p", "-0.4", "-s", "3", "--seed", "4", "-i", "2", "-a", "2e-3",
				"-z", "1", "--dt=0.01", "-f", "1.5E2", "-e", "20", "-c", "3", "--gamma=1e-4", "-D", "data/snap" });
		assertEquals(32, o.L, 0);
		assertEquals(-0.4, o.pi, 0);
		assertEquals(4, o.seed); // the last of a repeated option counts
		assertEquals(2, o.iproc);
		assertEquals(0.002, o.a, 0);
		assertTrue(o.cube);
		assertEquals(0.01, o.dt, 0);
		assertEquals(150, o.tf, 0);
		assertEquals(20, o.te, 0);
		assertEquals(3, o.chi, 0);
		assertEquals(1e-4, o.gamma, 0);
		assertEquals("data/snap", o.fname);

		MyOption d = new MyOption();
		d.getOpts(new String[0]);
		assertEquals(100, d.L, 0);
		assertEquals(0.6, d.pi, 0);
		assertEquals(1, d.seed);
		assertFalse(d.cube);
		assertEquals(1000, d.tf, 0);
		assertEquals("", d.fname);
	}

	@Test
	public void badOptionEndsInTheUsageWithStatus2() throws Exception {
		String[] r = runLangevinCmd(tmp.getRoot(), "-L", "16", "-x", "3");
		assertEquals("2", r[0]);
		assertTrue(r[2], r[2].startsWith("Unknown option '-x'"));
		assertTrue(r[2], r[2].contains("Usage: LangevinCmd [{-L, --length} a_number]"));
		assertFalse(r[2], r[2].contains("Exception"));
		assertEquals("", r[1]);
	}
}
