package cards;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

/** Class handling background communication with the server.
  * Threads of this class are responsible for requesting new game frames
  * from the server. This worker is used when the game is online
  * (connected to a server), isn't responsible for game logic.
  */
class ClientWorker implements Runnable {

	/** Worker thread running this session. */
	Thread workerThread;

	/** Reference to the WordsClient which needs
	  * this worker. */
	WordsClient client;

	/** Input buffered reader associated with the server thread. */
	BufferedReader in;

	/** Output print writer associated with the server thread. */
	PrintWriter out;

	/** Last selection, received from the server. */
	public int selection;

	/** Whether the client connection has terminated. */
	public boolean terminated;


	///////////////////////////  Communication  //////////////////////////////


	/** Asks the server for game status (lists the current players
	  * and their words). */
	void queryGameStatus() throws IOException {

	}


	/** Retrieves new words from the server. */
	void readWords() throws IOException {

	}


	/** Sends an answer to the server, bearing the user's
	  * selection.
	  */
	void sendAnswer() throws IOException {

	}


	/** Reads the server's (higher level) response. */
	void readResponse() throws IOException, InterruptedException {

	}


	public void run() {

	}


	/**
	 * Takes the owning client and a socket that is already connected; it does not open the
	 * connection itself.
	 */
	public ClientWorker(WordsClient _client, Socket socket) { }


}
