/*
 * Runs the Poker applet as a desktop window by making one frame act as its applet stub and its
 * context. The constructor attaches the stub before init, sizes the frame from the applet's own
 * Width and Height, and packs. main shows the frame before starting the applet. Closing the window
 * and showDocument both end in close.
 */
package hui.tutorial.Poker;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * The applet host's part for the Poker applet: a frame, the stub (no page parameters, so Poker
 * keeps its own size) and the context. The code base is the folder holding cards/. QUIT prints
 * the back link and closes.
 */
public class PokerLauncher extends Frame implements AppletStub, AppletContext {
	Poker applet = new Poker();
	URL codeBase;

	public PokerLauncher() throws MalformedURLException {
		super("Video Poker");
		// Resolving "." against the URL of Poker.class gives the folder that holds that class
		// file.
		codeBase = new URL(Poker.class.getResource("Poker.class"), ".");
		// The stub is attached before init, so any stub call made during init finds this host.
		applet.setStub(this);
		applet.init();
		// pack sizes the frame from this preferred size, since appletResize ignores resize
		// requests.
		applet.setPreferredSize(new Dimension(applet.Width, applet.Height));
		add(applet);
		pack();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}

	void close() {
		// The applet is stopped before it is destroyed, and only then is the frame disposed.
		applet.stop();
		applet.destroy();
		dispose();
	}

	public static void main(String[] args) throws MalformedURLException {
		PokerLauncher host = new PokerLauncher();
		host.setVisible(true);
		host.applet.start();
	}

	public boolean isActive() {
		return true;
	}
	public URL getDocumentBase() {
		return codeBase;
	}
	public URL getCodeBase() {
		return codeBase;
	}
	public String getParameter(String name) {
		// Every parameter lookup returns null, so the applet keeps its own defaults.
		return null;
	}
	public AppletContext getAppletContext() {
		return this;
	}
	public void appletResize(int width, int height) {
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}
	public Image getImage(URL url) {
		return getToolkit().getImage(url);
	}
	public Applet getApplet(String name) {
		return null;
	}
	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singleton(applet));
	}
	/**
	 * No browser is opened: the URL is only printed before the window closes.
	 */
	public void showDocument(URL url) {
		System.out.println("Back to " + url);
		close();
	}
	public void showDocument(URL url, String target) {
		showDocument(url);
	}
	public void showStatus(String status) {
	}
	public void setStream(String key, InputStream stream) {
	}
	public InputStream getStream(String key) {
		return null;
	}
	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
