/*
 * Checks a lattice random walk against the diffusion law. Each doStep raises the step count and
 * reruns nsample walkers from the origin for that many steps. It plots their mean squared
 * displacement divided by 2·d·D·t, which should stay near a² = 1.
 */
package hui;

import java.util.Random;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

public class TokenTest extends AbstractSimulation {
  int nsteps;
  int  nsample = 5000;
  double x,y,z;
  Random rnd = new Random();
  PlotFrame frame = new PlotFrame("t", "r^2", "Diffusion");
  double p;
  double dt;
  double D;
  double a;
  int d = 3;

  TokenTest(){ 
    D = 5;
    a = 1;
    // With D = 5 and a = 1, dt = 0.1/10/5 = 0.002.
    dt = 0.1*a*a/10/D;
    double d2 = 2*d;
    // p = 0.002·5·6 = 0.06 is the chance of hopping on each step; the walker otherwise stays put.
    p = dt * D * d2;
    delayTime = 0;
  }
  public void doStep(){
    nsteps++;
    // The expected r² is nsteps·p·a², so dividing by nsteps·2·d·D·dt leaves a², that is 1 here.
    frame.append(0, nsteps*dt, sample(nsteps)/nsteps/2/d/D/dt);
  }

 /**
  * compute r^2 by taking n random walk
  */
 public double sample(int nsteps){
  double r2 = 0;
  // Every call restarts all walkers from zero, so each call costs nsample·nsteps draws.
  for(int j = 0; j < nsample; j++) {
    x  = 0;
     y = 0;
     z = 0;
    for(int i = 0; i < nsteps; i++){
    if(rnd.nextDouble()< p){
      int di = 0;
      if(d == 1){
     di = rnd.nextInt(2);
      }
      if(d == 2){
        di = rnd.nextInt(4);
      }
      if(d == 3){
        // In 3D, the six values pick ±x (0, 1), ±y (2, 3) and ±z (4, 5).
        di = rnd.nextInt(6);
      }
      switch(di){
        case 0:
          x += a; break;
        case 1:
          x -= a; break;
        case 2:
          if(d> 1){
        y += a;
          }
          break;
        case 3:
          if(d > 1){
              y -= a;
          }
          break;
        case 4:
          if(d > 2){
              z += a;
          }
          break;
        case 5:
          if(d > 2){
              z -= a;
          }
          break;    
      }
    }
    }
   r2 += x* x;
   if(d > 1){
    r2 += y * y;
  }
  if(d == 3){
    r2 += z*z;
  }
  }
  r2 = r2 / nsample;
  return r2;
 }

 private double dx(){
  double r = rnd.nextDouble();
  if(r < p) {return -a;}
  else {
    if( r < 2 * p) { return a;} else { return 0; }
  }
 }

  public static void main(String[] args){
    SimulationControl.createApp(new TokenTest());
  }
}
