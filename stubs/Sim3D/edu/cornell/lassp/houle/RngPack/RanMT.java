// Stand-in for the RngPack library's RanMT, written from this project's callers.
package Sim3D.edu.cornell.lassp.houle.RngPack;

import java.util.Date;

import cern.jet.random.engine.MersenneTwister;

/**
 * Mersenne Twister generator under the RngPack name the simulation imports. Colt's
 * MersenneTwister does the work: raw() gives a uniform double in (0,1).
 */
public class RanMT extends MersenneTwister {
	public RanMT(Date seed){
		super(seed);
	}
}
