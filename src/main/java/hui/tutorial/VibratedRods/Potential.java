/*
 * Pair-interaction base whose two hooks do nothing; Lennard overrides both.
 */
package hui.tutorial.VibratedRods;

public class Potential{
	public void Cal_force_torque(Rod rodi,Rod rodj){
	}
	public void Cal_energy(Rod rodi, Rod rodj){
	}
}
