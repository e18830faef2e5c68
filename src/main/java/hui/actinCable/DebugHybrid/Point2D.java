/*
 * Two-coordinate point; the no-argument constructor replaces r with a fresh two-element array.
 */
package hui.actinCable.DebugHybrid;

class Point2D extends Point{
	Point2D(){
		r = new double[2];
	}
	Point2D(double x, double y){
		r[0] = x;
		r[1] = y;
	}
}
