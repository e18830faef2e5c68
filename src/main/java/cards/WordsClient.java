package cards;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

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
		for (int i = 0; i < buttons.length; i++) {
			int choice = i;
			buttons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					synchronized (worker) {
						if (worker.selection < 0) worker.selection = choice;
						worker.notify();
					}
				}
			});
		}
	}

	/** Sets the onClose action. */
	void addFrameCloseAction() {
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				synchronized (worker) {
					worker.terminated = true;
					worker.notify();
				}
				try {
					socket.close();
				} catch (IOException ex) {
					Debug.println(ex);
				}
			}
		});
	}

	/** Creates a new JFrame with buttons and progress bars to hold
	 * the selections.
	 */
	void makeQuestionFrame(String title) {
		frame = new JFrame(title);
		frame.setLayout(new GridLayout(0, 1));
		wordLabel = new JLabel(" ", JLabel.CENTER);
		wordLabel.setFont(wordLabel.getFont().deriveFont(24f));
		frame.add(wordLabel);
		JPanel choices = new JPanel(new GridLayout(0, 1));
		buttons = new JButton[WordsServer.CHOICES];
		for (int i = 0; i < buttons.length; i++) choices.add(buttons[i] = new JButton(" "));
		frame.add(choices);
		progress = new JProgressBar[0];
		addButtonActions();
		addFrameCloseAction();
		frame.setMinimumSize(new Dimension(640, 0));
		frame.pack();
		frame.setVisible(true);
	}


	/** Makes the appropriate changes to visual user interface
	 * to mark the correct selection with green and the selection
	 * that was selected by the user (incorrect selection).
	 */
	public void showSolution(int sol) {
		int selected = worker.selection;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				buttons[sol].setBackground(Color.GREEN);
				if (selected != sol) buttons[selected].setBackground(Color.RED);
			}
		});
	}


	///////////////////////////   Player frame  //////////////////////////////


	/** Populates the game state with fresh words. */
	public void setNewWords(BufferedReader in) throws IOException {
		String word = in.readLine();
		String[] choices = new String[buttons.length];
		for (int i = 0; i < choices.length; i++) choices[i] = in.readLine();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				wordLabel.setText(word);
				for (int i = 0; i < buttons.length; i++) {
					buttons[i].setText(choices[i]);
					buttons[i].setBackground(UIManager.getColor("Button.background"));
				}
				frame.pack();
			}
		});
	}

	/** Used in multiplayer games to populate the Players list
	  * and mark the winner (if there is one). */
	public void setNewPlayers(BufferedReader in) throws IOException {
		JProgressBar[] bars = new JProgressBar[Integer.parseInt(in.readLine())];
		for (int i = 0; i < bars.length; i++) {
			String[] player = in.readLine().split(" ", 2);
			int left = Integer.parseInt(player[0]);
			bars[i] = new JProgressBar(0, PlayerData.WORDS);
			bars[i].setValue(PlayerData.WORDS - left);
			bars[i].setName(player[1]);
			bars[i].setString(player[1] + ": " + left + " words left");
			bars[i].setStringPainted(true);
		}
		String winner = in.readLine();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (JProgressBar bar : progress) frame.remove(bar);
				progress = bars;
				for (JProgressBar bar : progress) frame.add(bar);
				frame.pack();
			}
		});
		if (!winner.isEmpty()) showWinner(winner);
	}

	/** Finishes the game, marks the player with the nick name
	  * equal to the winner string. */
	public void showWinner(String winner) {
		worker.terminated = true;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				wordLabel.setText(winner + " wins!");
				for (JProgressBar bar : progress)
					if (winner.equals(bar.getName())) bar.setString(winner + ": winner");
			}
		});
	}

	/** Nick choice frame. Let the user pick some other nick
	  * if it was already taken.
	  */
	public void chooseNewNick() {
		nick = JOptionPane.showInputDialog(frame, "The nick " + nick + " is taken. Choose another:");
		if (nick != null) frame.setTitle(nick);
		else SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
	}

	///////////////////////////  Components init  //////////////////////////

	/** Initializes the WordsClient with the given nick name,
	  * connecting to the given address.
	  */
	public WordsClient(String _nick, String addr) {
		nick = _nick;
		int colon = addr.lastIndexOf(':');
		try {
			socket = new Socket(addr.substring(0, colon), Integer.parseInt(addr.substring(colon + 1)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		worker = new ClientWorker(this, socket);
		makeQuestionFrame(nick);
		worker.workerThread.start();
	}

}
