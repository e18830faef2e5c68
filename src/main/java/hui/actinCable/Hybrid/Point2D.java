/*
 * Two-coordinate point over the base class's array r.
 */
package hui.actinCable.Hybrid;

class Point2D extends Point{
	Point2D(){
		r = new double[2];
	}

	Point2D(double x,double y){
		r[0]=x; r[1]=y;
	}

}
