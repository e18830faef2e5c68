package cards;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

/** Class handling threaded client sessions on the server. Handles
  * the communication with the client in the online multiplayer mode.
  */
class ServerWorker implements Runnable {
	/** Associated server. */
	WordsServer server;

	/** TCP Socket and in/out communication writers tied to
	  * this socket. */
	Socket socket;
	/**
	 * One reader and writer pair per session, both over this session's socket.
	 */
	BufferedReader in;
	PrintWriter out;

	/** PlayerData object associated with this session. */
	PlayerData player;

	///////////////////////////  Networking  //////////////////////////////

	/** Opens input/output reader/writer on the socket. */
	void openSocket() {
		
	}
	
	/** Closes the I/O streams and TCP socket. */
	void closeSocket() {
		
	}

	///////////////////////////  Communication  //////////////////////////////

	/** Sends the current game status to the client. */
	void sendGameStatus() throws IOException {
	
	}

	/** Sends the response to last client's guess.
	  */
	void respondToGuess(int r) throws IOException, InterruptedException {

	}


	////////////////////////////  Game interaction   /////////////////////////

	public void run() {

	}


	///////////////////////////   Constructor  ///////////////////////

	/** Initialize the ServerWorker connected to the
	  * given player on the server, to the given network socket. */
	public ServerWorker(WordsServer _server, Socket _socket) { }

}
