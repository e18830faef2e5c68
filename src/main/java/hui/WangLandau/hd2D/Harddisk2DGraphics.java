/*
 * Lets a disk be drawn on an Open Source Physics drawing panel; the constructors pass straight to
 * the disk class, and draw paints a filled oval colored by id.
 */
package hui.WangLandau.hd2D;

import java.awt.Color;
import java.awt.Graphics;

import org.opensourcephysics.display.Drawable;
import org.opensourcephysics.display.DrawingPanel;

public class Harddisk2DGraphics extends Harddisk2D   implements Drawable {
  public Harddisk2DGraphics(){ 	super();}

  public Harddisk2DGraphics(double xInit, double yInit) {
    super(xInit,yInit);
  }
  /**Constructor specifying  size and location of a disk.	*/
  public Harddisk2DGraphics(double xInit, double yInit, double rInit) {
    super(xInit,yInit,rInit);
  }
/** Constructor specifying  size,index and location of a disk. */
  public Harddisk2DGraphics(int newId, double xInit, double yInit, double rInit) {
    super(newId,xInit,yInit,rInit);
  }

  public void draw(DrawingPanel myWorld, Graphics g) {
    // Half of r is used as the radius, so the drawn diameter equals r in world units; pixel radii
    // are found separately for x and y, so unequal axis scales give an ellipse.
    double radius=r/2;
    int pxRadius=Math.abs(myWorld.xToPix(radius)-myWorld.xToPix(0.0) );
    int pyRadius=Math.abs(myWorld.yToPix(radius)-myWorld.yToPix(0.0) );

    Color c=new Color(250,0,0);
    if (id==10) c=new Color(0,255,0);
    if (id==50) c=new Color(0,0,255);
    if (id==300) c=new Color(0,255,200);
    if (id==400) c=new Color(200,20,100);

    g.setColor(c);
    // fillOval takes the top-left corner, so the center is shifted back by the pixel radius.
    int xpix=myWorld.xToPix(x)-pxRadius;
    int ypix=myWorld.yToPix(y)-pyRadius;
    g.fillOval( xpix, ypix, 2*pxRadius,2*pyRadius );
  }
}
