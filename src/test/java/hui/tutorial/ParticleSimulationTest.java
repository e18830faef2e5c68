package hui.tutorial;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ParticleSimulationTest {

	static JButton button(Container c, String label) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton && label.equals(((JButton) k).getText()))
				return (JButton) k;
			if (k instanceof Container && button((Container) k, label) != null)
				return button((Container) k, label);
		}
		return null;
	}

	@Test
	public void addAndRemoveParticleButtons() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ParticleSimulation sim = new ParticleSimulation();
			ParticleSimulation.ParticleGamePanel panel = (ParticleSimulation.ParticleGamePanel) sim.getContentPane().getComponent(0);
			assertEquals(20, panel.particleGraphics.size());
			button(sim, "Add Particle").doClick();
			button(sim, "Add Particle").doClick();
			assertEquals(22, panel.particleGraphics.size());
			button(sim, "Remove Particle").doClick();
			assertEquals(21, panel.particleGraphics.size());
			sim.dispose();
		});
	}

	@Test
	public void particleBouncesOffTheTopEdgeOnly() {
		ParticleSimulation.Particle p = new ParticleSimulation.Particle(10, 1, 0.5, -2, 5);
		p.update(1);
		assertEquals(-1, p.getY(), 1e-12);
		p.update(1);
		assertEquals(1, p.getY(), 1e-12);
		for (int i = 0; i < 400; i++)
			p.update(1);
		assertEquals(801, p.getY(), 1e-9);
		assertEquals(211, p.getX(), 1e-9);
	}
}
