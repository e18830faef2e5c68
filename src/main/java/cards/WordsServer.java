package cards;

import java.io.PrintWriter;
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

	///////////////////////////  Data file parsing ///////////////////////

	/** Loads the words lists from the supplied file, parsing
	  * it into the Vector "words". */
	boolean parseWords1() {
		return true;
	}

	/** Parses another type of words file. */
	boolean parseWords2() {
		return true;
	}
	
	////////////////////////// Random choice  /////////////////////////////


	/** Makes a random index choice. */
	int randomIndex() {
		return 0;
	}


	///////////////////////////  Networking /////////////////////////////


	/** Sends a random word to the given client. */
	public void sendRandomWord(PrintWriter out, int r) {

	}

	
	/** Transmits the current players and the current winner
	  * to the client. */
	public void sendPlayers(PrintWriter out) {


	}
	
	
	/** Adds a player with the given nick name. */
	public synchronized PlayerData addPlayer(String nick) {
		return null;
	}
	

	/** Finishes the game, declaring the given player
	  * to be the winner. */
	void finishGame(PlayerData winner) {
		
	}

	
	//////////////////////////////////////////////////////////////////
	

	/** Decrements the number of words left to guess for the
	  * given player. */
	public synchronized void decrementWords(PlayerData player) {

	}
	
	/** Removes a player with the given nickname. */
	public void removePlayer(String nick) {
		
	}

	////////////////////////////   Constructor  //////////////////////////////


	/** Start serving. The parsed word file
	  * has to be specified in wordFile. */
	public void serve() {

	}

	public WordsServer(String _wordFile) { }


}
