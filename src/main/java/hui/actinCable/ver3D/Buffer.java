package hui.actinCable.ver3D;

//a ring buffer that holds values along the cable
//the pointer moves backwards on each shift, wrapping around

public class Buffer { 

  /**
   * Sized to maxNumOfPoints; only the first npoints entries are in use, so insert can grow npoints
   * up to that limit.
   */
  double[] buffer =null;
  int npoints=0;
  int pointer;
  
  public static int maxNumOfPoints = 500000; //the maximum number of points

  Buffer(){ }
  
  public void initialize(int _n)
  {
    npoints=_n;
    pointer=0; //now at the 0-th point
    buffer = new double[maxNumOfPoints];
  }
  
  //store v at the pointer and move the pointer back by one point
  public void shift(double v)
  {
    buffer[pointer]=v;
    // With npoints = 4 the pointer runs 0, 3, 2, 1, 0, so each slot is rewritten every npoints
    // shifts; npoints must be positive.
    pointer=(pointer-1+npoints)%npoints;
  }
  
  //insert a new point at the end, then spread the total evenly
  public void insert(double v)
  {
    buffer[npoints]=v;
    npoints++;
    double a = sum()/npoints;
    setAll(a);
  }
  
  //remove n points from the buffer
  public void remove(int n)
  {
    double average;
    double s=sum();
    npoints-=n;
    // On empty input the total is dropped and the contents are not respread.
    if(npoints<=0){
      System.out.println("#Buffer is empty!");
      return;
    }
    average = s/npoints;
    
    setAll(average);
  }

  public void setAll(double v){
    for (int i=0; i<npoints; i++)
      buffer[i]=v;
  }

  public void setValue(int i, double v)
  {
    // Index i counts from the pointer and wraps at npoints.
    buffer[(pointer+i)%npoints]=v;
  }
  
  public double sum()
  {
    double s=0.0;
    for(int i=0; i<npoints; i++)
      s+=buffer[i];
    return s;
  }
    
  public double valueAtTail()
  {
    // This is the slot the next shift overwrites, holding the value stored npoints shifts ago.
    return buffer[pointer];
  }

}
