package hui.WangLandau;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import hui.JavaRun;

public class PieceupTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A window file in the dump.ge layout whose row r holds rows[r] + c in column c. */
	private void window(String name, double... rows) throws Exception {
		StringBuilder s = new StringBuilder("0.1\t0.2\t1.6\t1.7\n0.02\t0.005\t" + rows.length + "\t6\n");
		for (double r : rows) {
			for (int c = 0; c < 6; c++) s.append(r + c).append('\t');
			s.append('\n');
		}
		Files.write(new File(tmp.getRoot(), name).toPath(), s.toString().getBytes());
	}

	/** Three windows from ./list: each one goes on from the line through the last two joined rows. */
	@Test
	public void joinsEveryListedWindow() throws Exception {
		window("dump.ge.0.0", 1, 2, 3);
		window("dump.ge.1.0", 10, 12);
		window("dump.ge.2.0", 7, 6);
		Files.write(new File(tmp.getRoot(), "list").toPath(), "dump.ge.0.0\ndump.ge.1.0\ndump.ge.2.0\n".getBytes());
		JavaRun r = JavaRun.run(tmp.getRoot(), "hui.WangLandau.Pieceup");
		assertEquals(r.err, 0, r.status);
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : r.out.split("\\R"))
			if (!line.startsWith("Reading")) rows.add(line.trim().split("\t"));
		// file 1 starts at 0; file 2 at 2*2-1 = 3, then 3+2; file 3 at 2*5-3 = 7, then 7-1
		double[] joined = { 0, 1, 2, 3, 5, 7, 6 };
		assertEquals(joined.length, rows.size());
		for (int i = 0; i < joined.length; i++) {
			assertEquals(5, rows.get(i).length);
			for (int c = 0; c < 5; c++) assertEquals(joined[i], Double.parseDouble(rows.get(i)[c]), 1e-6);
		}
	}
}
