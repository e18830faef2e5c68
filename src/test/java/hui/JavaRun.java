package hui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A main class run in its own JVM and working directory, as it is started from a shell. */
public class JavaRun {
	public final int status;
	public final String out, err;

	private JavaRun(int status, String out, String err) {
		this.status = status;
		this.out = out;
		this.err = err;
	}

	/** The command that starts mainClass with the test class path. */
	public static ProcessBuilder command(String mainClass, String... args) {
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), mainClass));
		cmd.addAll(Arrays.asList(args));
		return new ProcessBuilder(cmd);
	}

	public static JavaRun run(File dir, String mainClass, String... args) throws Exception {
		File out = new File(dir, "run.out"), err = new File(dir, "run.err");
		Process p = command(mainClass, args).directory(dir).redirectOutput(out).redirectError(err).start();
		boolean done = p.waitFor(60, TimeUnit.SECONDS);
		if (!done) p.destroyForcibly();
		assertTrue(mainClass + " did not end", done);
		return new JavaRun(p.exitValue(), new String(Files.readAllBytes(out.toPath())),
				new String(Files.readAllBytes(err.toPath())));
	}
}
