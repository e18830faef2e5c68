/*
 * Holds coordinates in the array r; the accessors here touch only its first two entries.
 */
package hui.actinCable.DebugHybrid;

class Point {
	double[] r = new double[2];
	double getX(){
		return r[0];
	}
	double getY(){
		return r[1];
	}
	void setX(double x){
		r[0] = x;
	}
	void setY(double y){
		r[1] = y;
	}
}
