package hui.tutorial.Poker;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ImageApplet extends JPanel {
		JFrame frame = new JFrame("xxxx");
		Image img;
		public void init() {
			frame.setContentPane(this);
			frame.setSize(100,200);
			frame.setVisible(true);
			// The card images are resources beside this class. The image loads asynchronously,
			// and passing this as observer to drawImage repaints the panel as data arrives.
			img = Toolkit.getDefaultToolkit().getImage(getClass().getResource("cards/2c.gif"));
		}
		public void paintComponent(Graphics g) {
			g.drawImage(img, 0, 0, this);
		}
		public static void main(String args[]) {
			ImageApplet app = new ImageApplet();
			app.init();
		}
	}
