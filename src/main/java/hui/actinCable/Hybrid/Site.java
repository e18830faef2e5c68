/*
 * Lattice site with a formin-dimer count; accumulate appends that count to a cyclic buffer sized
 * _n.
 */
package hui.actinCable.Hybrid;

import hui.Math.CyclicBuffer;

import java.util.ArrayList;

public class Site{
	int rhof; // number of associated formin dimers
	CyclicBuffer field;
	ArrayList<Formin> formin_list = new ArrayList<Formin>();

	Site(int _n){
		rhof = 0;
		field = new CyclicBuffer(_n);
		
	}

	public void accumulate(){
		field.append(rhof);
	}
	
}
