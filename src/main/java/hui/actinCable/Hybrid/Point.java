/*
 * Stores coordinates in array r; the accessors use index 0 for x and 1 for y.
 */
package hui.actinCable.Hybrid;

class Point {
	double r[] = new double[2];
	double getX(){return r[0];}
	double getY(){return r[1];}
	void setX(double x){r[0]=x;}
	void setY(double y){r[1]=y;}
}
