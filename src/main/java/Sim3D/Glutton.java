/*
 * Blue spheres that lose a fixed fraction of radius every step and grow by volume when they
 * overlap a mutton. They are flagged removeMe when they fall below the wither size or pass the
 * burst size. Live gluttons sit in slots 0..gluttonCt-1 of a static array, and each knows its own
 * slot, so swapOut can fill the gap with the last entry in constant time. doLoop calls
 * checkMuttonCollision before stepping things, so a meal and that step's shrink land in the same
 * step.
 */
package Sim3D;

import java.awt.Color;

import javax.vecmath.Color3f;

public class Glutton extends SphereThing {
	//everything Glutton that is not handled in SphereThing
	static Glutton[] theGluttons = new Glutton[Env.maxThings];
	static int gluttonCt = 0; //Number of Current Gluttons
	static Object gluttonSyncO = new Object();
	/**
	 * Always equals this glutton's index in theGluttons; addGlutton and swapOut keep it in step.
	 */
	int gluttonNumber;
	Color gluttonColor = Color.blue;

	public Glutton(Pt3D initCoord){
		super(initCoord, Env.gluttonRadius.getValue());
		addGlutton(this);	//adds itself to array of Gluttons
		ambientC = new Color3f(gluttonColor);
		diffuseC = new Color3f(gluttonColor);
	}

	public void step(){
		super.step();
		shrink();
	}

	/**
	 * Volumes add: a 0.1 glutton eating a 0.02 mutton gives cube root of 0.001008, about 0.10027.
	 */
	public void grow(double eatenRadius){
		double oldRadius = radius;
		double radiiCubedSum = Math.pow(eatenRadius, 3) + Math.pow(radius, 3);
		radius = Math.pow(radiiCubedSum, 1.0/3.0);
		if (this.radius > Env.gluttonBurstSize.getValue())
			this.removeMe = true;
		calculateProperties();
		double growthRatio = radius/oldRadius;
		// The scene transform is scaled by new/old radius (about 1.0027 in that example) so the
		// drawn sphere matches the radius.
		t3d.setScale(growthRatio*(t3d.getScale()));
		g3d.setTransform(t3d);
	}

	public void shrink(){
    	double fracLeft = (1 - (Env.gluttonMetabolicRate.getValue())*Env.deltaT.getValue());
    	// The same factor scales the transform below, so the drawn size tracks the radius.
    	radius = fracLeft*radius;
    	if (this.radius < Env.gluttonWitherSize.getValue())
			this.removeMe = true;
		calculateProperties();
		t3d.setScale(fracLeft*(t3d.getScale()));
		g3d.setTransform(t3d);
	}

	static public void makeInitialGluttons(){
		for(int i = 0; i < Env.initialGluttons.getValue(); i++){
			makeRandomGlutton();
		}
	}

	static public void makeRandomGlutton(){
		Pt3D randomLoc = theSphere.rdmPtInsideBug(Env.gluttonRadius.getValue());
		new Glutton(randomLoc);
	}

	static public void addGlutton(Glutton newGlutton){
		synchronized(gluttonSyncO){
			// Runs under the lock because the count and slot are read and written together; there
			// is no capacity check.
			theGluttons[gluttonCt] = newGlutton;
			theGluttons[gluttonCt].gluttonNumber = gluttonCt;
			gluttonCt++;
		}
	}

	public void swapOut(){
		super.swapOut();
		System.out.println("gluttonNumber = " + String.valueOf(gluttonNumber));
		synchronized (gluttonSyncO) {
			int swapId = gluttonNumber;
			// The last glutton moves into the freed slot and takes its number; when this is the
			// last one, it is just cleared.
			theGluttons[swapId] = theGluttons[gluttonCt-1];
			theGluttons[swapId].gluttonNumber = swapId;
			theGluttons[gluttonCt - 1] = null;
			gluttonCt--;
		}
	}

	public void nullify(){
		super.nullify();
		gluttonColor = null;
	}

	/**
	 * Muttons are only flagged here. They stay in theMuttons until Thing.removeDeadThings runs at
	 * the end of the step, but a flagged one is not eaten again.
	 */
	static public void checkMuttonCollision(){
		// Every glutton is checked against every mutton, so the cost is gluttonCt times muttonCt
		// per step.
		for(int i = 0; i < gluttonCt; i++){
			Glutton curGlutt = theGluttons[i];
			for (int p = 0; p < Mutton.muttonCt; p++){
				Mutton curMutt = Mutton.theMuttons[p];
				double pDist = Pt3D.ptDist(curGlutt.coord, curMutt.coord);
				if( !curMutt.removeMe && pDist < (curMutt.getRadius() + curGlutt.getRadius()) ) {
					curMutt.removeMe = true;
					curGlutt.grow(curMutt.radius);
				}
			}
		}
	}
}
