package hui.actinCable.Hybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import hui.JavaRun;

public class ActinCmdTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The data rows of an output file, without its comment and blank lines. */
	private static List<double[]> rows(String name) {
		List<double[]> r = new ArrayList<>();
		for (double[] d : Io.read_in_array(Param.out_dir + "/actin_cable_" + name + ".txt"))
			if (d != null && d.length > 0) r.add(d);
		return r;
	}

	@Test
	public void plainRunFromAParameterFile() throws Exception {
		SmallCell.set(tmp.getRoot());
		Param.ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG.setValue(true);
		Param.FORMIN_AT_CELL_TIP_FLAG.setValue(true);
		File init = tmp.newFile("init.dat");
		String text = "#_out_dir_\n" + new File(tmp.getRoot(), "out") + "\n";
		Files.write(init.toPath(), text.getBytes());
		ActinCmd app = new ActinCmd(init.getPath());
		app.run();

		// the file named the out dir, and it is left as it was; the header goes to defaults.dat
		assertEquals(text, new String(Files.readAllBytes(init.toPath())));
		assertTrue(new File(tmp.getRoot(), "out/defaults.dat").exists());
		assertTrue(new File(tmp.getRoot(), "out/actin_cable_snap.txt").exists());
		assertEquals(0.2, app.cell.t, 1e-9);
		assertEquals(100, app.cell.getTotalNumOfFormins(), 0);
		// one row per step: t, the tip formins of the 4 cables, then two averages per cable
		List<double[]> tip = rows("formin_at_cable_tip_0");
		assertEquals(4, tip.size());
		double[] last = tip.get(3);
		assertEquals(0.2, last[0], 1e-9);
		assertEquals(app.cell.getTotalNumOfForminsInCable() / 4, last[6], 0.01);
		// slice averages: x, mean, std, std/mean; the mean is near 21 uM (12642 per um^3)
		List<double[]> slices = rows("actin_profile_slice_ave_0");
		assertEquals(Param.Nx, slices.size());
		double[] mid = slices.get(Param.Nx / 2);
		assertEquals(21 * Param.mM, mid[1], 0.1 * 21 * Param.mM);
		assertTrue(mid[2] < 0.05 * mid[1]);
	}

	@Test
	public void forminProfileFlagAlone() {
		SmallCell.set(tmp.getRoot());
		Param.FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG.setValue(true);
		ActinCmd app = new ActinCmd(new File(tmp.getRoot(), "none").getPath());
		app.run();
		List<double[]> slices = rows("formin_profile_slice_ave_0");
		assertEquals(Param.Nx, slices.size());
		// weighted by their inside sites, the slice means give the cytoplasm's formins per site
		Cytoplasm cyto = app.cell.cyto;
		double sum = 0;
		for (int i = 0; i < Param.Nx; i++)
			for (int j = 0; j < Param.Ny; j++)
				for (int k = 0; k < Param.Nz; k++)
					if (cyto.siteInsideDomain(i, j, k)) sum += slices.get(i)[1];
		assertEquals(cyto.getTotalNumOfFormins(), sum, 3);
	}

	@Test
	public void kaScanTagsItsFiles() {
		SmallCell.set(tmp.getRoot());
		Param.FORMIN_AT_CELL_TIP_FLAG.setValue(true);
		Param.tSample.setValue(0.1);
		Param.scanning_param.reset("#_scanning1_parameter_Ka");
		Param.scanning_param.add(new double[] { 2, 3 });
		new ActinCmd(new File(tmp.getRoot(), "none").getPath()).run();
		assertEquals(2, rows("Ka_200_formin_at_cable_tip_0").size());
		assertEquals(2, rows("Ka_300_formin_at_cable_tip_0").size());
	}

	@Test
	public void contourSweepOfTwoValuesEach() {
		SmallCell.set(tmp.getRoot());
		Param.tSample.setValue(0.1);
		Param.process.setValue(3);
		Param.scanning_param.reset("#_scanning1_parameter_rhoa");
		Param.scanning_param.add(new double[] { 10, 21 });
		Param.scanning_param2.reset("#_scanning2_parameter_formin");
		Param.scanning_param2.add(new double[] { 50, 100 });
		new ActinCmd(new File(tmp.getRoot(), "none").getPath()).run();
		List<double[]> r = rows("atot_ftot_contour_0");
		assertEquals(4, r.size());
		// Atot runs inside Ftot; then 6 mean/std pairs
		double[][] pairs = { { 10, 50 }, { 21, 50 }, { 10, 100 }, { 21, 100 } };
		for (int i = 0; i < 4; i++) {
			assertArrayEquals(pairs[i], new double[] { r.get(i)[0], r.get(i)[1] }, 0);
			assertEquals(14, r.get(i).length);
		}
		// the flow rate goes with the actin concentration at the cable heads
		assertEquals(2.1, r.get(1)[4] / r.get(0)[4], 0.3);
	}

	@Test
	public void batchRunUnderADecimalCommaLocale() throws Exception {
		File dir = tmp.getRoot();
		Files.write(new File(dir, "p.dat").toPath(), ("#_out_dir_\nout\n#Lx\tLy\tLz\n4\t3\t3\n#_num_of_cables_\n4\n"
				+ "#_num_of_formin_dimers_\n100\n#_sampling_time_\n0.2\n#_dumping_frequency_\n0.1\n"
				+ "#_actin_density_profile_in_cyto_flag_\ntrue\n#_dump_cable_length_dist_flag_\ntrue\n").getBytes());
		// its own JVM, so every formatter is made under the German default locale
		ProcessBuilder pb = JavaRun.command("hui.actinCable.Hybrid.ActinCmd", "p.dat");
		pb.command().addAll(1, Arrays.asList("-Duser.language=de", "-Duser.country=DE"));
		Process p = pb.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "run.out")).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		// the profile reads back: x, mean near 21 uM, std, std/mean
		Param.out_dir = new File(dir, "out").getPath();
		List<double[]> slices = rows("actin_profile_slice_ave_0");
		assertEquals(21, slices.size());
		assertEquals(2.0, slices.get(10)[0], 1e-9);
		assertEquals(21 * Param.mM, slices.get(10)[1], 0.1 * 21 * Param.mM);
		// one cable length a line, 4 cables at 2 samples
		List<double[]> lengths = rows("cable_length_one_col_0");
		assertEquals(8, lengths.size());
		for (double[] r : lengths)
			assertEquals(1, r.length);
	}

	@Test
	public void cableAgingDeltaWeightsAndActinAddedOutsideTheCell() {
		SmallCell.set(tmp.getRoot());
		Cell cell = new Cell();
		cell.initialize("");
		// the last unit of a cable body ages by dt each step like the others; here it is the only one
		ActinCableBody body = new ActinCableBody(1);
		body.cableActinBufferList.get(0).setActin(10);
		body.shiftFraction(0.005);
		body.shiftFraction(0.005);
		assertEquals(2 * Param.dt, body.cableActinBufferList.get(0).getAge(), 1e-12);

		// alpha halfway between sites 1 and 2 weighs both of them alike
		assertEquals(0.5 / Param.dx, cell.delta(1, 1.5 * Param.dx), 1e-9);
		assertEquals(0.5 / Param.dx, cell.delta(2, 1.5 * Param.dx), 1e-9);

		// the corner of the box lies outside the capsule: nothing is added there
		double total = cell.cyto.getTotalNumOfActins();
		cell.cyto.addActin(new Point3D(0, 0, 0), 5);
		assertEquals(total, cell.cyto.getTotalNumOfActins(), 1e-6);
	}
}
