/*
 * Tests two contour-file tools on small files in a temporary folder. DataTransform splits a scan
 * table into Atot-by-Ftot grids written beside the input, and SortContour writes the rows sorted
 * into blocks.
 */
package hui.actinCable.Hybrid.trajectory;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ContourToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void dataTransformKeepsTheBandsPerFtotRow() throws Exception {
		File f = tmp.newFile("da2contour");
		// contour rows: Atot, Ftot, ..., column 8 cable actin fraction, column 10 tip formin fraction
		Files.write(f.toPath(), ("#scanning Atot and Ftot\n\n"
				+ "10\t500\t0\t0\t0\t0\t0\t0\t0.3\t0\t0.1\t0\n"
				+ "21\t500\t0\t0\t0\t0\t0\t0\t0.5\t0\t0.5\t0\n"
				+ "10\t1500\t0\t0\t0\t0\t0\t0\t0.5\t0\t0.2\t0\n"
				+ "21\t1500\t0\t0\t0\t0\t0\t0\t0.25\t0\t0.01\t0\n").getBytes());
		new DataTransform(f.getPath()).readin_data();
		// The output has a leading empty line, then one line per Ftot value with one tab-ended
		// entry per Atot value; the _f file does the same for the tip column.
		assertEquals("\n0.7\t0.0\t\n0.0\t0.75\t\n", read(new File(f.getPath() + "_a")));
		assertEquals("\n0.1\t0.0\t\n0.2\t0.0\t\n", read(new File(f.getPath() + "_f")));
	}

	@Test
	public void sortContourOrdersByTwoColumnsInBlocks() throws Exception {
		File f = tmp.newFile("a.txt");
		Files.write(f.toPath(), "2\t1\t0.5\n1\t2\t0.3\n2\t0\t0.7\n1\t1\t0.1\n".getBytes());
		new SortContour(f.getPath()).readin_data();
		// Rows are ordered by the first column and then the second, with an empty line before each
		// block of equal first values.
		assertEquals("\n1\t1\t0.1\n1\t2\t0.3\n\n2\t0\t0.7\n2\t1\t0.5\n", read(new File(f.getPath() + "_sorted")));
	}
}
