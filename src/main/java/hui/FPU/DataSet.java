/*
 * Collects x and y values in two separate growing lists and copies them out as double arrays. The
 * two lists are filled independently, and len() counts only the x values.
 */
package hui.FPU;

import java.util.ArrayList;

class DataSet {
  private ArrayList<Double> x= new ArrayList<>();
  private ArrayList<Double> y = new ArrayList<>();

  public DataSet(){
  }

  public void appendX(double _x){
    x.add(_x);
  }

  public void appendY(double _y){
    y.add(_y);
  }

 // get data points
 public double[] getX(){
  double[] v = new double[x.size()];
  for(int i = 0; i < v.length; i++){
    v[i] = x.get(i);
  }
  return v;
}

public double[] getY(){
  double[] v = new double[y.size()];
  for(int i = 0; i < v.length; i++){
    v[i] = y.get(i);
  }
  return v;
}

// size of dataSet
public int len(){
  return x.size();
}
}
