package hui.WangLandau.hd1D;

import java.awt.Color;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Random;

import org.opensourcephysics.display.Drawable;
import org.opensourcephysics.display.DrawingPanel;

/**
 * <p>Title: WangLandau1DPBC </p>
 *
 * <p>Description: Hard rod simulation, 1-D version, with PBC, add volume moves
 * for finding the density of states g(d2,L).</p>
 *
 * <p>d2 = < (x1-x2)^2 + (x2-x3)^2 + .. >
 *
 * use the Flat histogram (H(d2,L)) method for finding the density of states.
 *
 */

public class WangLandau1DPBC implements Drawable {
	/**
	 * Counts MC steps since the start or since the last reduction of f; doStep sets it back to 0
	 * on each flat histogram.
	 */
	int mcs; // mcs on each step in range from beginning to current

	int N; //number of rods on the lattice.
	int iterations; //number of times the modification factor has been reduced.
	Harddisk1D hd[]; // array of the N rods
	double rad;
	double L;
	double Lmin; // minimum valume for histogram
	double Lmax; // maximum valume for histogram

	/** density of states. index1: index for d2, index2: index for Volume */
	double g[][];
	int H[][]; //Histogram
  double marginal_g[]; // marginal g() for index2 (volume)
  int marginal_H[]; //marginal histogram
	int dx[]; //displacement moved
	double f; //modification factor: ln(f)=1
	double d2;
	double d2min, d2max; // min and max of d2, to build the histogram
	double binv; //L bin width
	double bind; //d2 bin width
	Random rnd;
	double disp = 0.2; //displacement move
	double lrate = 0.1; //length change rate

	int nx; //number of bins in x, size of array index1 of g[][].
	int ny; // number of bins in y, size of array index2 of g[][].
	boolean running = true;

	public WangLandau1DPBC() { //constructor, initialize varaibles here
		N = 20;
		L = 25.0;
		disp = 0.1;
		lrate = 0.1;
		rad = 1.0;
		binv = 0.1;
		bind = 1.0;
	}

  /**
   * The main action is initialize(), but this interface is can be revised
   * @param _n int
   * @param _lmin double
   * @param _lm double
   */
	public void initialize(int _n, double _lmin, double _lm) {
		N = _n;
    Lmin = _lmin;
    Lmax = _lm;
    L = (Lmin + Lmax)/2.0; //initial length

    // The midpoint falls below Lmin only when Lmax < Lmin, so this stops a reversed range.
    if (L < Lmin) { //make sure the initial L is not less than Lmin!
      System.out.println("Initial L out of boundary, L = " + L +
                         "\t Lmin = " + Lmin);
      System.exit(-1);
    }

    d2min = Lmin*Lmin/N; //d2 = L*L/N, made such a conclusion from the simmulation
    d2max = (Lmax - (N-1)*rad)*(Lmax - (N-1)*rad)+N*rad*rad; //estimates

    // Example with N=10, Lmin=10, Lmax=15, rad=1, bind=1: d2min=10, d2max=6*6+10=46, index 36, so
    // nx=38. Also ny=(15-10)/0.1+1=51.
    nx = index_d2(d2max) + 2; //2: add one for laggest d2max+1 for 0 index.
    ny = index_L(Lmax) + 1;  //from 0 to nbin, number of bins is nbin+1

    initialize();
	}

	/**
	 * The cast truncates toward zero. A value less than one bin below the minimum also gives 0;
	 * anything lower gives a negative index.
	 */
	public int index_L(double l) { //convert dimension of sysem into index
		return (int) ( (l - Lmin) / binv);
	}

	public int index_d2(double l) { //convert d2 to index
		return (int) ( (l - d2min) / bind);
	}

  /**
	 * initialize the data.
	 */
	public void initialize() {
		// allocate() sizes g and H from nx and ny, which only the three-argument initialize sets.
		allocate();
		makeLattice();
		// The seed is fixed, so every run repeats the same random sequence.
		rnd = new Random(10);
		// Each visit adds ln f = 1 to g until the first flat histogram.
		f = Math.exp(1.0);
		mcs = 0;
		iterations = 0;

		d2 = 0.0;
    for (int i=0; i<N; i++) {
      int j = (i+1)%N;
      double dx = separation(hd[i].x, hd[j].x);
      d2 += dx*dx;
    }

    for (int i = 0; i < nx; i++) {
      for (int j = 0; j < ny; j++) {
        g[i][j] = 0;
        H[i][j] = 0;
      }
    }

    System.out.println("Initial d2 = "+d2 + "\t" + nx + "\t" +ny);
	}


	/**
	 * to allocate memory
	 */
	public void allocate() {
		hd = new Harddisk1D[N];
		for (int i = 0; i < N; i++) {
			hd[i] = new Harddisk1D(0.0, rad);
		}

		g = new double[nx][ny];
		H = new int[nx][ny];
    marginal_g = new double[ny];
    marginal_H = new int[ny];
	}

	public void makeLattice() {
		// Even spacing of L/(N+1) leaves a wider gap across the periodic boundary. For example,
		// L=12.5 and N=10 put rods 1.136 apart.
		double dx = L / (N + 1);
		for (int i = 0; i < N; i++) {
			hd[i].move(dx * i);
		}
	}

	/**
	 * move randomly chosen rods in each mc time step
	 */
	void moveRods() { //periodic boundary condition added
                double xtrial=0;
		for (int steps = 0; steps < N; steps++) {
			int i = (int) (N * rnd.nextDouble());
			double r = rnd.nextDouble();
			// The step is uniform in [-disp/2, disp/2).
			double dx = disp * (r - 0.5);
			xtrial = hd[i].x + dx;
                        xtrial=pbc(xtrial); //periodic boundary condition

                        boolean moveable = false;
                         double dx1 = separation(hd[(i+1)%N].x, xtrial); //distance from the right rod.
                        double dx2 = separation( hd[(i - 1+N)%N].x, xtrial); //distance from the left rod.

                        // The centre must stay more than rad from both neighbours, measured by
                        // minimum image.
                        if (Math.abs(dx1)>rad && Math.abs(dx2) > rad)
                          moveable = true;

                        double dl = separation(hd[(i + 1) % N].x, hd[i].x);
                        double dr = separation(hd[(i - 1+N) % N].x, hd[i].x);
                        // Only the two bonds touching rod i change, so d2 is updated
                        // incrementally.
                        double d2trial = d2 + dx1*dx1 + dx2*dx2 - dl*dl - dr*dr;

			// accept reads the current d2 and L, so it must run before they are updated.
			if (moveable && accept(d2trial, L)) {
                          hd[i].x = xtrial;
                          d2 = d2trial;
			}
			// The state is recorded after every attempt, rejected or not.
			update_hist();
		} //one MCS
	}

	public void update_hist() {
		int id = index_d2(d2);
		g[id][index_L(L)] += Math.log(f);
		H[id][index_L(L)]++;
	}

	/**
	 * Only visited bins count. With none visited, no bin fails and the result is true.
	 */
	boolean isFlat() {
		int netH = 0;
		double numValues = 0.0;
		for (int i = 0; i < nx; i++) {
			for (int j = 0; j < ny; j++) {
				if (H[i][j] > 0) {
					netH += H[i][j]; //total Histogram value, only for valid points
					numValues += 1.0; //number of valid points in H
				}
			}
		}

		for (int i = 0; i < nx; i++) {
			for (int j = 0; j < ny; j++) {
				//the criteria is 80% of the average, only for visited points
				if (H[i][j] > 0 && H[i][j] < 0.8 * netH / numValues) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * changeLength
	 */
	void changeLength() {
		//for elongation changes
		if (rnd.nextDouble() > 0.5) { //attempt to increase length.
			// rate lies in [1, 1+lrate). Every separation scales by rate, so d2 scales by rate
			// squared.
			double rate = 1 + rnd.nextDouble() * lrate;
			double Ltrial = L * rate;
			double d2trial = d2*(rate*rate);

                        // An out-of-range trial is rejected, but the current state is still
                        // counted.
                        if (Ltrial > Lmax || Ltrial < Lmin) {
                          update_hist();
                          return;
                        }

			if (accept(d2trial, Ltrial)) {
				for (int j = 0; j < N; j++) { //go through all the rods
					hd[j].x *= rate; //all positions changed at this point
				}
                          d2 = d2trial;
				L = Ltrial;
			}
		} //add-end
		else { //attempt to reduce the length
			int i = (int) (rnd.nextDouble() * N);
			double frac = rnd.nextDouble();

			double Ltrial = L;
			double d2trial = d2;
                        double dx = 0;
                        // This is the raw difference, not the minimum image. When the left
                        // neighbour sits across the boundary, dx0 is negative and the move changes
                        // nothing.
                        double dx0 = hd[i].x - hd[(i - 1+N) % N].x;

                        if (dx0 > 0) {
                          // The gap shrinks by a fraction of its slack above rad, so the two rods
                          // keep at least rad apart. Example: dx0=2, rad=1, frac=0.5 gives dx=0.5,
                          // so L falls by 0.5 and d2 by 4-2.25=1.75.
                          dx = (dx0 - rad) * frac;
                          Ltrial = L - dx;
                          d2trial = d2 + (dx0-dx)*(dx0-dx) - dx0*dx0;
                        }

                        if (Ltrial > Lmin && accept(d2trial, Ltrial)) {
                          L = Ltrial;
                          d2 = d2trial;
                          // Every rod right of the left neighbour moves left by dx, so only the
                          // shrunk bond changes length, as d2trial assumes.
                          for (int j = i; j < N+i;j++) {
                            int k = j % N;
                            if (hd[k].x - hd[(i - 1 + N) % N].x > 0)
                                        hd[k].x -= dx;
			}
		}
                }
		// The state is counted whether the move was accepted or not.
		update_hist();
	} //end minus...

	/**
	 * accept
	 *
	 * @param d2trial double
	 * @param Ltrial double
	 * @return boolean
	 */
	public boolean accept(double d2trial, double Ltrial) {
		int id = index_d2(d2);
                int iL = index_L(L);
		int idtrial = index_d2(d2trial);
                int iLtrial = index_L(Ltrial);
		// Acceptance is min(1, g_old/g_new) written in ln g, so less-visited states are favoured.
		if (rnd.nextDouble() < Math.exp(g[id][iL] - g[idtrial][iLtrial])) {
			return true;
		}
		return false;
	}

	/**
	 * dostep
	 */
	public void doStep() {
		checkd2(); //always compute d2 from particle positions--no accumulated errors!
		// mcs advances even while paused.
		mcs++;
		if (!running) {
			return;
		}

		// One mcs is 100 sweeps of N rod moves, then one length move.
		for (int i = 0; i < 100; i++) {
			moveRods();
		}
		changeLength();

		// Flatness is tested only every 50 mcs.
		if (mcs % 50 != 0) {
			return;
		}

		if (isFlat()) {
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(3);
			//reduce the modification factor
			f = Math.sqrt(f);
			System.out.println("Rescaling f " + mcs + "\t" + f);
			Math.abs(f - 1.0);
			iterations++;
			// g is kept; only H and mcs restart for the next stage.
			mcs = 0;

			for (int i = 0; i < nx; i++) {
				for (int j = 0; j < ny; j++) {
					H[i][j] = 0;
				}
			}
		}
	}

	public void finishup() {
		double sum = 0;
		// Prints, for each volume bin, ln of the sum of g over the visited d2 bins (ln g > 0), taken
		// relative to the largest ln g so that exp stays finite; an unvisited bin prints 0.
		for (int i=0; i<ny; i++) {
			double max = 0;
			for (int j=0; j<nx; j++) {
				max = Math.max(max, g[j][i]);
			}
			for (int j=0; j<nx; j++) {
				if (g[j][i] > 0) sum += Math.exp(g[j][i] - max);
			}
                        System.out.println(i + "\t" + (sum > 0 ? max + Math.log(sum) : 0));
			sum = 0;
		}
	}

	/**
	 * checkd2
	 */
	public boolean checkd2() {
		double d2t = 0.0;
		for (int i=0; i<N;i++) {
			int j = (i+1)%N;
			double dx = separation(hd[i].x, hd[j].x);
			d2t += dx*dx;
		}
		// The running d2 is replaced by the exact value from the positions.
		d2 = d2t;
		return false;
	}

  //wrap a position back into [0, L]
  public double pbc(double x) {
    // One wrap is enough only for x within one L of [0, L].
    if (x > L)
      return x -L;
    else
      if (x<0)
        return x+L;
      else
        return x;
  }

  public double separation(double x1, double xtrial) { //minimum image separation under PBC
    double dx = x1-xtrial;
    // The result lies in [-L/2, L/2].
    if (dx > 0.5*L)
      return dx - L;
    else
      if (dx < -0.5*L)
        return dx + L;
      else
        return dx;
    }


	/**
	 * draw
	 *
	 * @param myWorld DrawingPanel
	 * @param g Graphics
	 */
	public void draw(DrawingPanel myWorld, Graphics g) {
		for (int i = 0; i < N; i++) {
			hd[i].draw(myWorld, g);
		}

		g.setColor(Color.black);

		int xpix = myWorld.xToPix(0.0);
		int ypix = myWorld.yToPix(10.0);
		int lx = myWorld.xToPix(L) - myWorld.xToPix(0.0);
                // The box is drawn 10 world units tall.
                int ly = myWorld.yToPix(0) - myWorld.yToPix(10);

		g.drawRect(xpix, ypix, lx, ly);

		g.setColor(Color.red);

		double radius = 0.5;
		int pxRadius = Math.abs(myWorld.xToPix(radius) - myWorld.xToPix(0.0));
		int pyRadius = Math.abs(myWorld.yToPix(radius) - myWorld.yToPix(0.0));

		g.setColor(Color.green);

		// Green markers are drawn at x=L and x=-1, at height 5.
		xpix = myWorld.xToPix(L) - pxRadius;
		ypix = myWorld.yToPix(5) - pyRadius;
		g.fillOval(xpix, ypix, 2 * pxRadius, 2 * pyRadius);

                 xpix = myWorld.xToPix(-1) - pxRadius;
                ypix = myWorld.yToPix(5) - pyRadius;
                g.fillOval(xpix, ypix, 2 * pxRadius, 2 * pyRadius);
	}
}
