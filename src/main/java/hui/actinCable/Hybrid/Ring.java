/*
 * Places actin sinks on a circle in the cell's middle cross-section and steps them together, each
 * step taking a sink's captured actin out of the local cytoplasm. Geometry, dt and rates come from
 * Param, so Param.initialize must run first.
 */
package hui.actinCable.Hybrid;

import java.util.ArrayList;

public class Ring {

	ArrayList<Sink> ring = new ArrayList<Sink>();
	private Cytoplasm cyto;
	
	Ring(Cytoplasm _cyto){
		cyto = _cyto;
		ArrayList<Integer> visited = new ArrayList<Integer>();
		double t = 0;
		// Takes about 50 samples at steps of 0.02; a point that maps to a lattice index already
		// used is skipped, so each site holds at most one sink.
		while(t<1){
			Point3D p = getPointOnCellRing(t);
			t += 0.02;
			int i = cyto.globalIndex(p);
			if(!visited.contains(i)){
				ring.add(new Sink(p));
				visited.add(i);
			}
		}
	}

	public void step(){
		for(int i=0;i<ring.size();i++){
			Sink s = ring.get(i);
			double a = ring.get(i).step(Param.dt,cyto.getActinRho(s.location));
			cyto.addActin(s.location, a);
		}
	}
	
	public double getTotalNumOfActin(){
		double sum=0;
		for(int i=0;i<ring.size();i++){
			sum += ring.get(i).getNumOfActin();
		}
		return sum;
	}
	
	public int size(){ return ring.size();}
	
	public void switchOn(){
		for(int i=0;i<ring.size();i++){
			ring.get(i).switchOn();
		}
	}
	public void turnOff(){
		for(int i=0;i<ring.size();i++){
			ring.get(i).turnOff();
		}
	}
	
	static Point3D getPointOnCellRing(double theta){
		double x = (Param.center2[0] + Param.center1[0])/2;
		theta *= 2*Math.PI;
		double y = Param.radius*0.8*Math.cos(theta)+Param.center1[1];
		double z = Param.radius*0.8*Math.sin(theta)+Param.center1[2];
		return new Point3D(x,y,z);
	}
}
