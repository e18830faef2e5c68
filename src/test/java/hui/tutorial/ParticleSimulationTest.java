/*
 * Drives ParticleSimulation on the event thread: the panel starts with 20 particles, and the Add
 * and Remove buttons change that count by one each. A single Particle is then traced through
 * update.
 */
package hui.tutorial;

import static hui.Components.find;
import static org.junit.Assert.*;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ParticleSimulationTest {

	@Test
	public void addAndRemoveParticleButtons() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ParticleSimulation sim = new ParticleSimulation();
			// The game panel is the first component of the content pane.
			ParticleSimulation.ParticleGamePanel panel = (ParticleSimulation.ParticleGamePanel) sim.getContentPane().getComponent(0);
			assertEquals(20, panel.particleGraphics.size());
			((JButton) find(sim, JButton.class, "Add Particle")).doClick();
			((JButton) find(sim, JButton.class, "Add Particle")).doClick();
			assertEquals(22, panel.particleGraphics.size());
			((JButton) find(sim, JButton.class, "Remove Particle")).doClick();
			assertEquals(21, panel.particleGraphics.size());
			sim.dispose();
		});
	}

	@Test
	public void particleBouncesOffTheTopEdgeOnly() {
		ParticleSimulation.Particle p = new ParticleSimulation.Particle(10, 1, 0.5, -2, 5);
		// x gains 0.5 per update, and y goes from 1 to -1 with velocity -2.
		p.update(1);
		assertEquals(-1, p.getY(), 1e-12);
		p.update(1);
		// Once below zero the vertical velocity flips, and y returns to 1.
		assertEquals(1, p.getY(), 1e-12);
		for (int i = 0; i < 400; i++)
			p.update(1);
		// No bottom edge stops it: y = 1 + 400 × 2 = 801 and x = 10 + 402 × 0.5 = 211.
		assertEquals(801, p.getY(), 1e-9);
		assertEquals(211, p.getX(), 1e-9);
	}
}
