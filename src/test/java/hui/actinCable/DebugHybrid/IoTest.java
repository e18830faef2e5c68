/*
 * Tests Io against Param's static settings: a header written by dump_header is read back by
 * read_in_header, dt is derived from the header's Ka, a matrix is dumped transposed, parseString
 * expands ranges, and numbers are formatted under a decimal-comma default locale. Param is global
 * state, so each test sets the fields it uses, and a test that changes out_dir or the default
 * locale puts it back in a finally block.
 */
package hui.actinCable.DebugHybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void headerWrittenIsReadBack() throws Exception {
		File f = tmp.newFile("init.dat");
		// These values differ from the ones set after the dump, so each assert below can pass only
		// if read_in_header restored the value.
		Param.Lx = 8.0;
		Param.Ly = Param.Lz = 2.4;
		Param.Da = 4;
		Param.Df.setValue(1.5);
		Param.num_of_formins.setValue(800);
		Param.FORMIN_FRAP_FLAG.setValue(true);
		Param.scanning_param.reset("#_scanning1_parameter_ formin");
		Param.scanning_param.add(new double[] { 100, 200 });
		Io.dump_header(f.getPath());

		// Everything that was dumped is overwritten, the scanning list included, so no stale value
		// can satisfy the asserts.
		Param.Lx = Param.Ly = Param.Lz = 1;
		Param.Da = 1;
		Param.Df.setValue(0);
		Param.num_of_formins.setValue(0);
		Param.FORMIN_FRAP_FLAG.setValue(false);
		Param.scanning_param.reset("#_scanning1_parameter_");
		Io.read_in_header(f.getPath());

		assertEquals(8.0, Param.Lx, 0);
		assertEquals(2.4, Param.Lz, 0);
		// 41 and 13 match 8 and 2.4 at a spacing of 0.2 plus one end point, so the grid sizes
		// follow the lengths read back.
		assertEquals(41, Param.Nx);
		assertEquals(13, Param.Ny);
		assertEquals(4, Param.Da, 0);
		assertEquals(1.5, Param.Df.value(), 0);
		assertEquals(800, Param.num_of_formins.value(), 0);
		assertTrue(Param.FORMIN_FRAP_FLAG.flag());
		assertEquals("#_scanning1_parameter_ formin", Param.scanning_param.name());
		assertArrayEquals(new double[] { 100, 200 }, Param.scanning_param.values(), 0);
	}

	@Test
	public void dtFollowsTheKaOfTheHeader() {
		String head = "#dx\tcdx\tdt\n0.2\t0.2\t0.1\n#Da\tDf\tKf\tKp\n5\t2\t10\t12\n"
				+ "#_global_actin_concentration_in_microMolar_\n21\n#_LatA_factor_\n1\n#_Ka_\n";
		// 0.5/(21 * 1e5*3/602 * 3) = 1.6e-5 is below the diffusion cap and rounds down to 1e-5
		Io.read_in_header(new BufferedReader(new StringReader(head + "100000\n")));
		assertEquals(1e-5, Param.dt, 0);
		// With Ka 7 the reaction bound is far above the cap, so dt is set by the cap alone.
		Io.read_in_header(new BufferedReader(new StringReader(head + "7\n")));
		assertEquals(1e-4, Param.dt, 0);
	}

	@Test
	public void transposedDumpHasOneLinePerColumn() throws Exception {
		// out_dir is shared by every test, so it points at the temporary folder only for the dump
		// and is restored even if the dump throws.
		String dir = Param.out_dir;
		Param.out_dir = tmp.getRoot().getPath();
		try {
			Io.dump_data_trans("m", 0, new double[][] { { 1, 2, 3 }, { 4, 5, 6 } }, false);
		} finally {
			Param.out_dir = dir;
		}
		File[] out = tmp.getRoot().listFiles();
		assertEquals(1, out.length);
		List<String> lines = Files.readAllLines(out[0].toPath());
		// A 2 by 3 matrix gives three lines, one per column, each entry followed by a tab.
		assertEquals(List.of("1\t4\t", "2\t5\t", "3\t6\t"), lines);
	}

	@Test(timeout = 10000)
	public void rangeKeepsItsEndAndTakesANegativeStep() {
		assertArrayEquals(new double[] { 0.1, 0.2, 0.3 }, Io.parseString("0.1:0.1:0.3"), 1e-12);
		assertArrayEquals(new double[] { 0.1, 0.2, 0.3 }, Io.parseString("0.3:-0.1:0.1"), 1e-12);
	}

	@Test
	public void numbersReadBackUnderADecimalCommaLocale() throws Exception {
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(0.1, Cell.customFormat("###.#####", 0.1), 0);
			// the formatters are made when their class loads, so fresh copies load under this default
			try (URLClassLoader l = new URLClassLoader(
					new URL[] { Param.class.getProtectionDomain().getCodeSource().getLocation() }, null)) {
				Class<?> p = l.loadClass(Param.class.getName());
				// This is called by reflection because this copy of Param is a different class
				// from the Param this test compiles against.
				p.getMethod("initialize").invoke(null);
				assertEquals(52, p.getField("Nx").getInt(null));
				Field nf = l.loadClass(Io.class.getName()).getDeclaredField("nf");
				nf.setAccessible(true);
				// This copy of Io built its formatter under the German default, yet it writes 0.5
				// with a point.
				assertEquals("0.5", ((NumberFormat) nf.get(null)).format(0.5));
			}
		} finally {
			Locale.setDefault(old);
		}
	}
}
