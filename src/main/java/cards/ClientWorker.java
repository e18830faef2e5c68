package cards;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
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

	/** Last selection of the user, sent to the server (-1 while none). */
	public int selection;

	/** Whether the client connection has terminated. */
	public boolean terminated;


	///////////////////////////  Communication  //////////////////////////////


	/** Asks the server for game status (lists the current players
	  * and their words). */
	void queryGameStatus() throws IOException {
		client.setNewPlayers(in);
	}


	/** Retrieves new words from the server. */
	void readWords() throws IOException {
		selection = -1;
		client.setNewWords(in);
	}


	/** Sends an answer to the server, bearing the user's
	  * selection.
	  */
	void sendAnswer() throws IOException {
		out.println(selection);
	}


	/** Reads the server's (higher level) response. */
	void readResponse() throws IOException, InterruptedException {
		client.showSolution(Integer.parseInt(in.readLine()));
		Thread.sleep(1000);
	}


	public void run() {
		try {
			out.println(client.nick);
			while ("TAKEN".equals(in.readLine())) {
				client.chooseNewNick();
				if (client.nick == null) return;
				out.println(client.nick);
			}
			while (!terminated) {
				queryGameStatus();
				if (terminated) break;
				readWords();
				synchronized (this) {
					while (selection < 0 && !terminated) wait();
				}
				if (terminated) break;
				sendAnswer();
				readResponse();
			}
		} catch (Exception e) {
			Debug.println(e);
		}
	}


	/**
	 * Takes the owning client and a socket that is already connected; it does not open the
	 * connection itself.
	 */
	public ClientWorker(WordsClient _client, Socket socket) {
		client = _client;
		try {
			in = new BufferedReader2(new InputStreamReader(socket.getInputStream()));
			out = new PrintWriter(socket.getOutputStream(), true);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		workerThread = new Thread(this);
	}


}
