/*
 * Checks the capsule wall of a SimBounds centred at the origin with length 4 and radius 0.5, and
 * how a SphereThing is pushed off it.
 */
package Sim3D;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class SimBoundsTest {

	@After
	public void tearDown(){
		BatchRunTest.reset();
	}

	/**
	 * Compares an event's overlap delta and push direction with the expected values to within
	 * 1e-12.
	 */
	static void assertEvent(CollisionEvent e, double delta, double x, double y, double z){
		assertNotNull(e);
		assertEquals(delta, e.delta, 1e-12);
		assertEquals(x, e.forceUVec.x, 1e-12);
		assertEquals(y, e.forceUVec.y, 1e-12);
		assertEquals(z, e.forceUVec.z, 1e-12);
	}

	@Test
	public void capsuleWallPushesInwardByTheOverlap(){
		BatchRunTest.reset();
		SimBounds b = new SimBounds(new Pt3D(0, 0, 0), 4, 0.5);
		assertNull(b.amIcolliding(new Pt3D(1.0, 0.2, 0.1), 0.1));
		assertNull(b.amIcolliding(new Pt3D(1.8, 0.0, 0.0), 0.1));
		// Worked case: a sphere of radius 0.1 at y 0.45 reaches 0.55, which is 0.05 past the 0.5
		// wall, so it is pushed 0.05 toward minus y. At x 1.95 it passes the end at 2 by the same
		// amount.
		assertEvent(b.amIcolliding(new Pt3D(0.5, 0.45, 0), 0.1), 0.05, 0, -1, 0);
		assertEvent(b.amIcolliding(new Pt3D(1.95, 0, 0), 0.1), 0.05, -1, 0, 0);
		assertEvent(b.amIcolliding(new Pt3D(-1.5, 0, -0.45), 0.1), 0.05, 0, 0, 1);
	}

	@Test
	public void sphereAtTheWallIsPushedBackOnceInOneStep(){
		BatchRunTest.reset();
		Env.biochemOnly = true;
		Thing.theSphere = new SimBounds(new Pt3D(0, 0, 0), 4, 0.5);
		SphereThing s = new SphereThing(new Pt3D(0.5, 0.45, 0), 0.1);
		// One step moves y from 0.45 to 0.40, just clear of the wall; the second step must leave
		// it there.
		s.step();
		assertEquals(0.40, s.coord.y, 1e-9);
		s.step();
		assertEquals(0.40, s.coord.y, 1e-9);
		assertEquals(0.5, s.coord.x, 1e-12);
	}
}
