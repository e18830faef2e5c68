/*
 * Three-coordinate point. Each constructor replaces the inherited two-slot r with a fresh
 * three-slot array, filled from numbers, an array or another point, and separation gives the
 * Euclidean distance.
 */
package hui.actinCable.Hybrid;

public class Point3D extends Point{

	Point3D(){
		r = new double[3];
	}

	/**
	 * Copies the first three entries, so p needs at least three.
	 */
	Point3D(double p[]) {
		r = new double[3];
		r[0]=p[0]; r[1]=p[1]; r[2]=p[2];
	}

	Point3D(double x, double y, double z) {
		r = new double[3];
		r[0]=x; r[1]=y; r[2]=z;
	}
	
	Point3D(Point3D p){
		r = new double[3];
		r[0] = p.r[0]; r[1] = p.r[1]; r[2] = p.r[2];
	}

	double getZ(){return r[2];}
	void setZ(double z){r[2] = z;}
	
	public static double separation(Point3D p1, Point3D p2){
		double dx = p1.getX()-p2.getX();
		double r2 = dx*dx;
		dx = p1.getY() - p2.getY();
		r2 += dx*dx;
		dx = p1.getZ() - p2.getZ();
		r2 +=  dx*dx;
		return Math.sqrt(r2);
	}
}
