/*
 * Plays a WordsClient against a ServerSocket owned by the test, which scripts the server side of
 * the line protocol. The script sends OK, then a status block of players and words left, a word
 * with four choices, the index of the right choice and a final winner. Widget state is read on the
 * Swing thread through waitFor, because the client's worker updates the window.
 */
package cards;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class WordsClientTest {

	/** Waits until the condition, read on the Swing thread, holds. */
	static void waitFor(BooleanSupplier condition) throws Exception {
		// A one-element array lets the lambda hand its result back. The loop polls until the
		// condition holds, and the test timeout ends it otherwise.
		boolean[] ok = new boolean[1];
		while (!ok[0]) SwingUtilities.invokeAndWait(() -> ok[0] = condition.getAsBoolean());
	}

	@Test(timeout = 10000)
	public void clientAnswersShowsSolutionAndWinnerThenCloses() throws Exception {
		try (ServerSocket listener = new ServerSocket(0)) {
			WordsClient client = new WordsClient("ann", "localhost:" + listener.getLocalPort());
			Socket socket = listener.accept();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			assertEquals("ann", in.readLine());
			// The reply is OK, a status for two players (ann with 10 left, bob with 7) with an
			// empty winner line, then the word arid and four choices. Bob's bar must show 3, which
			// is 10 minus 7. The long last choice checks that its button gets its full preferred
			// width.
			out.print("OK\n2\n10 ann\n7 bob\n\narid\nfast\ndry\nshy\nbarks at the moon all night long, every night\n");
			out.flush();
			waitFor(() -> client.buttons[1].getText().equals("dry") && client.progress.length == 2);
			assertEquals(3, client.progress[1].getValue());
			SwingUtilities.invokeAndWait(() -> assertTrue(client.buttons[3].getWidth() >= client.buttons[3].getPreferredSize().width));

			// Clicking the fourth button sends index 3. The server answers 1, so button 1 turns
			// green, the clicked button red, and the rest keep their colour.
			SwingUtilities.invokeAndWait(() -> client.buttons[3].doClick());
			assertEquals("3", in.readLine());
			out.println(1);
			waitFor(() -> Color.GREEN.equals(client.buttons[1].getBackground()));
			assertEquals(Color.RED, client.buttons[3].getBackground());
			assertNotEquals(Color.RED, client.buttons[0].getBackground());

			// The final status names one player, bob with 0 left, as winner. The worker should
			// then end, and closing the window closes the socket, so readLine sees end of stream.
			out.print("1\n0 bob\nbob\n");
			out.flush();
			client.worker.workerThread.join(5000);
			assertTrue(client.worker.terminated);
			waitFor(() -> client.progress.length == 1);
			SwingUtilities.invokeAndWait(() -> {
				assertEquals("bob wins!", client.wordLabel.getText());
				assertEquals("bob: winner", client.progress[0].getString());
				client.frame.dispatchEvent(new WindowEvent(client.frame, WindowEvent.WINDOW_CLOSING));
			});
			assertNull(in.readLine());
			assertFalse(client.frame.isDisplayable());
			socket.close();
		}
	}
}
