/*
 * Checks that parameters written by FileOps.remoteParamConfigSave load back through
 * FileOps.loadParamConfig, and that a parameter file with an unknown key still sets the known
 * ones. Both tests change static Env settings, which tearDown puts back after each test.
 */
package Sim3D;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileOpsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown(){
		Env.outFolderPath = null;
		Env.outFileName = null;
		Env.remoteReportInterval.setValue(1000);
		BatchRunTest.reset();
	}

	@Test
	public void savedParametersLoadBack() throws Exception {
		Env.outFolderPath = tmp.getRoot().getPath();
		Env.outFileName = "run";
		Env.muttonSpawnRate.setValue(33.5);
		Env.remoteReportInterval.setValue(7);
		FileOps.remoteParamConfigSave();
		Env.muttonSpawnRate.setValue(12);
		Env.remoteReportInterval.setValue(1000);
		// The saved file is outFileName plus .params in outFolderPath; both values change between
		// save and load, so the asserts pass only if loading sets them again.
		FileOps.loadParamConfig(new File(tmp.getRoot(), "run.params"));
		assertEquals(33.5, Env.muttonSpawnRate.getValue(), 0);
		assertEquals(7, Env.remoteReportInterval.getIntValue());
	}

	@Test
	public void unknownKeyIsSkippedAndTheRestLoads() throws Exception {
		File f = tmp.newFile("short.params");
		// The file has a leading # line, an unknown key and spaces around the equals sign; only
		// runTime is checked.
		Files.write(f.toPath(), "# short run\nnoSuchKey=1\nrunTime = 2.5\n".getBytes());
		FileOps.loadParamConfig(f);
		assertEquals(2.5, Env.runTime.getValue(), 0);
	}
}
