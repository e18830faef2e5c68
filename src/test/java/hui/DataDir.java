package hui;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.rules.ExternalResource;

/**
 * Many programs write under ./data (or another folder), which must exist: this rule makes it for a
 * test, then deletes what the test added (and the folder, if it made it) and disposes the windows.
 */
public class DataDir extends ExternalResource {
	private final File dir;
	private boolean made;
	private List<String> before;

	public DataDir() {
		this("data");
	}

	public DataDir(String name) {
		dir = new File(name);
	}

	@Override
	protected void before() {
		made = dir.mkdir();
		before = Arrays.asList(dir.list());
	}

	/** The files the test has written so far. */
	public List<File> added() {
		List<File> a = new ArrayList<File>();
		for (File f : dir.listFiles())
			if (!before.contains(f.getName()))
				a.add(f);
		return a;
	}

	@Override
	protected void after() {
		for (File f : added())
			f.delete();
		if (made)
			dir.delete();
		for (Frame f : Frame.getFrames())
			f.dispose();
	}
}
