/*
 * Models one disk in the plane by its center, radius and id, with a neighbor list that addnb fills
 * slot by slot and reset_list clears; separation gives the distance between two centers.
 */
package hui.WangLandau.hd2D;

import hui.Math.Complex;

public class Harddisk2D{
  double x;
  double y;
  double r=1.0;
  double r2=r*r;
  /**
   * Unused slots hold -1 after reset_list; ptr is both the next free slot and the number of stored
   * neighbors.
   */
  int[] nblist = new int[100];
  int ptr=0;
  int id;
  Complex phi=new Complex(0,0);


  public Harddisk2D(){	id = 0;		x=0.0;		y=0.0;		r=1.0; ptr =0;      reset_list();}

  public Harddisk2D(double xInit, double yInit) {
    r=1.0;
    ptr=0;
    x=xInit;
    y=yInit;
    reset_list();
  }
  public Harddisk2D(double xInit, double yInit, double rInit) {
    r=rInit;
    ptr=0;
    x=xInit;
    y=yInit;
    reset_list();
  }

  public Harddisk2D(int newId, double xInit, double yInit, double rInit) {
    id=newId;
    r=rInit;
    ptr=0;
    x=xInit;
    y=yInit;
    reset_list();
  }

  public void move(double dx,double dy) {
    x+=dx;
    y+=dy;
  }
  public void reset_list( ) {
    int j=0;
    for (j=0;j < nblist.length; j++)
      nblist[j] = -1;
    ptr=0;
  }


  public void addnb(int nb) {
    // Stops the program once 100 neighbors are stored: after the hundredth addnb, ptr is 100, so
    // the next call exits.
    if(ptr > nblist.length-1) {
      System.out.println("NB list full!");
      System.exit(-1);
    }
    else {
      nblist[ptr]=nb;
      ptr++;
    }
  }

  public double separation(Harddisk2D h) {
    double dx=h.x-x;
    double dy=h.y-y;
    return Math.sqrt(dx*dx+dy*dy);
  }
}
