package hui.forminDetachment;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opensourcephysics.controls.SimulationControl;

import com.sun.management.UnixOperatingSystemMXBean;

public class ForminDetachmentTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The defaults of Param for what these tests touch, output in the temporary folder. */
	@Before
	public void defaults() {
		Param.out_dir = tmp.getRoot().getPath();
		Param.random_seed.setValue(1);
		Param.num_of_filaments.setValue(10);
		Param.x_wall.setValue(0);
		Param.x_equil.setValue(3);
		Param.x_cut.setValue(5);
		Param.tequil.setValue(100);
		Param.tsample.setValue(100);
		Param.elastic_formin_flag.setValue(true);
		Param.graphics_flag.setValue(false);
		Param.scanning_param_1.reset("_scanning_parameter_1_");
		Param.initialize();
	}

	@After
	public void restore() {
		defaults();
		Param.out_dir = "data";
		Param.segment_length_filename = "segment_length_";
		Param.tip_position_filename = "tip_position_";
	}

	static List<String> lines(File dir, String name) throws Exception {
		return Files.readAllLines(new File(dir, "formin_detachment_" + name + "_0.txt").toPath());
	}

	@Test
	public void headerRoundTripKeepsTheSeedAndTheScan() throws Exception {
		File f = tmp.newFile("init.dat");
		Param.random_seed.setValue(7);
		Param.num_of_filaments.setValue(4);
		Param.x_cut.setValue(6.5);
		Param.elastic_formin_flag.setValue(false);
		Param.scanning_param_1.reset("_scanning_parameter_1_x_cut");
		Param.scanning_param_1.add(new double[] { 5, 6 });
		Io.dump_header(f.getPath());
		defaults();
		Param.out_dir = "elsewhere";

		Io.read_in_header(f.getPath());
		assertEquals(7, Param.random_seed.value(), 0);
		assertEquals(4, Param.num_of_filaments.value(), 0);
		assertEquals(6.5, Param.x_cut.value(), 0);
		assertFalse(Param.elastic_formin_flag.flag());
		assertEquals(tmp.getRoot().getPath(), Param.out_dir);
		assertEquals("_scanning_parameter_1_x_cut", Param.scanning_param_1.name());
		assertArrayEquals(new double[] { 5, 6 }, Param.scanning_param_1.values(), 0);
		// reading ends in Param.initialize: the generator restarts from the seed read
		assertEquals(new Random(7).nextDouble(), Param.rnd.nextDouble(), 0);
		assertEquals(6.5, Param.getXcut(), 0);
	}

	/** start:step:end ends at its end value despite rounding, also where the decimal separator is a comma. */
	@Test
	public void rangesReachTheirEndInAnyLocale() {
		assertArrayEquals(new double[] { 0.1, 0.2, 0.3 }, Io.parseString("0.1:0.1:0.3"), 0);
		Locale old = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMANY);
			assertEquals(1.235, Param.customFormat("###.###", 1.23456), 0);
			assertArrayEquals(new double[] { 5, 5.25, 5.5 }, Io.parseString("5:0.25:5.5"), 0);
		} finally {
			Locale.setDefault(old);
		}
	}

	/** The x/y dump appends when asked to. */
	@Test
	public void xyDumpAppends() throws Exception {
		Io.dump_data("xy", 0, new double[] { 1 }, new double[] { 2 }, true);
		Io.dump_data("xy", 0, new double[] { 3 }, new double[] { 4 }, true);
		assertEquals(Arrays.asList("1\t2", "3\t4"), lines(tmp.getRoot(), "xy"));
	}

	@Test
	public void springLessBundleKeepsTheLowestTipTwoPastTheWall() {
		Param.elastic_formin_flag.setValue(false);
		ForminDetachmentModel model = new ForminDetachmentModel();
		assertTrue(model.bundle instanceof SpringLessActinBundle);
		for (int n = 1; n <= 500; n++) {
			model.step();
			double min = Double.MAX_VALUE;
			int monomers = 0;
			for (ActinFilament f : model.bundle.filaments) {
				min = Math.min(min, f.getXtip());
				monomers += f.getNum_of_monomers();
			}
			assertEquals(2.0, min, 1e-9);
			// no filament detaches, so every monomer stays in a leading segment
			assertEquals(n, monomers);
		}
	}

	@Test
	public void guiReadsInitDatRunsAndRewritesIt() throws Exception {
		Param.random_seed.setValue(7);
		Param.tequil.setValue(50);
		Io.dump_header(Param.out_dir + "/init.dat");
		defaults();

		ForminDetachmentApp app = new ForminDetachmentApp();
		SimulationControl c = SimulationControl.createApp(app);
		try {
			assertEquals(7, c.getDouble("_random_number_seed_"), 0);
			c.setAdjustableValue("_num_of_filaments_", 6);
			c.setAdjustableValue("x_wall,  x0,  x_cut", "0, 3, 5.5");
			c.initializeModel();
			// a second Initialize reuses the windows
			int frames = Frame.getFrames().length;
			c.initializeModel();
			assertEquals(frames, Frame.getFrames().length);
			for (int i = 0; i < 30; i++)
				c.stepModel();
			// equilibration (50 reactions) in the first step, then 10 reactions a step
			assertEquals(300, app.model.mcs);
			// a reaction moves one tip by -1 and all six by +1/6, a detachment puts a tip back at
			// x0 and moves all by the rest: the mean tip stays at x0 = 3
			double[] x = app.model.bundle.getTipPositionArray();
			assertEquals(6, x.length);
			double mean = 0;
			for (double v : x) {
				mean += v / 6;
				assertTrue(v > 0);
			}
			assertEquals(3.0, mean, 1e-9);
			assertEquals(31, lines(tmp.getRoot(), "spread").size());
			List<String> times = lines(tmp.getRoot(), "detachment_time_");
			assertTrue(times.size() > 1);
			assertEquals("#detachment times for all filaments", times.get(0));

			Param.num_of_filaments.setValue(10);
			Io.read_in_header(Param.out_dir + "/init.dat");
			assertEquals(6, Param.num_of_filaments.value(), 0);
			assertEquals(5.5, Param.x_cut.value(), 0);
			assertEquals(7, Param.random_seed.value(), 0);
		} finally {
			c.dispose();
			app.graph.tip_position_his_frame.dispose();
			app.graph.detachment_time_hist_frame.dispose();
		}
	}

	/** Writes init.dat for a scan of x_cut in dir and runs ForminDetachmentCmd there; returns the scan table. */
	static List<String> scanXcut(File dir, double... values) throws Exception {
		Param.out_dir = dir.getPath();
		Param.num_of_filaments.setValue(4);
		Param.tsample.setValue(200);
		Param.scanning_param_1.reset("_scanning_parameter_1_x_cut");
		Param.scanning_param_1.add(values);
		Io.dump_header(dir.getPath() + "/init.dat");
		Param.num_of_filaments.setValue(10);
		new ForminDetachmentCmd().run();
		return lines(dir, "scanning_formin_detachment_distance(in_actin_monomer_length)_");
	}

	@Test
	public void scanWritesOneRowPerValueFromThatValuesSamplesOnly() throws Exception {
		File two = tmp.newFolder("two"), one = tmp.newFolder("one");
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		List<String> rows = scanXcut(two, 5, 8);
		// every write closes its file, so a long scan does not run out of files and lose rows
		assertTrue(os.getOpenFileDescriptorCount() - open < 10);
		assertEquals(3, rows.size());
		assertTrue(rows.get(0).startsWith("#_formin_detachment_distance(in_actin_monomer_length)_, segment length"));
		assertTrue(rows.get(1).startsWith("5\t"));
		assertTrue(rows.get(2).startsWith("8\t"));
		// each value restarts from the seed, so its row matches a scan of that value alone
		assertEquals(rows.get(2), scanXcut(one, 8).get(1));
		// 200 reactions sampled every 4: 50 samples of 4 tips, under the header
		List<String> tips = lines(two, "tip_position_scanning_formin_detachment_distance(in_actin_monomer_length)__500");
		assertEquals("#tip positions", tips.get(0));
		assertEquals(201, tips.size());
		assertEquals("#tip positions",
				lines(two, "tip_position_scanning_formin_detachment_distance(in_actin_monomer_length)__800").get(0));
	}
}
