package cards;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/** Client graphical interface for the words game.
  */
class WordsClient {
	/** Worker class taking care of networking,
	  * assembling frames, sending new words and handling them,
	  * running on a thread separated from the Swing GUI thread.
	  */
	ClientWorker worker;

	/** Network socket. */
	Socket socket;

	/** Main user interface frame. */
	JFrame frame;


	/** Word label. */
	JLabel wordLabel;

	/** Selection buttons. */
	JButton[] buttons;
	
	
	/** Progress bars. */
	JProgressBar[] progress;


	/** User's nickname. */
	public String nick;

	///////////////////////////  UI Construction  //////////////////////////

	/** Sets the appropriate actions to the button objects. */
	void addButtonActions() {



	}

	/** Sets the onClose action. */
	void addFrameCloseAction() {

	}

	/** Creates a new JFrame with buttons and progress bars to hold
	 * the selections.
	 */
	void makeQuestionFrame(String title) {

	}


	/** Makes the appropriate changes to visual user interface
	 * to mark the correct selection with green and the selection
	 * that was selected by the user (incorrect selection).
	 */
	public void showSolution(int sol) { }


	///////////////////////////   Player frame  //////////////////////////////


	/** Populates the game state with fresh words. */
	public void setNewWords(BufferedReader in) throws IOException {

	}

	/** Used in multiplayer games to populate the Players list
	  * and mark the winner (if there is one). */
	public void setNewPlayers(BufferedReader in) throws IOException {
		
	}

	/** Finishes the game, marks the player with the nick name
	  * equal to the winner string. */
	public void showWinner(String winner) {

	}

	/** Nick choice frame. Let the user pick some other nick
	  * if it was already taken.
	  */
	public void chooseNewNick() {
	}

	///////////////////////////  Components init  //////////////////////////

	/** Initializes the WordsClient with the given nick name,
	  * connecting to the given address.
	  */
	public WordsClient(String _nick, String addr) {

	}

}
