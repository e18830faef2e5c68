package hui.WangLandau.hd1D;

import java.awt.Color;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Random;

import org.opensourcephysics.display.Drawable;
import org.opensourcephysics.display.DrawingPanel;

public class WangLandau1D implements Drawable{
    /**
     * We try to apply the Wang-Landau algorithm to identify the equation of state for N hard rods
     * confined to a 1D space. We try to reproduce the equation of state using all possible values of
     * the energy and length of the box
     */

    int mcs; 
    int N =10;      //number of particles

    int iterations; //number of WL iterations attempted

    Harddisk1D hd[];      //array of hard discs
    double rad;//radius of the rod, all are the same

    double L;         //length of the box in dimensionless units (nd R)
    double Lmin;      //smallest length box
    double Lmax;      //largest length box

    /**
     * Holds ln g: each visit adds ln f rather than multiplying g by f.
     */
    double g[][];     //the density of states, binned in d2 and L, note that since there is only one coordinate changing, it looks like 1D
    int H[][];        //the histogram, binned in d2 and L
    
    double marginal_g[];     //the marginal density of states 
    int marginal_H[];        //the marginal histogram 


    int dx[];

    double f; 

    double d2;              //the energy of the system, i.e. sum_i (x_i - x_{i+1})^2
    double binv, bind;              //the binSize

    Random rnd;
 
    double disp = 0.2;      // maximum displacement of particles
    double lrate = 0.1;      // maximum relative change of the box length

    int nx;                     // the number of bins
    int ny;
    boolean running = true;     // is the simulation running?

    public WangLandau1D(){
      N = 20; 
      L = 25; 
      disp = 0.1;
      lrate = 0.1;
      rad = 1;
      binv = 0.2;
      bind = 0.5;
    }

    public void initialize(int _n, double _lmin, double _lm){
      N = _n;
      Lmin = _lmin;
      Lmax = _lm;

      L = Lmax - rad; //the container will run from 0 to  (Lmax - rad)

      initialize();
    }

    public void initialize(){
      allocate();
      makeLattice();
      // Fixed seed for repeatable steps; moveRods picks its rod with Math.random instead.
      rnd = new Random(1);    
      // ln f starts at 1, and each square root at flatness halves it: 1, 0.5, 0.25, ...
      f = Math.exp(1); 
      mcs = 0;
      iterations = 0;
      d2 = 0;
      for (int i = 0; i < N-1; i++){
          int j = i+1;
          double dx = hd[i].x - hd[j].x;
          d2+=dx*dx;
      }
      
      for (int i = 0; i < nx; i++){
          for (int j = 0; j < ny; j++){
            g[i][j] = 0;
            H[i][j] = 0;
          }
      }
      
      System.out.println("Initial d2 = "+d2 + "\t" +nx+"\t"+ny);

    }

    public void allocate(){
      hd = new Harddisk1D[N];

      //initalize harddisks
      for (int i = 0; i < N; i++){
        hd[i] = new Harddisk1D(0,rad);
      }
      // Example with Lmax=25, N=20, rad=1, bind=0.5: ((25-19)^2 + 20)/0.5 = 112 d2 bins.
      nx = (int)( ((Lmax-(N-1)*rad)*(Lmax-(N-1)*rad) + N*rad*rad)/bind );  //the maximum value of d2, this should be good 
      // Example with Lmax=25, binv=0.2: 126 length bins.
      ny=(int)(Lmax/binv)+1;                                        //the maximum length, note that the discs must be separated
      g = new double[nx][ny];
      H = new int[nx][ny];
      
      marginal_g = new double[ny];
      marginal_H = new int[ny];

    }

    public void makeLattice(){
      // move adds to x, so this relies on every rod starting at 0 after allocate. Example: L=24,
      // N=20 gives spacing 24/21 = 1.14 > rad, so neighbours start apart, with the first rod at 0.
      double dx = L/(N+1);
      for (int i = 0; i < N; i++){
        //FIXME : or start with dense hard rods...?
        hd[i].move(dx*i);
      }
    }

    public double separation(Harddisk1D h1, Harddisk1D h2){
      return h1.separation(h2);
    }
    
    public double separation(Harddisk1D h1, double xtrial){
      return h1.x - xtrial;
    }
    
    public double separation(double x1, double xtrial){
      return x1 - xtrial;
    }
    
    void moveRods(){

        //FIXME : if we were smarter we would only do moves withing the square wells
        
        double xtrial=0.0;
        // N single-rod attempts; each shift is uniform in [-disp/2, disp/2).
        for (int steps = 0; steps< N; steps++){
          int i = (int)(N*Math.random());         
          double r = rnd.nextDouble();
          double dx = disp*(r-0.5);
          xtrial = hd[i].x+dx;
          boolean moveable = false;
          double d2trial;
          
    
          if (i==0){
            double dx1 = separation(hd[i+1], xtrial); 
            // The first rod must also stay right of the wall at 0.
            if (Math.abs(dx1) > rad && xtrial>0) moveable=true;
            
            double dr = separation(hd[i+1], hd[i]);
            // Only the bonds touching rod i change, so d2 is updated by difference.
            d2trial = d2+(dx1*dx1 - dr*dr);
          }
          else if (i==N-1){
            double dx1 = separation(hd[i-1], xtrial); 
            // The last rod must keep more than rad from the right wall; walls add nothing to d2.
            double dx2 =separation(L,xtrial); 
            
            if (Math.abs(dx1) > rad && Math.abs(dx2)>rad) moveable=true;
            
            double dl = separation(hd[i-1], hd[i]);
            d2trial = d2+(dx1*dx1 - dl*dl);
          }
          else{
            
            double dx1 = separation(hd[i+1], xtrial);  
            double dx2 = separation(hd[i-1], xtrial); 
            if (Math.abs(dx1) > rad && Math.abs(dx2)>rad) moveable=true;
            
            double dl = separation(hd[i+1], hd[i]);
            double dr = separation(hd[i-1], hd[i]);

            d2trial = d2+(dx1*dx1+dx2*dx2 - dl*dl - dr*dr);
          }
          
          if (moveable && accept(d2trial, L)) {
            hd[i].x=xtrial;
            d2=d2trial;
          }
          // The current bin is counted after every attempt, accepted or not.
          g[(int)(d2/bind)][(int)(L/binv)] += Math.log(f);
          H[(int)(d2/bind)][(int)(L/binv)] ++;
        } 

    }

    boolean isFlat(){
    /**
     * check if for any visited bin, the histogram is too low
     */
    
      int netH = 0;
      double numValues = 0;
      
      for (int i = 0; i < nx; i++){
        for (int j = 0; j < ny; j++){
          if (H[i][j] >0){
              netH += H[i][j];
              numValues+=1.0;
          }
        }
      }
      for (int i = 0; i < nx; i++){
        for (int j = 0; j < ny; j++){
          // Flat means every visited bin reaches 0.8 of the mean over visited bins. Example:
          // counts 10, 10, 7 give a threshold of 7.2, so 7 fails. Unvisited bins are ignored, and
          // an empty histogram counts as flat.
          if (H[i][j]>0 && H[i][j] <0.8* netH/numValues ) 
              return false;
        }
      }

      return true;
    }

    void changeLength(){

      if (rnd.nextDouble() > 0.5) {
        //expand the space by a random rate
      
        double rate = 1+rnd.nextDouble()*lrate;
        double Ltrial = L*rate;
        // Scaling every position by rate scales every squared gap by rate^2.
        double d2trial = d2*(rate*rate);
        if (Ltrial > Lmax || Ltrial < Lmin) {
          g[(int)(d2/bind)][(int)(L/binv)] += Math.log(f);
          H[(int)(d2/bind)][(int)(L/binv)] ++;
          // A rejected out-of-range trial counts the current bin here and returns, so the count
          // below is not also applied.
          return;
        }
        if ( accept(d2trial,Ltrial ) ){
          for (int j=0; j< N; j++) hd[j].x *= rate;
          d2 = d2trial;
          L = Ltrial;
          // Recomputes d2 from positions so the scaled value does not drift.
          checkd2();         
        }
      }
      else{
        //remove space from a randomly chosen gap between discs or walls
        
        int i = (int) (rnd.nextDouble()*(N+1)); //note that i can be N, ie outside the array
        double frac = (rnd.nextDouble()); //the fraction of the original space by which we want the confined domain to shrink
        double dx; //deviation in x of the inner hd's inside the wall
        double Ltrial; // trial length
        double d2trial;
        if (i == N) {
          //NN only for the case when rod i is next to the wall on the right
          dx = L - hd[N-1].x - rad; 
          dx = dx*frac;
          Ltrial = L - dx; //the move is accepitble only if the box is contracted
          // Only the right wall moves; no rod moves, so d2 is unchanged.
          d2trial = d2;
        } else if (i==0) {
          //NN only for rod on the left wall
          dx = hd[i].x;  //hd[i].x - 0
          dx = dx*frac;
          Ltrial = L - dx;
          // All rods shift left together, so their gaps and d2 are unchanged.
          d2trial = d2;
        }else{  
            //NN's for the case of rods in the middle of nothing
            dx = hd[i].x - hd[i-1].x - rad;
            dx = dx*frac;
            Ltrial = L - dx;
            // Rods i..N-1 shift left, so only the bond between rods i-1 and i shrinks.
            d2trial = d2 + (hd[i].x - hd[i-1].x - dx)*(hd[i].x -hd[i-1].x - dx) - (hd[i].x - hd[i-1].x)*(hd[i].x - hd[i-1].x);
        }
        
        // accept is evaluated first, so it draws a random number even when Ltrial <= Lmin.
        if (accept(d2trial, Ltrial) && Ltrial> Lmin){
              L = Ltrial;
              d2 = d2trial;
              if (i !=N) for (int j = i; j < N; j++) hd[j].x -= dx;
        }
        
      }
      
      g[(int)(d2/bind)][(int)(L/binv)] += Math.log(f);
      H[(int)(d2/bind)][(int)(L/binv)] ++;
    }
    
    /**
     * Wang-Landau acceptance test for moving from the current (d2, L) bin to the trial bin
     */
    public boolean accept(double d2trial, double Ltrial){
      int id = (int)(d2/bind);
      int iL = (int)(L/binv);
      int idtrial=(int)(d2trial/bind);
      int iLtrial = (int)(Ltrial/binv); 
      if (idtrial>nx-1)     System.out.println("d2 out of range "+d2trial);
      if (iLtrial>ny-1)     System.out.println("L out of range "+Ltrial);
      // Acceptance is exp(ln g(current) - ln g(trial)), which is always accepted when the trial
      // bin has a lower g. Out-of-range indices are printed before this lookup.
      if (rnd.nextDouble() < Math.exp(g[id][iL] - g[idtrial][iLtrial])) return true;
      else return false;
    }

    public void doStep() {

        // mcs counts even while the simulation is paused.
        mcs++;
        if (!running) return;

        // 100 rounds of N rod moves per length move.
        for (int i = 0; i < 100; i++) moveRods();

        changeLength();

        // Flatness is checked only every 50 steps.
        if (mcs % 50 != 0) return;
        
        if (isFlat()){

          NumberFormat nf = NumberFormat.getInstance();
          nf.setMaximumFractionDigits(3);

          f = Math.sqrt(f);
          System.out.println("Rescaling f " + mcs + "\t"+f);
          double diff = Math.abs(f -1.0);

          iterations++;
          mcs = 0;

          for (int i = 0; i < nx; i++){

              for (int j = 0; j < ny; j++){

                // Only H is cleared; g keeps accumulating across iterations.
                H[i][j]=0; 
              }

          }
         }

    }

    public void finishup(){
      double sum = 0;
      for (int i = 0; i <ny; i++){
          // For each length bin, ln of the sum of g over the visited d2 bins (ln g > 0), taken
          // relative to the largest ln g so that exp stays finite; an unvisited L bin prints 0.
          double max = 0;
          for (int j = 0; j<nx; j++) max = Math.max(max, g[j][i]);
          for (int j = 0; j<nx; j++) if (g[j][i]>0) sum+=Math.exp(g[j][i]-max);
          System.out.println(i+"\t"+(sum>0 ? max+Math.log(sum) : 0));
          sum =0;
      }
    }

    public void checkd2(){
      double d2t=0;
        for (int i = 0; i < N-1; i++){
          int j = i+1;
          double dx = hd[i].x - hd[j].x;
          d2t+=dx*dx;
         }
      
      d2 = d2t;

    }
    
    public void draw(DrawingPanel myWorld, Graphics g) { 
        /**
        * for plotting onto DrawingPanel
        */
        for (int i = 0; i< N; i++) hd[i].draw(myWorld,g);
        g.setColor(Color.black);
      
        //draw the domain walls
        int xpix = myWorld.xToPix(0.0);
        int ypix = myWorld.yToPix(10.0);
        int lx = myWorld.xToPix(L)-myWorld.xToPix(0.0);
        int ly = myWorld.yToPix(0.0)-myWorld.yToPix(10.0);
      
        g.drawRect(xpix, ypix, lx,ly);


        //draw the discs at the walls
        g.setColor(Color.red);
        double radius = 0.5;
        int pxRadius = Math.abs(myWorld.xToPix(radius)-myWorld.xToPix(0.0));
        int pyRadius = Math.abs(myWorld.yToPix(radius)-myWorld.yToPix(0.0));
        
        //bright green color
        g.setColor(Color.green);
        //right wall
        xpix = myWorld.xToPix(L)-pxRadius;
        ypix = myWorld.yToPix(5.0)-pyRadius;
        g.fillOval(xpix,ypix,2*pxRadius,2*pyRadius);
        
        //left wall
        xpix = myWorld.xToPix(-1)-pxRadius;
        ypix = myWorld.yToPix(5.0)-pyRadius;
        g.fillOval(xpix,ypix,2*pxRadius,2*pyRadius);
    }
}
