/*
 * Two-coordinate Point set from x and y, using the inherited two-entry array.
 */
package hui.actinCable.ver3D;

class Point2D extends Point{
  
  Point2D(){
    r = new double[2];
  }
  
  Point2D(double x, double y){
    r[0] = x;
    r[1] = y;
  }
  
}
