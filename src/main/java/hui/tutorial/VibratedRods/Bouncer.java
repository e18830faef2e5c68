/*
 * Drives a floor height z and speed v as a cosine of time about z0, and draws the floor as a pink
 * band.
 */
package hui.tutorial.VibratedRods;

import java.awt.Color;
import java.awt.Graphics;

public class Bouncer{
	double A=1, z=0, v=0, omega=1.5, z0=450, phi0=0, t=0, dt=0.0001;

	public void move(){
		z=z0+A*Math.cos(omega*t+phi0);
		v=-omega*A*Math.sin(omega*t+phi0);
		t+=dt;
	}
	public void draw(Graphics g){
		g.setColor(Color.pink);
		g.drawLine(0,450,600,450);
		g.fillRect(0,(int)z+50,600,800);
	}
}
