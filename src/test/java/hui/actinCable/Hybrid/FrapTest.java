package hui.actinCable.Hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FrapTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void bodyForminsOfARightSideCableLieTowardTheCentre() {
		SmallCell.set(tmp.getRoot());
		Param.cdx = 0.4;
		Cell cell = new Cell();
		cell.initialize("");
		Cable c = cell.cables.get(3); // the second half are right-side cables
		assertFalse(c.left_side_of_cell);
		double hx = c.head.getX();
		c.formin_in_cable.formin_list.add(new Formin(2, -1)); // two cdx sites, 0.8 um from the head
		Box box = new Box(new Point3D(hx - 0.9, 0, 0), new Point3D(hx - 0.7, 10, 10));
		assertEquals(1, new Frap(cell, 1, box, 2).countForminsInBox());

		// released at the cable tail, it enters the cytoplasm where it was
		c.formin_in_cable.formin_at_cable_tail.add(c.formin_in_cable.formin_list.remove(0));
		assertEquals(hx - 0.8, c.formin_in_cable.tailDecay().get(0).getGlobalPosition().getX(), 1e-9);
	}
}
