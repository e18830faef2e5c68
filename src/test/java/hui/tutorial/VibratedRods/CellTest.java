package hui.tutorial.VibratedRods;

import static org.junit.Assert.*;

import org.junit.Test;

public class CellTest {

	/**
	 * The rods fall from height 5 onto the floor near 450 (z grows downward), bounce off it and
	 * climb back; a rod end sinks into the floor only a little while the rod turns, and the pair
	 * force keeps the two rods from blowing apart.
	 */
	@Test
	public void rodsBounceOffTheVibratingFloor() {
		Cell cell = new Cell();
		cell.init();
		boolean[] landed = new boolean[cell.num];
		double[] top = { 1000, 1000 };
		for (int step = 0; step < 1000000; step++) {
			cell.sim();
			for (int i = 0; i < cell.num; i++) {
				Rod r = cell.rods[i];
				double lowEnd = r.r.z + Math.abs(r.u.z) * r.L;
				assertTrue("rod " + i + " sank at step " + step, lowEnd < cell.bouncer.z + 1.5);
				landed[i] |= lowEnd > cell.bouncer.z - 0.5;
				if (landed[i])
					top[i] = Math.min(top[i], r.r.z);
			}
		}
		for (int i = 0; i < cell.num; i++)
			assertTrue("rod " + i + " climbs back", top[i] < 250);
	}
}
