/*
 * Interactive tool that loads a time series, marks its peaks, and plots the spacing between peaks
 * and the series autocorrelation. initialize reads the control-panel values and takes the y column
 * of a tab-separated file through Io, scaling it by its maximum. It then plots the samples inside
 * (Xmin, Xmax), runs findPeaks to fill the interval histogram, and feeds the series to
 * AutoCorrelation for up to tauMax lags. doStep does nothing, and reset supplies the panel
 * defaults that initialize reads.
 */
package hui.FPU;

import hui.Math.AutoCorrelation;
import hui.Math.Histogram;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

/* Find peaks in the given time series */

public class peakFinder extends AbstractSimulation{

  double ycut = 0.5;
  int len;
  int counter =0;
  double xmin ;
  double xmax;
  int tauMax = 100;
  AutoCorrelation corr;

  PlotFrame SeriesFrame = new PlotFrame("x","y","y vs x");
  PlotFrame HistFrame = new PlotFrame("x","Hist","Histogram of intervals");
  PlotFrame CorrFrame = new PlotFrame("t","Corr","Correlation");

  Histogram hist = new Histogram();

  peakFinder(){

  }

  public void initialize(){
    ycut   = control.getDouble("ycut");
    len    = control.getInt("Length");
    xmin   = control.getDouble("Xmin");
    xmax   = control.getDouble("Xmax");

    String fname = control.getString("File name");

    HistFrame.setConnected(true);

    hist.initialize(control.getInt("BinWidth"));
    corr = new AutoCorrelation();

    Io io = new Io();
    io.initialize(fname);

    DataSet data = io.readValues("\t");
    double[] s0 = data.getY();
    Io.normalize(s0);

    double s[] = new double [s0.length];
    int i;
    for (i=0; i<s0.length; i++)
     s[i] = s0[i];

    if (xmax > s.length) xmax = s.length;
    // dump some of the series out
    for (i=0; i<s.length; i++){
     if (inRange(i,xmin,xmax))
     SeriesFrame.append(0,i,s[i]);
    }

    findPeaks(s);
    control.println(counter + " intervals found");
    // normalize drops the empty bins, so keep the interval of each filled one
    int[] at = new int[counter];
    int n = 0;
    for (i=0; i< hist.hist.length; i++)
     if (hist.hist[i]!=0) at[n++] = i * hist.bin;
    hist.normalize();
    for (i=0; i< hist.hist.length; i++){
    HistFrame.append(0,at[i],hist.lhist[i]);
    System.out.println(at[i] + "\t" +hist.lhist[i]);
   }

  double[] sc = new double[s.length];
  for (i=1; i<s.length; i++){
   sc[i]  = s[i];
   corr.append(s[i]);
  }
  double[] c;

  c = corr.computeCorrelation(tauMax);
  for (i=1; i<c.length;i++)
   CorrFrame.append(1,i,c[i]);
 }

 public void doStep(){
 }

 public boolean inRange(double x, double xmin, double xmax){
  if (x>xmin && x<xmax)
   return true;
  else
   return false;
 }

 // Traverse through the time series, find mins and maxes
 void findPeaks(double[] s){
  // findPeaks alternates findXl and findXp. Each peak is the highest point after a confirmed
  // minimum, and its gap from the previous peak goes to the histogram. The first gap is measured
  // from index 0.
  int xp = 0;
  int xl, x0 = 0;

  counter = 0;

  xl = findXl(s,0);
  if (xl==-1) {
      System.out.println("No min found in the series, quittting ...");
      System.err.close();
  }

  // With ycut 0.5 and s = {1.0, 0.2, 0.9, 0.3}, findXl(s,0) moves the minimum to index 1 and stops
  // at 0.9 (0.7 above it), returning 1. findXp(s,1) then raises the maximum to 0.9 at index 2 and
  // stops at 0.3 (0.6 below it), returning 2.
  while (xl!=-1 && xp!=-1){
   xp = findXp(s,xl);

   if(xp!=-1) {
     if (inRange(xp,xmin,xmax))
     SeriesFrame.append(2,xp,s[xp]);
     counter++;
     hist.append(xp-x0);
     x0 = xp;
     xl = findXl(s,xp);
   }
  }
 }

 /** Find the maximum of the array s starting from i0. */
 int findXp(double[] s, int i0){
  boolean found = false;
  double yp = s[i0];
  int xp = i0;
  while (i0<s.length-1 && !found){
   i0++;
   if (s[i0]>yp) {
   yp = s[i0];
   xp = i0;
  }
  // A drop of more than ycut below the running maximum confirms the peak; reaching the last sample
  // without such a drop returns -1.
  if (yp - s[i0] > ycut) found = true;
 }
   if (found) return xp;
   else return -1;
 }

 /** Find min, starting from i0 in array s. */
 int findXl(double[] s, int i0){
  boolean found = false;
  int xl = i0;
  double yl = s[i0];
  while (i0 < s.length-1 && !found){
  i0++;
  // A rise of more than ycut confirms the minimum, and continue skips the update below so xl stays
  // at that low.
  if (s[i0] - yl > ycut){
    found = true;
    continue;
  }
  if (s[i0]-yl <0) {xl = i0; yl = s[i0];}
 }
  if (found) return xl;
  else return -1;
 }

 public void reset(){
    // initialize divides the series by its maximum, so for a positive maximum ycut is a fraction
    // of it, here 0.05 percent.
    control.setValue("ycut",0.0005);
    control.setValue("Length",1000000);
    control.setValue("BinWidth",5);
    control.setValue("Xmin",0);
    control.setValue("Xmax", 100000);
    control.setValue("File name","data/dump.metric.N.512.R.1.beta.0.1.e.0.1.md");
 }

 public static void main(String[] args){
    SimulationControl.createApp(new peakFinder());
 }

}
