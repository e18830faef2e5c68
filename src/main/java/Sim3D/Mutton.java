/*
 * Red spheres that gluttons eat. They are placed at random inside the bounds at start, and one
 * more appears in a step with probability muttonSpawnRate*deltaT. They keep the same compact array
 * and slot-number scheme as gluttons.
 */
package Sim3D;

import java.awt.Color;

import javax.vecmath.Color3f;

public class Mutton extends SphereThing {
	/**
	 * Live muttons fill slots 0..muttonCt-1; checkMuttonCollision walks exactly that range.
	 */
	static Mutton[] theMuttons = new Mutton[Env.maxThings];
	static int muttonCt = 0;
	static Object muttonSyncO = new Object();
	int muttonNumber;
	Color muttonColor = Color.red;

	public Mutton(Pt3D initCoord){
		super(initCoord, Env.muttonRadius.getValue());
		addMutton(this);	//adds itself to array of Muttons
		ambientC = new Color3f(muttonColor);
		diffuseC = new Color3f(muttonColor);
	}

	static public void makeInitialMuttons(){
		for(int i = 0; i < Env.initialMuttons.getValue(); i++){
			makeRandomMutton();
		}
	}

	static public void spawnMuttons(){
		// Gives at most one new mutton per step, however large rate times deltaT is.
		if(Env.mtRNG.raw() < (Env.muttonSpawnRate.getValue() * Env.deltaT.getValue()) )
			makeRandomMutton();
	}

	static public void makeRandomMutton(){
		Pt3D randomLoc = theSphere.rdmPtInsideBug(Env.muttonRadius.getValue());
		new Mutton(randomLoc);
	}

	static public void addMutton(Mutton newMutton){
		synchronized(muttonSyncO){
			theMuttons[muttonCt] = newMutton;
			theMuttons[muttonCt].muttonNumber = muttonCt;
			muttonCt++;
		}
	}

	public void swapOut(){
		super.swapOut();
		synchronized (muttonSyncO) {
			int swapId = muttonNumber;
			// The last mutton fills the vacated slot and takes its number, keeping the array
			// gap-free.
			theMuttons[swapId] = theMuttons[muttonCt - 1];
			theMuttons[swapId].muttonNumber = swapId;
			theMuttons[muttonCt - 1] = null;
			muttonCt--;
		}
	}

	public void nullify(){
		super.nullify();
		muttonColor = null;
	}
}
