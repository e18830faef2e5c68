package Sim3D;

import cern.jet.random.Normal;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/**
 * Base of everything in the simulation. Each Thing registers itself in theThings (slots
 * 0..thingCt-1) and carries its position, forces, drag and Java3D nodes. Forces are in newtons,
 * coordinates in microns.
 */
public abstract class Thing {
	static Thing[] theThings = new Thing[Env.maxThings];
	static int thingCt = 0;
	static Object thingSyncO = new Object();
	// the cell bounds that every Thing lives in
	static SimBounds theSphere;

	static final Normal gaussian = new Normal(0.0, 1.0, Env.mtRNG);

	int thingNumber;
	boolean removeMe = false;

	Pt3D coord = new Pt3D();
	Pt3D veloc = new Pt3D();
	Pt3D forceSum = new Pt3D();
	Pt3D randForces = new Pt3D();
	// translational and rotational drag coefficients and diffusion constants
	Pt3D bTransGam = new Pt3D();
	Pt3D bRotGam = new Pt3D();
	Pt3D bTransDiff = new Pt3D();
	Pt3D bRotDiff = new Pt3D();

	BranchGroup branchGroup = new BranchGroup();
	TransformGroup g3d = new TransformGroup();
	Transform3D t3d = new Transform3D();
	Appearance appearance = new Appearance();
	Material material;
	boolean graphicsMade = false;

	public Thing(Pt3D initCoord){
		coord.copy(initCoord);
		synchronized (thingSyncO) {
			theThings[thingCt] = this;
			thingNumber = thingCt;
			thingCt++;
		}
	}

	public void step(){
	}

	public void moveThing(){
	}

	public void calculateProperties(){
	}

	public void makeGraphics(){
		graphicsMade = true;
	}

	public void updateGraphics(){
	}

	/**
	 * Lets the live scene move, detach and restyle this Thing's nodes.
	 */
	public void setGraphicsCapabilities(){
		branchGroup.setCapability(BranchGroup.ALLOW_DETACH);
		branchGroup.setCapability(Group.ALLOW_CHILDREN_WRITE);
		branchGroup.setCapability(Group.ALLOW_CHILDREN_EXTEND);
		g3d.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		g3d.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		g3d.setCapability(Group.ALLOW_CHILDREN_WRITE);
		g3d.setCapability(Group.ALLOW_CHILDREN_EXTEND);
		appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
	}

	/**
	 * Takes the nodes out of the scene; fresh empty ones let makeGraphics build them again (the
	 * old appearance was live, so its capabilities can no longer be set).
	 */
	public void removeGraphics(){
		if (graphicsMade) {
			branchGroup.detach();
			branchGroup = new BranchGroup();
			g3d = new TransformGroup();
			appearance = new Appearance();
			graphicsMade = false;
		}
	}

	// forces are summed anew each step
	public void resetCounters(){
		forceSum.copy(0, 0, 0);
	}

	/**
	 * Thermal (Brownian) force: each component is Gaussian with variance 2 kT gamma / deltaT, so
	 * the step it gives has variance 2 D deltaT with D = kT/gamma. None when biochemOnly.
	 */
	public void calcRandomForces(){
		if (Env.biochemOnly) {
			randForces.copy(0, 0, 0);
			return;
		}
		double kTover = 2.0 * Env.Boltz * Env.tempK / Env.deltaT.getValue();
		randForces.copy(Math.sqrt(kTover * bTransGam.x) * gaussian.nextDouble(),
				Math.sqrt(kTover * bTransGam.y) * gaussian.nextDouble(),
				Math.sqrt(kTover * bTransGam.z) * gaussian.nextDouble());
	}

	// swap-remove from theThings: the last Thing takes the freed slot and its number
	public void swapOut(){
		synchronized (thingSyncO) {
			int swapId = thingNumber;
			theThings[swapId] = theThings[thingCt - 1];
			theThings[swapId].thingNumber = swapId;
			theThings[thingCt - 1] = null;
			thingCt--;
		}
	}

	public void nullify(){
		coord = null;
		veloc = null;
		forceSum = null;
		randForces = null;
		material = null;
		appearance = null;
	}

	/**
	 * Removes every Thing flagged removeMe. It runs from the end, so the Thing swapped into a freed
	 * slot has already been checked.
	 */
	public static void removeDeadThings(){
		for (int i = thingCt - 1; i >= 0; i--) {
			Thing t = theThings[i];
			if (t.removeMe) {
				t.swapOut();
				t.removeGraphics();
				t.nullify();
			}
		}
	}
}
