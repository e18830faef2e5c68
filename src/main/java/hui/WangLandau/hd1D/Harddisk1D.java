/*
 * Holds one rod on a line as a position x and a size r, moves it by a signed step, gives the
 * signed distance to another rod, and draws it as a red oval at height 5 on a drawing panel.
 */
package hui.WangLandau.hd1D;

import java.awt.Color;
import java.awt.Graphics;

import org.opensourcephysics.display.Drawable;
import org.opensourcephysics.display.DrawingPanel;

public class Harddisk1D implements Drawable{
/**
 * spheres in harddisk 1D
 */

 //dimensionless positions of spheres
    double x;     

    double r =1;    //radius
    double r2 = r*r; //radius squared  (just in case we use it)

    public Harddisk1D(){
        x = 0;
        r = 1;
    } 

    public Harddisk1D(double x0){
      x = x0;
    }

    public Harddisk1D(double x0, double r0){
      x = x0;
      r = r0;
    }
 

    public void move(double dx){
      x = x + dx; 
    }

    public double separation(Harddisk1D h){
      return h.x -x ;
    }

    public void draw(DrawingPanel myWorld, Graphics g) {
      double radius = r/2.0;
      // The pixel radius on each axis is the pixel distance between world coordinates r/2 and 0,
      // so the oval follows each axis's own scale.
      int pxRadius = Math.abs(myWorld.xToPix(radius)-myWorld.xToPix(0.0));
      int pyRadius = Math.abs(myWorld.yToPix(radius)-myWorld.yToPix(0.0));
      g.setColor(Color.red);
      int xpix = myWorld.xToPix(x)-pxRadius;
      int ypix = myWorld.yToPix(5.0)-pyRadius;
      g.fillOval(xpix,ypix,2*pxRadius,2*pyRadius);
      g.setColor(Color.black);
    }
}
