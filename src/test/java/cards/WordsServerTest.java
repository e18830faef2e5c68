/*
 * Runs WordsServer from a word file in a temporary folder and plays it over real sockets through
 * Player, which speaks the same line protocol as the client. One test plays a full game to a
 * winner and checks that nicknames are refused while in use and freed when a socket closes. The
 * other tests call parseWords1, addPlayer, removePlayer and decrementWords directly to check
 * parsing and the rule that only the first player to reach zero wins.
 */
package cards;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WordsServerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * There are seven lines: the blank line and the lone word vast are not pairs, so five words
	 * remain. The words are split at the first run of spaces, which keeps "out of date" whole.
	 */
	static final String WORDS = "arid dry\n\n  rapid   fast\nobsolete out of date\ntimid shy\nvast\nlucid clear\n";

	WordsServer server(String text) throws Exception {
		File f = tmp.newFile();
		Files.writeString(f.toPath(), text);
		return new WordsServer(f.getPath());
	}

	/** A player over a socket: its reader and writer. */
	static class Player {
		Socket socket;
		BufferedReader in;
		PrintWriter out;

		Player(int port, String nick) throws Exception {
			socket = new Socket("localhost", port);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			out = new PrintWriter(socket.getOutputStream(), true);
			out.println(nick);
		}

		/** Reads a game status; returns its winner line, the players into left. */
		String status(Map<String, Integer> left) throws Exception {
			// A status is a count line, that many lines of words left and nickname, then a winner
			// line that stays empty while the game goes on.
			for (int n = Integer.parseInt(in.readLine()); n > 0; n--) {
				String[] p = in.readLine().split(" ", 2);
				left.put(p[1], Integer.parseInt(p[0]));
			}
			return in.readLine();
		}

		/** Reads a word and its choices; answers right or wrong; returns the server's index. */
		int play(Map<String, String> meaning, boolean right) throws Exception {
			String word = in.readLine();
			int mine = -1;
			for (int i = 0; i < WordsServer.CHOICES; i++)
				if (in.readLine().equals(meaning.get(word)) == right && mine < 0) mine = i;
			out.println(mine);
			return Integer.parseInt(in.readLine()) == mine ? 1 : 0;
		}
	}

	@Test(timeout = 10000)
	public void playersPlayToAWinnerAndLeave() throws Exception {
		WordsServer server = server(WORDS);
		// Port 0 binds a free port. serve runs on its own thread until this socket is closed at
		// the end.
		server.serverSocket = new ServerSocket(0);
		Thread serving = new Thread(server::serve);
		serving.start();
		Map<String, String> meaning = new HashMap<>();
		for (String[] w : new String[][] {{"arid", "dry"}, {"rapid", "fast"}, {"obsolete", "out of date"},
				{"timid", "shy"}, {"lucid", "clear"}})
			meaning.put(w[0], w[1]);
		int port = server.serverSocket.getLocalPort();

		Player ann = new Player(port, "ann");
		assertEquals("OK", ann.in.readLine());
		// Bob first asks for the taken nickname ann, gets TAKEN, and may send another name on the
		// same connection.
		Player bob = new Player(port, "ann");
		assertEquals("TAKEN", bob.in.readLine());
		bob.out.println("bob");
		assertEquals("OK", bob.in.readLine());

		Map<String, Integer> left = new HashMap<>();
		assertEquals("", ann.status(left));
		assertEquals(0, ann.play(meaning, false));   // a wrong answer: the reply is the other index
		int rounds = 0;
		String winner;
		// Each right answer lowers ann's count by one, and the first wrong answer does not, so she
		// reaches zero after WORDS rounds and the status names her.
		while ((winner = ann.status(left)).isEmpty()) {
			assertEquals(PlayerData.WORDS - rounds, (int) left.get("ann"));
			assertEquals(1, ann.play(meaning, true));
			rounds++;
		}
		assertEquals("ann", winner);
		assertEquals(PlayerData.WORDS, rounds);
		assertEquals(0, (int) left.get("ann"));

		assertEquals("", bob.status(left));           // bob's round began before ann won
		bob.play(meaning, true);
		assertEquals("ann", bob.status(left));
		assertEquals(PlayerData.WORDS - 1, (int) left.get("bob"));
		// Only the player who did not reach zero has gameOver set, and bob's one right answer
		// still counted.
		assertTrue(((PlayerData) server.players.get("bob")).gameOver);
		assertFalse(((PlayerData) server.players.get("ann")).gameOver);

		bob.socket.close();
		while (server.players.containsKey("bob")) Thread.sleep(10);
		assertTrue(server.players.containsKey("ann"));
		ann.socket.close();
		server.serverSocket.close();
		serving.join(2000);
		assertFalse(serving.isAlive());
	}

	@Test
	public void parseWords1ReadsWordAndMeaningPerLine() throws Exception {
		WordsServer server = server(WORDS);
		assertTrue(server.parseWords1());
		assertEquals(5, server.words.size());
		assertArrayEquals(new String[] {"rapid", "fast"}, (String[]) server.words.get(1));
		assertArrayEquals(new String[] {"obsolete", "out of date"}, (String[]) server.words.get(2));

		assertFalse(server("arid dry\nrapid fast\ntimid shy\nsere dry\n").parseWords1()); // 3 different meanings
		assertFalse(new WordsServer(new File(tmp.getRoot(), "none.txt").getPath()).parseWords1());
	}

	@Test
	public void nickTakenUntilRemovedAndOnlyTheFirstToReachZeroWins() throws Exception {
		WordsServer server = server(WORDS);
		PlayerData ann = server.addPlayer("ann");
		// A nickname in use gives null; after removePlayer the same name can be added again.
		assertNull(server.addPlayer("ann"));
		PlayerData bob = server.addPlayer("bob");
		server.removePlayer("bob");
		bob = server.addPlayer("bob");
		assertNotNull(bob);

		// Both players start one word short. Ann reaches zero first and wins, and bob's later
		// decrement records ann as winner and ends bob's game.
		ann.wordsLeft = bob.wordsLeft = 1;
		server.decrementWords(ann);
		server.decrementWords(bob);
		assertEquals("ann", ann.winner);
		assertEquals("ann", bob.winner);
		assertTrue(bob.gameOver);
		assertFalse(ann.gameOver);
	}
}
