/*
 * Point that replaces r with a three-entry array so getZ can read the z coordinate.
 */
package hui.actinCable.ver3D;

class Point3D extends Point{
  
  Point3D(){
    r = new double[3];
  }
  
  Point3D(double x, double y, double z){
    r = new double[3];
    r[0] = x;
    r[1] = y;
    r[2] = z;
    
  }
   
  double getZ(){
    return r[2];
  }
}
