/*
 * Holds coordinates in r, reading entries 0 and 1 as x and y.
 */
package hui.actinCable.ver3D;

class Point {
  double[] r = new double[2];
  
  double getX(){
    return r[0];
  }
  
  double getY(){
    return r[1];
  }
}
