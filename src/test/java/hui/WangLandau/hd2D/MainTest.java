package hui.WangLandau.hd2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import hui.JavaRun;

public class MainTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** One window run to ln f < accuracy: the files dump.ge.i.j and dump.h.i.j, v bounds from the rho ones. */
	@Test
	public void windowRunWritesItsFiles() throws Exception {
		JavaRun r = JavaRun.run(tmp.getRoot(), "hui.WangLandau.hd2D.Main", "-N", "16", "-i", "1", "-j", "2", "-p", "0.1",
				"-p", "0.2", "-r", "0.6", "-r", "0.62", "-b", "0.005", "-a", "3e-4");
		assertEquals(r.err, 0, r.status);
		assertEquals(2, r.out.split("Rescaling f").length - 1); // ln f 0.0005, then 0.00025 < 3e-4
		List<String> ge = Files.readAllLines(new File(tmp.getRoot(), "dump.ge.1.2").toPath());
		String[] head = ge.get(0).split("\t");
		assertEquals(0.1, Double.parseDouble(head[0]), 0);
		assertEquals(0.2, Double.parseDouble(head[1]), 0);
		assertEquals(1 / 0.62, Double.parseDouble(head[2]), 1e-12);
		assertEquals(1 / 0.6, Double.parseDouble(head[3]), 1e-12);
		assertEquals("0.02\t0.005\t5\t10", ge.get(1));
		assertEquals(2 + 5, ge.size());
		for (String row : ge.subList(2, 7)) {
			String[] g = row.trim().split("\t");
			assertEquals(10, g.length);
			for (String x : g) assertTrue(Double.parseDouble(x) > 0); // every bin was visited
		}
		List<String> h = Files.readAllLines(new File(tmp.getRoot(), "dump.h.1.2").toPath());
		assertEquals(6, h.size());
		assertEquals(11, h.get(0).trim().split("\t").length);
	}

	/** A single -r value, or a rho window wholly above close packing (v below vmax), ends with its message and status -1. */
	@Test
	public void badRhoBoundsEndWithTheirMessage() throws Exception {
		JavaRun r = JavaRun.run(tmp.getRoot(), "hui.WangLandau.hd2D.Main", "-p", "0.1", "-p", "0.2", "-r", "0.6");
		assertEquals(255, r.status);
		assertTrue(r.out.contains("Needs both bounds of rho"));
		assertFalse(r.err, r.err.contains("Exception"));
		r = JavaRun.run(tmp.getRoot(), "hui.WangLandau.hd2D.Main", "-N", "16", "-p", "0.1", "-p", "0.2", "-r", "1.2", "-r", "1.3");
		assertEquals(255, r.status);
		assertTrue(r.out.contains("v_high is not above v_low"));
		assertFalse(r.err, r.err.contains("Exception"));
	}
}
