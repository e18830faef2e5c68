/*
 * Starts the Words game in one of two modes, chosen by the number of command-line arguments. With
 * none, a Swing window asks for a nick and a "host:port" address, and its Connect button builds a
 * WordsClient that opens its own game frame. With two, it loads a word file and serves clients on
 * a port. Any other count prints the usage text. The window's text area only reports connection
 * attempts.
 */
package cards;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.ServerSocket;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Main application class for the Words game.
  * Contains main() entry point method, as well as the
  * createAndShowGUI() method.
  */
public class Words {
	
	/** Output for the Words application. Used only while
	  * the game is not already set up.
	  */
	JTextArea outputArea;

	/** Input field for nickname */
	JTextField nameField;
	/** Input field for address / server to connect to */								
	JTextField addrField;

	public Words() { }

	/////////////////////////  Game Setup  /////////////////////////////

	void connectToServer() {
		try {
			// The WordsClient constructor parses the address, opens the socket and starts its
			// worker. It splits at the last colon, so "localhost:5000" gives host "localhost" and
			// port 5000.
			new WordsClient(nameField.getText(), addrField.getText());
			outputArea.append("Connected to " + addrField.getText() + " as " + nameField.getText() + "\n");
		} catch (RuntimeException e) {
			// Any RuntimeException lands here. That covers an UncheckedIOException from the
			// socket, a bad port number, or an address with no colon (lastIndexOf gives -1, so
			// substring(0, -1) throws).
			outputArea.append("Cannot connect to \"" + addrField.getText() + "\" (host:port): " + e.getMessage() + "\n");
		}
	}

	/////////////////////////  Interface  /////////////////////////////

	Component createComponents() {
		// With zero rows and two columns, each label and its field share one row, and rows are
		// added as needed.
		JPanel fields = new JPanel(new GridLayout(0, 2));
		fields.add(new JLabel("Nick:"));
		fields.add(nameField = new JTextField(15));
		fields.add(new JLabel("Server (host:port):"));
		fields.add(addrField = new JTextField(15));
		JButton connect = new JButton("Connect");
		connect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				connectToServer();
			}
		});
		// The empty label fills the left cell so that the button lands in the right-hand column.
		fields.add(new JLabel());
		fields.add(connect);
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(fields, BorderLayout.NORTH);
		// outputArea is created here. connectToServer writes to it, so it must exist before the
		// Connect button can be pressed.
		pane.add(new JScrollPane(outputArea = new JTextArea(6, 30)), BorderLayout.CENTER);
		outputArea.setEditable(false);
		return pane;
	}

	private static void createAndShowGUI() {
		JFrame frame = new JFrame("Words");
		// Closing this window disposes only the window itself, and any client frames already
		// opened stay up.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(new Words().createComponents());
		frame.pack();
		frame.setVisible(true);
	}

	public static void printUsage() {
		System.out.println("Usage: java cards.Words                  client: a window asks for a nick and the server's host:port");
		System.out.println("       java cards.Words WORDFILE PORT    server on PORT; WORDFILE has lines \"word meaning\"");
	}

	public static void main(String[] args) throws IOException {
		if (args.length == 0) {
			// The window is built on the Swing event dispatch thread rather than the main thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					createAndShowGUI();
				}
			});
		} else if (args.length == 2) {
			WordsServer server = new WordsServer(args[0]);
			// serve() reads this socket's port and accepts clients on it, so it must be assigned
			// before serve() is called.
			server.serverSocket = new ServerSocket(Integer.parseInt(args[1]));
			server.serve();
		} else {
			printUsage();
		}
	}


}
