/*
 * Models one actin patch that goes through a timed life cycle. While local_time is negative it
 * waits. In the first half of Param.patch_lifetime it takes actin from the cytoplasm, and in the
 * second half it shrinks linearly. Once the lifetime has passed it becomes inactive and releases
 * whatever actin remains.
 */
package hui.actinCable.Hybrid;

import java.io.PrintStream;

class ActinPatch{
	Point3D location;
	public double local_time=0.0;
	double K=Param.getKp();
	private double nActin=0.0;
	private double nMax=0.0;
	boolean active=true;

	ActinPatch(Point3D _p){
		location=_p;
		local_time=0.0;
		K=Param.getKp();
	}

	/**
	 * Returns the actin exchanged with the cytoplasm: -1 when one subunit is taken, a positive
	 * amount when actin is released. The release rate is chosen so nMax drains over the
	 * half-lifetime: lifetime 20, dt 0.1 and nMax 50 release 0.5 per step. If K*c*dt is 1 or more,
	 * every feeding step takes a subunit.
	 */
	public double step(double _dt, double c){
		//feed actin from a patch
		double p = K * c * _dt;

		local_time+=_dt;
		if(local_time>Param.patch_lifetime){
			active = false;
			double released = nActin;
			nActin = 0.0;
			return released;
		}
		if (local_time < 0) return 0.0;

		if( local_time< 0.5*Param.patch_lifetime){
			//feeding phase
			if(Param.rnd.nextDouble() < p){
				nActin +=1.0;
				nMax = nActin;
				return  -1.0; // one actin is fed to nActin
			}
		}
		else if(local_time<Param.patch_lifetime){
			//shrink
			if (nActin > 0) {
				double released = nMax * _dt/(0.5*Param.patch_lifetime); // keep len/time constant
				nActin -= released;  
				return released; //released actin is returned from the patch
			}
		}

		return 0.0;
	}

	Point3D loc(){ return location;}
	void setLoc(Point3D _p){ location=_p;}
	void setTau(double _t){local_time=_t;}
	public double getNumOfActin(){return nActin;}
	public void dump(PrintStream dump_p){
		dump_p.println("#_patch_location_");
		dump_p.println(""+location.getX()+"\t"+ location.getY() + "\t" + location.getZ());
	}
}
