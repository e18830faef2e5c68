package hui.FPU;

/** This class saves the first 4 moments and its kurtosis.*/

public class Moments{
  private double x1, x2, x3, x4 ;
  private int counter = 0;
  public double kurt = 0;
  public double xc1, xc2, xc3, xc4;

  Moments(){
   x1 = x2 = x3 = x4 = 0;
  }

 /** Append an array of values, then calculate the moments and kurtosis.
  */
  void append(double[] x){
   for (int i=0; i<x.length; i++){
   double xd = x[i];
   double xd2 = xd*xd ;
   x1 = x1 + xd;
   x2 = x2 + xd2;
   x3 = x3 + xd2*xd;
   x4 = x4 + xd2*xd2;
  }
    counter = counter+x.length;
    // Central moments are derived from the running raw sums. xc4 is the expanded E[(x-m)^4], and
    // kurt is the excess kurtosis. For example, the values 1 and -1 give xc2 1, xc4 1 and kurt -2.
    double x1n =    x1/counter;
    double x2n =    x2/counter;
    double x3n =    x3/counter;
    double x4n =    x4/counter;
    xc1 = x1n;
    xc2 = x2n - x1n*x1n;
    xc4 = -3*x1n*x1n*x1n*x1n + 6*x1n*x1n*x2n - 4*x1n*x3n+x4n;
    kurt = xc4/xc2/xc2-3;
 }

 /** Append a point, then calculate the moments and kurtosis.
  */
  void append(double x){
    double xd = x;
    double xd2 = xd*xd ;
    x1 = x1+xd;
    x2 = x2+xd2;
    x3 = x3+xd2*xd;
    x4 = x4+xd2*xd2;
    counter++;
    double x1n =    x1/counter;
    double x2n =    x2/counter;
    double x3n =    x3/counter;
    double x4n =    x4/counter;
    xc1 = x1n;
    xc2 = x2n - x1n*x1n;
    xc4 = -3*x1n*x1n*x1n*x1n + 6*x1n*x1n*x2n - 4*x1n*x3n+x4n;
    kurt = xc4/xc2/xc2-3;
 }

 void reset(){
  // xc1, xc2 and xc4 keep their last values until the next append.
  kurt = x1 = x2 = x3 = x4 = 0;
  counter = 0;
 }
}
