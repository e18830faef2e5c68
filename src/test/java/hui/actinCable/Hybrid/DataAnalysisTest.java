/*
 * Drives DataAnalysis through a CalculationControl on a small file, checks the lag-one
 * autocorrelation of one column, and closes every frame the app opened.
 */
package hui.actinCable.Hybrid;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opensourcephysics.controls.CalculationControl;

public class DataAnalysisTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void autocorrelationOfAColumnWithComments() throws Exception {
		File f = tmp.newFile("frap.txt");
		// A comment line and a blank line come before four rows, and the expected value uses only
		// 1, 2, 3, 4 from column 1.
		Files.write(f.toPath(), "# 4.0\t3.0\n\n0\t1\n0.1\t2\n0.2\t3\n0.3\t4\n".getBytes());
		DataAnalysis app = new DataAnalysis();
		CalculationControl control = CalculationControl.createApp(app);
		try {
			control.setValue("file name", f.getPath());
			control.calculate();
			control.calculate();
			// column 1 is 1,2,3,4 once: mean 2.5, lag-1 covariance 1.25/3, over the variance 1.25
			assertEquals(1.25 / 3 / 1.25, app.corr.computeCorrelation(1)[1], 1e-12);
		} finally {
			for (Frame w : Frame.getFrames())
				w.dispose();
		}
	}
}
