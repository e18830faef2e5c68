/*
 * Opens a 600x600 Swing window whose panel draws a Cell, then steps that Cell four million times
 * from main and prints the elapsed milliseconds.
 */
package hui.tutorial.VibratedRods;

import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class RodsApp extends JPanel {

	Cell cell = new Cell();

	// initialize the particles:
	public RodsApp() { 

		cell.init();
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		cell.draw(g);
	}
	public void sim() {
		 for (int i=0; i <4000000; i++) {
			 cell.sim();
			 // repaint only queues a request, so Swing may merge many and draw fewer frames than
			 // steps.
			 repaint();
		 }
		
	}
	
	public static void main(String[] args) {
		RodsApp app = new RodsApp();

		// create a frame and put the panel in it:
		JFrame frame = new JFrame("Vibrated rods");
		frame.setSize(600, 600);
		frame.getContentPane().add(app);
		frame.setVisible(true);
		
		// time everything:
		double ts = System.currentTimeMillis();
		
		// automatically simulate:
		app.sim();
		
		// time
		double tf = System.currentTimeMillis();
		// Covers only the sim loop, not window setup.
		double T = tf - ts;
		System.out.println("Total time is " + T + " milliseconds");
	}
}
