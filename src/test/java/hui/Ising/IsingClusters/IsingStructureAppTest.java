package hui.Ising.IsingClusters;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

import hui.DataDir;

public class IsingStructureAppTest {

	@Rule
	public DataDir tmp = new DataDir("tmp"); // ./tmp must exist when the program starts

	/** Each step writes the counts of down-spin clusters by size; they add up to the down spins. */
	@Test
	public void stepsWriteClusterStatisticsToTheNamedFile() throws Exception {
		IsingStructureApp app = new IsingStructureApp();
		SimulationControl c = new SimulationControl(app);
		app.setControl(c);
		c.setValue("Temperature", 2.5);
		c.initializeModel();
		for (int k = 0; k < 3; k++)
			c.stepModel();
		List<String> lines = Files.readAllLines(new File("tmp/dump.cluster").toPath()); // the "Cluster stat filename" that Reset sets
		assertEquals(3, lines.size());
		String[] n = lines.get(2).split("\t");
		assertEquals(200, n.length);
		int down = 0, sites = 0;
		for (int s = 0; s < app.N; s++)
			down += app.spin[s] == -1 ? 1 : 0;
		for (int size = 1; size < 200; size++)
			sites += size * Integer.parseInt(n[size]);
		assertEquals(down, sites);
		assertEquals(app.N - 2 * down, app.mag, 0);
		double e = app.E;
		app.calMagEng();
		assertEquals(app.E, e, 1e-9);
	}

	/** Without ./tmp the stats file cannot be opened; the run goes on without it. */
	@Test
	public void stepsRunWhenTheStatsFileCannotBeOpened() {
		File dir = new File("tmp");
		dir.delete(); // empty: the rule has just made it
		try {
			IsingStructureApp app = new IsingStructureApp();
			SimulationControl c = new SimulationControl(app);
			app.setControl(c);
			c.initializeModel();
			c.stepModel();
			assertEquals(1, app.steps);
		} finally {
			dir.mkdir();
		}
	}
}
