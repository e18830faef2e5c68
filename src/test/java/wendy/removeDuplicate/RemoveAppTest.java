/*
 * Writes a seed2 file holding repeated lines into a temporary folder, runs RemoveApp there as a
 * separate program through JavaRun, and checks both what it prints and the dump file it writes.
 */
package wendy.removeDuplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hui.JavaRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RemoveAppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The program reads seed2 and writes dump in its working directory, so it runs there. */
	@Test
	public void keepsFirstCopyOfEachLineInOrder() throws Exception {
		File dir = tmp.getRoot();
		// "a " with its trailing space is a different line from "a", so of these 6 lines only the
		// later "b" and the last "a" go, which leaves 4.
		Files.write(new File(dir, "seed2").toPath(),
				Arrays.asList("b", "a", "b", "a ", "c", "a"), StandardCharsets.UTF_8);
		JavaRun run = JavaRun.run(dir, RemoveApp.class.getName());
		// The program's output is the failure message, so a failing run shows what it printed.
		assertTrue(run.out, run.out.contains("File contains 4 lines"));
		assertEquals(Arrays.asList("b", "a", "a ", "c"),
				Files.readAllLines(new File(dir, "dump").toPath(), StandardCharsets.UTF_8));
	}
}
