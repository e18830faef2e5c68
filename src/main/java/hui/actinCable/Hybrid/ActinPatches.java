/*
 * Keeps the actin patches that trade actin with a Cytoplasm. Each step advances every patch using
 * the actin density at its location, then adds the amount it returns back into the cytoplasm at
 * that site. New patches are placed by drawing random points until one lies inside the domain.
 */
package hui.actinCable.Hybrid;

import java.util.ArrayList;

public class ActinPatches 
{
	ArrayList<ActinPatch> patches = new ArrayList<ActinPatch>();
	private Cytoplasm cyto;
	
	ActinPatches(int _n, Cytoplasm _cyto )
	{
		cyto = _cyto;
		for(int i = 0; i < _n; i++)
		{
			patches.add( getRandomActinPatch() );			
		}
	}
	
	public void step()
	{
		for(int i = 0; i < patches.size(); i++)
		{
			ActinPatch s = patches.get(i);
			double a = patches.get(i).step(Param.dt, cyto.getActinRho(s.location));
			cyto.addActin(s.location, a);
		}
	}
	
	
	public void addOrRemovePatches(double _dt)
	{
		int n = patches.size();
		//remove a dead patch
		int id = -1;
		// Only the last inactive patch found (the highest index) is removed per call, so other
		// dead patches wait for later calls.
		for(int i = 0; i < n; i++)
			if( !patches.get(i).active )
				id = i;
		if(id != -1) patches.remove(id);
		//add a new patch
		double p = _dt * Param.num_of_patches.value() / Param.patch_lifetime;
		if( Param.rnd.nextDouble() < p ) 
			patches.add( getActinPatch() );
	}
	
	public ActinPatch getActinPatch(int i)
	{
		// An index at or past the end gives null rather than an exception.
		if(i < patches.size()) return patches.get(i);
		return null;
	}
	
	private ActinPatch getActinPatch()
	{
		Point3D p;
		do
		{
			p = getRandomLocation();
		}while( !cyto.siteInsideDomain( p ) );
		return new ActinPatch( p ) ;
	}
	
	public double getTotalNumOfActin()
	{
		double sum = 0.0;
		for(int i = 0; i < patches.size(); i++)
			sum += patches.get(i).getNumOfActin();
		return sum;
	}
	
	public int size()
	{
		return patches.size();
	}
	
	private ActinPatch getRandomActinPatch()
	{
		Point3D p;
		do
		{
			p = getRandomLocation();
		}while(!cyto.siteInsideDomain(p));
		return new ActinPatch( p );
	}

	private Point3D getRandomLocation()
	{
		// About 30% of draws go to the tip with flag true, 30% to the tip with flag false, and 40%
		// to the cell side.
		double r = Param.rnd.nextDouble();
		if(r < 0.3)
			return cyto.getRandomPointAtTip(Param.rnd, true);
		else if(r < 0.6)
			return cyto.getRandomPointAtTip(Param.rnd, false);
		else
			return Cytoplasm.getRandomPointOnCellSide();
	}
}
