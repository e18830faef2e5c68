package cards;

import java.awt.Component;

import javax.swing.JTextArea;
import javax.swing.JTextField;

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

	}

	/////////////////////////  Interface  /////////////////////////////

	Component createComponents() {
		return null;
	}

	private static void createAndShowGUI() {}

	public static void printUsage() {
	}

	public static void main(String[] args) {

	}


}
