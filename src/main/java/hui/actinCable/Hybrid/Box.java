/*
 * Tests whether a point lies in an axis-aligned box, bounds included, so TopLeft must hold the
 * smaller value on every axis.
 */
package hui.actinCable.Hybrid;

class Box 
{
	Point3D TopLeft;
	Point3D BottomRight;
	
	public Box( Point3D t, Point3D b)
	{
		TopLeft = t;
		BottomRight = b;
	}
	
	public boolean insideBox(Point3D p)
	{
		if(p.getX() < TopLeft.getX() ) return false;
		if(p.getX() > BottomRight.getX() ) return false;
		if(p.getY() < TopLeft.getY() ) return false;
		if(p.getY() > BottomRight.getY() ) return false;
		if(p.getZ() < TopLeft.getZ() ) return false;
		if(p.getZ() > BottomRight.getZ() ) return false;
		return true;
	}
}
