/*
 * Lattice site holding a count rhof, a formin list, and a CyclicBuffer of size _n that accumulate
 * appends rhof to.
 */
package hui.actinCable.DebugHybrid;

import hui.Math.CyclicBuffer;

import java.util.ArrayList;

public class Site{
	int rhof;
	hui.Math.CyclicBuffer field;
	ArrayList<Formin> formin_list;
	public Site(int _n)
	{
		formin_list = new ArrayList<Formin>();
		rhof = 0;
		field = new CyclicBuffer(_n);
	}
	public void accumulate() {		
		field.append(rhof);
	}
}
