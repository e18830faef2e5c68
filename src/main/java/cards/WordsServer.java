package cards;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

/** Class for the Words game server.
  * There should be only a single instance
  * of this class. */
class WordsServer {

	/** Main words database file. */
	String wordFile;

	/** Words database. */
	Vector words;

	/** Named list of all the players. */
	Hashtable players;

	/** Number of choices sent with each word. */
	static final int CHOICES = 4;

	/** Socket the server accepts its clients on; closing it ends serve(). */
	ServerSocket serverSocket;

	///////////////////////////  Data file parsing ///////////////////////

	/** Loads the words lists from the supplied file, parsing
	  * it into the Vector "words". Each line holds a word, blanks and
	  * its meaning; false when the file can't be read or has too few different meanings. */
	boolean parseWords1() {
		words = new Vector();
		HashSet meanings = new HashSet();
		try (BufferedReader in = new BufferedReader2(new FileReader(wordFile))) {
			for (String line; (line = in.readLine()) != null; ) {
				String[] pair = line.trim().split("\\s+", 2);
				if (pair.length == 2) {
					words.add(pair);
					meanings.add(pair[1]);
				}
			}
		} catch (IOException e) {
			System.err.println("Cannot read " + wordFile + ": " + e.getMessage());
			return false;
		}
		return meanings.size() >= CHOICES;
	}

	/** Parses another type of words file. */
	boolean parseWords2() {
		return true;
	}
	
	////////////////////////// Random choice  /////////////////////////////


	/** Makes a random index choice. */
	int randomIndex() {
		return (int) (Math.random() * CHOICES);
	}


	///////////////////////////  Networking /////////////////////////////


	/** Sends a random word to the given client: the word, then
	  * CHOICES lines of meanings, the right one at index r. */
	public void sendRandomWord(PrintWriter out, int r) {
		String[] word = (String[]) words.get((int) (Math.random() * words.size()));
		Vector choices = new Vector();
		while (choices.size() < CHOICES - 1) {
			String meaning = ((String[]) words.get((int) (Math.random() * words.size())))[1];
			if (!meaning.equals(word[1]) && !choices.contains(meaning)) choices.add(meaning);
		}
		choices.add(r, word[1]);
		out.println(word[0]);
		for (Object choice : choices) out.println(choice);
	}

	
	/** Transmits the current players and the current winner
	  * to the client: the number of players, a line "wordsLeft nick"
	  * for each, then the winner's nick (an empty line while there is none). */
	public void sendPlayers(PrintWriter out) {
		String winner = "";
		synchronized (players) {
			out.println(players.size());
			for (Object o : players.values()) {
				PlayerData p = (PlayerData) o;
				out.println(p.wordsLeft + " " + p.nick);
				if (p.winner != null) winner = p.winner;
			}
		}
		out.println(winner);
	}
	
	
	/** Adds a player with the given nick name. */
	public synchronized PlayerData addPlayer(String nick) {
		if (players.containsKey(nick)) return null;
		PlayerData player = new PlayerData(nick);
		players.put(nick, player);
		return player;
	}
	

	/** Finishes the game, declaring the given player
	  * to be the winner. */
	void finishGame(PlayerData winner) {
		synchronized (players) {
			for (Object o : players.values()) {
				PlayerData p = (PlayerData) o;
				p.winner = winner.nick;
				p.gameOver = p != winner;
			}
		}
	}

	
	//////////////////////////////////////////////////////////////////
	

	/** Decrements the number of words left to guess for the
	  * given player. */
	public synchronized void decrementWords(PlayerData player) {
		if (--player.wordsLeft == 0 && player.winner == null) finishGame(player);
	}
	
	/** Removes a player with the given nickname. */
	public void removePlayer(String nick) {
		players.remove(nick);
	}

	////////////////////////////   Constructor  //////////////////////////////


	/** Start serving. The parsed word file
	  * has to be specified in wordFile. */
	public void serve() {
		if (!parseWords1()) {
			System.err.println(wordFile + " needs at least " + CHOICES + " different meanings");
			return;
		}
		System.out.println("Words server on port " + serverSocket.getLocalPort() + ", " + words.size() + " words from " + wordFile);
		try {
			while (true) new Thread(new ServerWorker(this, serverSocket.accept())).start();
		} catch (IOException e) {
			Debug.println(e);
		}
	}

	public WordsServer(String _wordFile) {
		wordFile = _wordFile;
		players = new Hashtable();
	}


}
