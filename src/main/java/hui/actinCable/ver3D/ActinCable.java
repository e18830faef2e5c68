/*
 * Holds a cable's head and tail positions and a Buffer of values along the cable. The value
 * methods pass through to that buffer, which initialize must size before shift, setValue, sum,
 * setAll or valueAtTail are used.
 */
package hui.actinCable.ver3D;

//the Actin Cable class

public class ActinCable {

  Point3D head;
  Point3D tail;
  Buffer buffer;
  
  ActinCable(){
    head = new Point3D();
    tail = new Point3D();
    buffer = new Buffer();
  }
  
  /**
   * Leaves buffer unset, so the value methods need an instance built by the no-argument
   * constructor.
   */
  ActinCable(Point3D h, Point3D t){
    head = h;
    tail = t;
  }
  
  public void initialize(int _n){
    buffer.initialize(_n);
  }

  public void shift(double v){ 
    buffer.shift(v);
  }
  
  public void setValue(int i, double v){
    buffer.setValue(i, v);
  }
  
  public double sum(){
    return buffer.sum();
  }
  
  public void setAll(double v){
    buffer.setAll(v);
  }
  
  public double valueAtTail(){
    return buffer.valueAtTail();
  }
  
  public void setHead(Point3D h){
    head = h;
  }
  
  public void setTail(Point3D t){
    tail = t;
  }
  
  public Point3D getHead(){
    return head;
  }
  
  public Point3D getTail(){
    return tail;
  }
  
  public double getHeadX(){
    return head.getX();
  }
  
  public double getHeadY(){
    return head.getY();
  }

  public double getTailX(){
    return tail.getX();
  }
  
  public double getTailY(){
    return tail.getY();
  }
}
