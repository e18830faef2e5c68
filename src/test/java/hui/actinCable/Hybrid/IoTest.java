/*
 * Checks that Io writes and reads the run header and the cell snapshot so that Param and a Cell
 * come back as they were. Param holds global static settings, so the header test saves the current
 * header first and reads it back in a finally block. The snapshot test starts from SmallCell's
 * fixed small set-up.
 */
package hui.actinCable.Hybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void headerRoundTrip() throws Exception {
		String orig = tmp.newFile("orig.dat").getPath();
		// The header is saved before anything changes, so the finally block can return every Param
		// field to its state on entry.
		Io.dump_header(orig);
		try {
			String h = tmp.newFile("h.dat").getPath();
			Param.dx = 0.2;
			Param.Lx = 10.2;
			Param.Ly = 3.6;
			Param.Ka.setValue(4.5);
			Param.num_of_cables.setValue(7);
			Param.frap_box = new Box(new Point3D(1, 2, 3), new Point3D(4, 5, 6));
			Param.FORMIN_FRAP_FLAG.setValue(true);
			Param.set_all_flags.setValue(-1);
			Param.scanning_param.reset("#_scanning1_parameter_df");
			Param.scanning_param.add(new double[] { 0.5, 1 });
			Param.out_dir = "o1";
			Io.dump_header(h);

			// These are overwritten after the dump, so each assert below depends on
			// read_in_header.
			Param.Lx = 5;
			Param.Ka.setValue(1);
			Param.num_of_cables.setValue(1);
			Param.frap_box = new Box(new Point3D(), new Point3D());
			Param.FORMIN_FRAP_FLAG.setValue(false);
			Param.scanning_param.reset("#_scanning1_parameter_rhoa");
			Param.out_dir = "o2";
			Io.read_in_header(h);
			assertEquals(10.2, Param.Lx, 1e-12); // not cut to 10.0
			// Lx 10.2 less half of the 3.6 width gives 8.4.
			assertEquals(8.4, Param.center2[0], 1e-9); // the right cap centre
			assertEquals(4.5, Param.Ka.value(), 0);
			assertEquals(7, Param.num_of_cables.value(), 0);
			// BottomRight is the second corner given, TopLeft the first.
			assertEquals(5, Param.frap_box.BottomRight.getY(), 0);
			assertEquals(3, Param.frap_box.TopLeft.getZ(), 0);
			assertTrue(Param.FORMIN_FRAP_FLAG.flag());
			assertTrue(Param.scanning_param.name().contains("df"));
			assertArrayEquals(new double[] { 0.5, 1 }, Param.scanning_param.values(), 0);
			assertEquals("o1", Param.out_dir);

			// a preset is applied when it is read, so a sweep can still set its entries
			File p = tmp.newFile("p.dat");
			Files.write(p.toPath(), "#_possibility_\n2\n#_scanning2_parameter_Ka\n0.1:0.1:0.3\n".getBytes());
			Io.read_in_header(p.getPath());
			assertEquals(0.2, Param.Df.value(), 0);
			assertArrayEquals(new double[] { 0.1, 0.2, 0.3 }, Param.scanning_param2.values(), 1e-12);
			// With 0:0.4:1 the sequence stops at 0.8, because the end value 1 falls between steps.
			assertArrayEquals(new double[] { 0, 0.4, 0.8 }, Io.parseString("0:0.4:1"), 1e-12);
			assertArrayEquals(new double[] { 0.1, 0.2, 0.3 }, Io.parseString("0.3:-0.1:0.1"), 1e-12);
			// initialize keeps a Df that was set before it rather than putting the default back.
			Param.Df.setValue(1.5);
			Param.initialize();
			assertEquals(1.5, Param.Df.value(), 0);
		} finally {
			Io.read_in_header(orig);
		}
	}

	@Test
	public void readinSnapRestoresWhatDumpSnapWrote() throws Exception {
		SmallCell.set(tmp.getRoot());
		Param.num_of_formins.setValue(1000);
		Param.M.setValue(20); // tip formins move soon into the cable bodies
		Cell a = new Cell();
		a.initialize("");
		for (int i = 0; i < 40; i++) a.step();
		// The snapshot must hold formins in cable bodies, or that part of the round trip would go
		// untested.
		assertTrue(a.getTotalNumOfForminsInCableBody() > 0);
		a.io.dump_snap();

		Cell b = new Cell();
		// dump_snap wrote into out_dir, which SmallCell pointed at the temporary folder.
		b.initialize(tmp.getRoot() + "/actin_cable_snap.txt");
		assertArrayEquals(a.cyto.rhoa, b.cyto.rhoa, 0);
		for (int i = 0; i < a.cyto.numOfSites; i++)
			assertEquals(a.cyto.sites[i].rhof, b.cyto.sites[i].rhof);
		assertEquals(4, b.cables.size());
		for (int k = 0; k < 4; k++) {
			Cable ca = a.cables.get(k), cb = b.cables.get(k);
			assertEquals(ca.left_side_of_cell, cb.left_side_of_cell);
			assertArrayEquals(ca.head.r, cb.head.r, 0);
			assertArrayEquals(ca.tail.r, cb.tail.r, 0);
			assertEquals(ca.formin_in_cable.head_value(), cb.formin_in_cable.head_value());
			assertArrayEquals(ca.formin_in_cable.getLocation(), cb.formin_in_cable.getLocation(), 0);
			assertArrayEquals(ca.getActinArray(), cb.getActinArray(), 1e-9);
			assertEquals(ca.actin_in_cable.head_value, cb.actin_in_cable.head_value, 0);
		}
		// Every formin is still accounted for after the reload.
		assertEquals(1000, b.getTotalNumOfFormins(), 0);

		// a file with only a header gives a random cell of its size
		String h = tmp.newFile("h.dat").getPath();
		Io.dump_header(h);
		b.initialize(h);
		assertEquals(4, b.cables.size());
		// No tip formins are placed when the file holds only a header.
		assertFalse(b.cables.get(0).formin_in_cable.head_value() > 0);
	}
}
