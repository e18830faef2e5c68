/*
 * Checks MyOption.getOpts within the process: short and long forms, a repeated option, signed and
 * exponent numbers, and the defaults for an empty argument list. It also checks, in a child JVM,
 * that an unknown option makes LangevinCmd print the message and usage to stderr and exit with
 * status 2.
 */
package hui.field;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import hui.JavaRun;

public class MyOptionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void documentedOptionsRepeatedAndExponentValues() {
		MyOption o = new MyOption();
		o.getOpts(new String[] { "--length", "32", "-p", "-0.4", "-s", "3", "--seed", "4", "-i", "2", "-a", "2e-3",
				"-z", "1", "--dt", "0.01", "-f", "1.5E2", "-e", "20", "-c", "3", "--gamma", "1e-4", "-D", "data/snap" });
		assertEquals(32, o.L, 0);
		assertEquals(-0.4, o.pi, 0);
		assertEquals(4, o.seed); // the last of a repeated option counts
		assertEquals(2, o.iproc);
		assertEquals(0.002, o.a, 0);
		assertTrue(o.cube);
		assertEquals(0.01, o.dt, 0);
		// "1.5E2" parses to 150.
		assertEquals(150, o.tf, 0);
		assertEquals(20, o.te, 0);
		assertEquals(3, o.chi, 0);
		assertEquals(1e-4, o.gamma, 0);
		assertEquals("data/snap", o.fname);

		MyOption d = new MyOption();
		// With no arguments, every field keeps its default.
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
		JavaRun r = JavaRun.run(tmp.getRoot(), "hui.field.LangevinCmd", "-L", "16", "-x", "3");
		assertEquals(2, r.status);
		assertTrue(r.err, r.err.startsWith("Unknown option '-x'"));
		assertTrue(r.err, r.err.contains("Usage: LangevinCmd [{-L, --length} a_number]"));
		assertFalse(r.err, r.err.contains("Exception"));
		// Parsing fails before anything is written to stdout.
		assertEquals("", r.out);
	}
}
