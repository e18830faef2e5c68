package cards;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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
		try {
			in = new BufferedReader2(new InputStreamReader(socket.getInputStream()));
			out = new PrintWriter(socket.getOutputStream(), true);
		} catch (IOException e) {
			Debug.println(e);
		}
	}
	
	/** Closes the I/O streams and TCP socket. */
	void closeSocket() {
		try {
			socket.close();
		} catch (IOException e) {
			Debug.println(e);
		}
	}

	///////////////////////////  Communication  //////////////////////////////

	/** Sends the current game status to the client. */
	void sendGameStatus() throws IOException {
		server.sendPlayers(out);
	}

	/** Sends the response to last client's guess:
	  * the index r of the right choice.
	  */
	void respondToGuess(int r) throws IOException, InterruptedException {
		if (Integer.parseInt(in.readLine()) == r) server.decrementWords(player);
		out.println(r);
	}


	////////////////////////////  Game interaction   /////////////////////////

	/** Takes nicks until one is free ("TAKEN" or "OK"), then plays rounds
	  * until there is a winner and keeps the player until the client leaves. */
	public void run() {
		openSocket();
		try {
			for (String nick; player == null && (nick = in.readLine()) != null; )
				out.println((player = server.addPlayer(nick)) == null ? "TAKEN" : "OK");
			while (player != null) {
				sendGameStatus();
				if (player.winner != null) break;
				int r = server.randomIndex();
				server.sendRandomWord(out, r);
				respondToGuess(r);
			}
			while (in.readLine() != null);
		} catch (Exception e) {
			Debug.println(e);
		} finally {
			if (player != null) server.removePlayer(player.nick);
			closeSocket();
		}
	}


	///////////////////////////   Constructor  ///////////////////////

	/** Initialize the ServerWorker connected to the
	  * given player on the server, to the given network socket. */
	public ServerWorker(WordsServer _server, Socket _socket) {
		server = _server;
		socket = _socket;
	}

}
