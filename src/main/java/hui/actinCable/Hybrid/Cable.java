/*
 * Models one actin cable as a segment along x from a head (the formin site) to a tail, holding
 * per-site actin in an ActinCableBody and formins in a ForminsInCable. The constructor leaves
 * actin_in_cable null, so initialize must run before step or any actin query. Each step moves
 * formins and passes f = v*dt to the body to cut from the head and shift. adjustCableLength then
 * sets the tail x from the body's new length, toward +x for a left-side cable and -x otherwise,
 * and resizes the formin list. Hill functions give age-dependent depolymerization.
 */
package hui.actinCable.Hybrid;

import java.io.PrintStream;

public class Cable 
{
	Point3D head; // the point that is the center of actin nuclaeation, a location of the formin
	Point3D tail; // specifies the direction of the cable
	
	ActinCableBody actin_in_cable; 
	ForminsInCable formin_in_cable; 
	int len;
	public boolean left_side_of_cell;
	
	Cable(Point3D _h, Point3D _t)
	{
		head = _h;
		tail = _t;
		formin_in_cable = new ForminsInCable(this);
		// The length comes from the head and tail given here, while left_side_of_cell stays false
		// until setLeft is called.
		len = calculateLen();
	}
	
	public void initialize()
	{
		actin_in_cable = new ActinCableBody(len);
		// Replaces the formin list made by the constructor, so formins added before initialize are
		// dropped.
		formin_in_cable = new ForminsInCable(this);
	}
	
	public void step(double v)
	{
		formin_in_cable.step(v, Param.dt);
		double f = v*Param.dt;
		actin_in_cable.cutHeadFraction(f);
		actin_in_cable.shiftFraction(f); 
	}
	
	private int calculateLen()
	{
		// Truncated site count, e.g. head x 1.0, tail x 3.1 and cdx 0.2 give 10.5, stored as 10.
		return (int)( Math.abs(head.getX() - tail.getX())/Param.cdx );
	}
	
	public double getCableLength()
	{
		return Math.abs(head.getX() - tail.getX());
	}
	
	public void adjustCableLength()
	{
		double new_len = actin_in_cable.adjustLength();
		// The head stays fixed and only the tail moves, so the cable grows or shrinks at its tail
		// end.
		if( left_side_of_cell )
		{
			double x = head.getX() + new_len;
			tail.setX( x );
		}
		else
		{
			double x = head.getX() - new_len;
			tail.setX( x );			
		}
		len = calculateLen();
		formin_in_cable.adjustCableLength(len);
	}
	
	public double[] collectDepolymerizedActin()
	{
		return actin_in_cable.collectDepolymerizedActin();
	}

	
	public static double expFunction( double t, double theta )
	{
		return 1 - Math.exp(-t / theta);
	}

	public static double hillFunction( double t, int n, double theta )
	{
		double tn = Math.pow(t, n);
		double taun = Math.pow(theta, n);
		// Rises from 0 toward 1 and equals 0.5 at t = theta, e.g. n 2, theta 2, t 4 give 16/(16+4)
		// = 0.8.
		return tn / ( tn + taun );
	}
	
	public static double actinDpolyFunction( double t )
	{
		// The exponent parameter is cast to int, so a value of 2.7 acts as 2.
		return hillFunction(t, (int)Param.actin_depoly_n.value(), Param.actin_depoly_theta.value());
	}

	public static double forminDpolyFunction( double t )
	{
		return hillFunction(t, (int)Param.formin_depoly_n.value(), Param.formin_depoly_theta.value());
	}
	
	// this is an array of numbers that represent the amount of ACTIN in each element along the cable
	public double[] getActinArray()
	{
		return actin_in_cable.getActinInCable();
	}
	
	//returns the total number of actins in a cable
	public double getTotalNumOfActins()
	{
		// The body's separate head_value and tail_value are added on top of its sum().
		return actin_in_cable.sum() + actin_in_cable.head_value + actin_in_cable.tail_value;
	}
	
	public double getValueAtTail() 
	{
		return actin_in_cable.valueAtTail();
	}
	
	public void addForminToHead(Formin f)
	{
		formin_in_cable.headInc(f);
		
	}
	
	public void addActinToHead(double v)
	{
		actin_in_cable.addToHead(v);
	}
	
	public void setLeft()
	{
		left_side_of_cell = true;
	}
	
	public void setRight()
	{
		left_side_of_cell = false;
	}
	
	public void setHead( Point3D h )
	{
		head = h;
	}

	public void setTail( Point3D t )
	{
		tail = t;
	}

	public Point3D getHead()
	{
		return head;
	}

	public Point3D getTail()
	{
		return tail;
	}


	public void dump_formin_in_cable(PrintStream dump_p)
	{
		dump_p.println("#_new_cable_");
		dump_p.println("#_cable_head_");
		dump_p.println(head.getX() + "\t" + head.getY() + "\t" + head.getZ());
		dump_p.println("#_cable_tail_");
		dump_p.println(tail.getX() + "\t" + tail.getY() + "\t" + tail.getZ());
		dump_p.println("#_cable_forminvalues_");
		// Dump layout: the head value, then the length, then one location value per line.
		dump_p.println(formin_in_cable.head_value());
		dump_p.println(formin_in_cable.len);
		double[] loc = formin_in_cable.getLocation();
		for(int i = 0 ; i < loc.length ; i++)
			dump_p.println(loc[i]);
	}
	
	
	public void dump_actin_in_cable(PrintStream dump_p)
	{
		dump_p.println("#_cable_actinvalues_");
		dump_p.println(actin_in_cable.head_value);
		dump_p.println(actin_in_cable.len());
		for(int i = 0 ; i < actin_in_cable.len() ; i++)
			dump_p.println(actin_in_cable.cableActinBufferList.get(i).actin);
	}
}
