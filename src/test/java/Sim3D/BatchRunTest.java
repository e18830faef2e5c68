/*
 * Tests batch runs of the Sim3D loop and glutton–mutton collisions, all of which work on static
 * state in Thing and Env. Each test starts from reset, and the After method runs it again, so
 * registries and settings do not leak from one test into the next. startRemote builds the bounds,
 * gluttons and muttons, records where each thing starts, and sets runTime so doLoop runs a fixed
 * number of steps. Tests that change other Env values restore them in finally blocks.
 */
package Sim3D;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.IdentityHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class BatchRunTest {

	/** Empties the registries through removeDeadThings and sets the defaults the tests rely on. */
	static void reset(){
		// Every registered thing is marked first, so that a single removeDeadThings call drops
		// them all.
		for (int i = 0; i < Thing.thingCt; i++) Thing.theThings[i].removeMe = true;
		Thing.removeDeadThings();
		Env.simulationTime = 0;
		Env.counter = 0;
		Env.biochemOnly = false;
		Env.paused = true;
		Env.toFile = false;
		Env.runTime.setValue(100);
		Env.muttonSpawnRate.setValue(12);
		Env.boundsLength.setValue(1);
		Env.boundsRadius.setValue(0.5);
	}

	@After
	public void tearDown(){
		reset();
	}

	// starts the things as Sim3D_2 does and runs the loop for the given number of steps
	static Map<Thing, Pt3D> startRemote(int steps){
		reset();
		Env.remote = true;
		Env.paused = false;
		SimBounds.makeInitialBounds();
		Glutton.makeInitialGluttons();
		Mutton.makeInitialMuttons();
		// The map is keyed by identity, so two things that compare equal still each keep their own
		// start point.
		Map<Thing, Pt3D> start = new IdentityHashMap<Thing, Pt3D>();
		for (int i = 0; i < Thing.thingCt; i++) {
			// The start point is held in a separate Pt3D, so it does not share an object with
			// coord.
			Pt3D c = new Pt3D();
			c.copy(Thing.theThings[i].coord);
			start.put(Thing.theThings[i], c);
		}
		// runTime sits half a step below the target, e.g. 299.5 deltaT for 300 steps, and the
		// assertion on Env.counter confirms that exactly that many steps run.
		Env.runTime.setValue((steps - 0.5) * Env.deltaT.getValue());
		return start;
	}

	@Test
	public void batchRunMovesThingsInsideTheCellAndReportsOneLineEach(){
		Map<Thing, Pt3D> start = startRemote(300);
		// Over 300 steps, an interval of 99 is expected to give the three reports counted below.
		Env.remoteReportInterval.setValue(99);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// An autoflushing stream sends everything the loop prints into buf.
		System.setOut(new PrintStream(buf, true));
		try {
			Sim3D_2.doLoop();
		} finally {
			System.setOut(out);
			Env.remoteReportInterval.setValue(1000);
		}
		assertEquals(300, Env.counter);
		String[] lines = buf.toString().split("\n");
		int reports = 0;
		for (String line : lines) {
			if (line.startsWith("Time: ")) {
				reports++;
				assertTrue(line, line.contains(" , timeTween: ") && line.endsWith(" , ParM Concentration: 15.0"));
			}
		}
		assertEquals(3, reports);
		int moved = 0;
		for (int i = 0; i < Thing.thingCt; i++) {
			Thing t = Thing.theThings[i];
			if (!(t instanceof SphereThing)) continue;
			// A radius of 0.0 tests only the centre point, and null means that point is still
			// inside the cell.
			assertNull("centre left the cell", Thing.theSphere.amIcolliding(t.coord, 0.0));
			Pt3D s = start.get(t);
			if (s != null && Pt3D.ptDist(s, t.coord) > 0) moved++;
		}
		assertTrue(moved >= 3);
	}

	@Test
	public void biochemOnlyRunHasNoBrownianMotion(){
		Map<Thing, Pt3D> start = startRemote(50);
		Env.biochemOnly = true;
		Env.muttonSpawnRate.setValue(0);
		Sim3D_2.doLoop();
		for (Map.Entry<Thing, Pt3D> e : start.entrySet()) {
			if (e.getKey().removeMe || e.getKey().coord == null) continue;
			// A delta of 0.0 requires the positions to be exactly equal.
			assertEquals(0.0, Pt3D.ptDist(e.getValue(), e.getKey().coord), 0.0);
		}
	}

	@Test
	public void gluttonEatsTouchingMuttonAndGrowsByItsVolume(){
		reset();
		Env.remote = true;
		SimBounds.makeInitialBounds();
		Glutton g = new Glutton(new Pt3D(0, 0, 0));
		Mutton near = new Mutton(new Pt3D(0.11, 0, 0));
		Mutton far = new Mutton(new Pt3D(-0.3, 0, 0));
		double r = g.getRadius(), rm = near.getRadius();
		Glutton.checkMuttonCollision();
		Thing.removeDeadThings();
		// Eating conserves volume: the new radius is the cube root of r³ + rm³.
		assertEquals(Math.cbrt(r * r * r + rm * rm * rm), g.getRadius(), 1e-12);
		assertEquals(1, Mutton.muttonCt);
		assertSame(far, Mutton.theMuttons[0]);
		assertEquals(3, Thing.thingCt);

		// one more mutton past the burst size: the glutton goes too
		Env.gluttonBurstSize.setValue(g.getRadius() + 1e-4);
		// The burst size is set just above the glutton's current radius, so eating one more mutton
		// pushes it past that size.
		try {
			new Mutton(new Pt3D(0, 0.1, 0));
			Glutton.checkMuttonCollision();
			Thing.removeDeadThings();
		} finally {
			Env.gluttonBurstSize.setValue(0.5);
		}
		assertEquals(0, Glutton.gluttonCt);
		assertEquals(1, Mutton.muttonCt);
		assertEquals(2, Thing.thingCt);
	}
}
