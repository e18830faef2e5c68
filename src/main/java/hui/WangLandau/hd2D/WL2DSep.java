/*
 * Estimates a log density of states g over bins of a bond-orientational order parameter phi and of
 * the reduced area v, using Wang-Landau flat-histogram Monte Carlo for N hard disks in a periodic
 * rectangular box. A separate one-dimensional gv over v weights the volume moves. initialize(int)
 * must run first: it sizes the box and cutoffs and creates the disks, then initialize() lays a
 * lattice, builds neighbor lists and drives phi into its window. Each doStep is one sweep of disk
 * moves plus random volume moves, and every 2000 sweeps flat histograms shrink f or fv until their
 * logs fall below accuracy. del_phi and accept keep phi, phi_c and nconnections current
 * incrementally, and calculate_phi resynchronises them every 10 sweeps.
 */
package hui.WangLandau.hd2D;

import hui.Math.Complex;

import java.util.Random;

public class WL2DSep {
	/**
	 * Sweeps done by doStep; sets the every-10 and every-2000 schedules and the larger volume step
	 * in changeLength.
	 */
	int mcs;
	int N;
	//number of completed WL iterations
	int iterations;
	Harddisk2DGraphics[] hd;
	double rad, rad2;
	double f; //modification factor for g
	double Lx, Ly, Lmax;
	/**
	 * Lx/Ly of 2/sqrt(3) fits a triangular lattice with equal rows and columns: n columns span
	 * n·a, n rows span n·a·sqrt(3)/2.
	 */
	double aratio = 2.0/Math.sqrt(3.0);
	/**
	 * rc decides which pairs count as bonds in phi; rcell is the wider neighbor-list range. Both
	 * scale with the box.
	 */
	double rc, rc2;
	double rcell, rcell2;
	double phi;
	/**
	 * Sum of e^(6iθ) over every bond in both directions; phi_c_trial holds the sum for a pending
	 * disk move until accept copies it in.
	 */
	Complex phi_c = new Complex();
	Complex phi_c_trial = new Complex();
	/**
	 * Bonds within rc, counted once per direction and so twice per pair.
	 */
	int nconnections;
	int nconn_trial;
	/**
	 * ln g indexed [phi bin][v bin], with H counting visits; gv and Hv do the same over v alone.
	 */
	double[][] g;
	int[][] H;
	double[] gv;
	int[] Hv;
	double fv;
	/**
	 * Reduced area at close packing: rad acts as the contact distance, and a triangular lattice of
	 * spacing rad gives rad²·sqrt(3)/2 per disk, so initialize() raises v_low to this.
	 */
	double vmax = Math.sqrt(3.0)/2.0;
	double v, v_low, v_high;
	double phi_low, phi_high;
	int nphi, nv;
	double binv, binphi;
	Random rnd;
	double disp;
	/**
	 * running false makes doStep do nothing; while scanning is true, fv is never reduced.
	 */
	boolean running = true;
	boolean scanning = true;
	//for volume switch
	double vc=0, vh=0;
	double accuracy = 0.00000001;
	double fscan = 0.0001;
	/**
	 * Chance of a volume move after each disk move; the negative value scan sets disables them, as
	 * nextDouble is never below zero.
	 */
	double vol_freq;

	public WL2DSep() {
		disp = 0.05;
		rad = 1.0;
		rad2 = rad*rad;
		phi_low = 0.5;
		phi_high = 1.0;
		v_low = 0.2;
		v_high = vmax;
		binv = 0.001;
		binphi = 0.02;
		// Updates add ln f and ln fv, so these start at 0.001 and 1.
		f = Math.exp(0.001);
		fv = Math.exp(1.0);
	}
	
	public void initialize(int _n) {
		N = _n;
		vol_freq = 0.2;
		// Starts one bin below v_high because v_inbounds is strict; Lx·Ly = N·rad²·v with Lx/Ly =
		// aratio, e.g. N = 100, v = 0.865 give Lx ≈ 9.99, Ly ≈ 8.65.
		v = v_high - binv;
		double l = N*rad*rad*v;
		l *= aratio;
		l = Math.sqrt(l);
		Lx = l;
		Ly = l/aratio;
		Lmax = N*rad*rad*v_low;
		Lmax *= aratio;
		Lmax = Math.sqrt(Lmax);
		System.out.println("#V_low " + v_low + " V_high " + v_high);
		System.out.println("#Lmax = " + Lmax + "\tLx = " + Lx + " Ly = " + Ly);

		//calculate rc and rcell;
		double ratio = get_v()/this.vmax;
		ratio = Math.sqrt(ratio);
		rc = 1.5*ratio*rad;
		rc2 = rc*rc;
		rcell = 2.3*ratio*rad;
		rcell2 = rcell*rcell;
		System.out.println("#Rc = " + rc + "\tRcell = " + rcell);
		
		// The disks must exist before initialize(), whose makeLattice writes their positions.
		hd = new Harddisk2DGraphics[N];
		for(int i=0; i<N; i++) {
			hd[i] = new Harddisk2DGraphics(i, 0, 0, rad);
		}
		
		System.out.println("# Starting from phi = " + phi);
		// v_low is checked as initialize() raises it to at least vmax
		if(Math.max(v_low, vmax) >= v_high) {
			System.out.println("v_high is not above v_low");
			System.exit(-1);
		}
		if(phi_low > phi_high) {
			System.out.println("Phi_high is lower than phi_low");
			System.exit(-1);
		}
		initialize();
		// phi is known only after initialize(), whose Startup() looks for it inside the window
		if(phi < phi_low || phi > phi_high) {
			System.out.println("Phi is not in the bounds");
			System.exit(-1);
		}
	}
	
	public void initialize() {
		running = true;
		scanning = true;
		f = Math.exp(0.001);
		fv = Math.exp(1.0);
		mcs = 0;
		iterations = 0;
		phi = 0;
		if(v_low < vmax) {
			v_low = vmax;
			System.out.println("#Setting the lowest v to be " + vmax);
		}
		// Seed 1 gives every run the same random sequence.
		rnd = new Random(1);
		makeLattice();
		setup_nblist();
		calculate_phi();
		Startup();
		// Recomputes phi from scratch after Startup's incremental updates.
		calculate_phi();
	}
	
	public void step() {
		for(int steps=0; steps < N; steps++) {
			//MC moves
			moveDisks();
			//volume move
			if(rnd.nextDouble() < vol_freq)
				changeLength();
		}
	}
	
	public void doStep() {
		if(!running)
			return;
		// Neighbor lists go stale as disks drift and phi gathers round-off from incremental
		// updates, so both are rebuilt every 10 sweeps.
		if(mcs%10 == 0) {
			setup_nblist();
			calculate_phi();
		}
		mcs++;
		step();
		if(mcs%2000 != 0)
			return;
		if(isFlat()) {
			//update multiplier
			f = Math.sqrt(f);
			System.out.println();
			System.out.println("*************************************");
			System.out.println("MCS = " + mcs);
			System.out.println("v: " + v_low + "\t" + v_high + "\t Phi: " + phi_low + "\t" + phi_high + " Rescaling f; log(f) = " + Math.log(f));
			System.out.println("Acceptance ratio = " + vh/vc);
			//check accuracy
			if(Math.log(f) < accuracy) {
				//finished
				running = false;
			}
			//clean histogram
			iterations++;
			for(int i=0; i<nphi; i++)
				for(int j=0; j<nv; j++)
					H[i][j] = 0;
		} 
		//checking volume flatness
		if(!scanning && isvFlat(0.2)) {
			fv = Math.sqrt(fv);
			//update multiplier
			System.out.println("FV");
			System.out.println("*************************************");
			System.out.println("MCS = " + mcs);
			System.out.println("v: " + v_low + "\t" + v_high + "\t Phi: " + phi_low + "\t" + phi_high + " Rescaling f; log(fv) = " + Math.log(fv));
			System.out.println("Acceptance ratio = " + vh/vc);
			//check accuracy
			if(Math.log(fv) < accuracy) {
				//finished
				running = false;
			}
			//clean histogram
			iterations++;
			for(int j=0; j<nv; j++)
				Hv[j] = 0;
		}
				
	}
	
	/**
	 * Only a trial with no neighbor overlap, phi strictly inside the window and a passing rule is
	 * applied; either way the current state's bin is counted.
	 */
	public void moveDisks() {
		//particle
		int i = (int)(N*rnd.nextDouble());
		//displacement
		double r = rnd.nextDouble();
		double dx = disp*(2.0*r-1.0);
		r = rnd.nextDouble();
		double dy = disp*(2.0*r-1.0);
		double xtrial = hd[i].x + dx;
		double ytrial = hd[i].y + dy;
		// Wrapping once suffices while disp is below the box length.
		xtrial = pbc(xtrial, Lx);
		ytrial = pbc(ytrial, Ly);
		//check if moveable
		if(moveable(i, xtrial, ytrial)) {
			double dphi = del_phi(hd[i], xtrial, ytrial);
			double ptrial = phi + dphi;
			//check bounds
			if(!phi_inbounds(ptrial)) {
			} else {
				//rule
				if(rule(ptrial, get_v())) {
					//accept move
					accept(i, xtrial, ytrial, ptrial, Lx, Ly);
				}
			}
		}
		//update histogram
		update_hist();
	}
	
	//volume change move
	void changeLength() {
		//yita > 1, v increases
		//yita < 1, v decreases
		double yita = 0;
		vc+=1;
		double bin = binv;
		// On sweeps whose count is a multiple of 10, v steps by five bins instead of one.
		if(mcs%10==0) {
			bin = 5*binv;
		}
		double vt;
		if(rnd.nextDouble() > 0.5)
			vt = v + bin;
		else 
			vt = v - bin;
		// yita = sqrt(vt/v) is the length factor; e.g. v = 0.85 to vt = 0.851 gives yita ≈
		// 1.000588.
		yita = v/vt;
		yita = Math.sqrt(1.0/yita);
		double lx = Lx * yita;
		double ly = Ly * yita;
		//check bounds
		if(!v_inbounds(vt)) {
			update_histv();
			return;
		}
		//check overlaps: only changed when yita < 1
		if(overlap(yita, lx, ly)) {
			update_histv();
			return;
		}
		//Metropolis rule
		if(rule(vt)) {
			//accept move
			vh++;
			Lx = lx;
			Ly = ly;
			v = vt;
			// Scaling positions, box and cutoffs together keeps bond angles and the set of bonds
			// within rc unchanged, so phi and the neighbor lists need no update.
			for(int i=0; i<N; i++) {
				hd[i].x *= yita;
				hd[i].y *= yita;
			}
			update_rc(yita);
		}
		update_histv();
	}
	
	public void allocate_gh() {
		// Arrays get one extra slot so the index of exactly phi_high or v_high stays in range.
		// The margin keeps a window of whole bins from losing its last bin to round-off:
		// (0.3 - 0.2) / 0.02 is 4.999...
		nphi = index_phi(phi_high + 1e-9);
		nv = index_v(v_high);
		//nphi stands for number of bins
		g = new double[nphi+1][nv+1];
		H = new int[nphi+1][nv+1];
		gv = new double[nv+1];
		Hv = new int[nv+1];
		for(int i=0; i<nphi; i++) {
			for(int j=0; j<nv; j++) {
				g[i][j] = 0.0;
				H[i][j] = 0;
				gv[j] = 0;
				Hv[j] = 0;
			}
		}
		System.out.println("# of bins, nphi " + nphi + "\tnv " + nv);
	}
	
	public void makeLattice() {
		// nx disks per row at spacing rad·yita, with yita = Lx/nx capped at 1.2; odd rows shift
		// half a spacing and rows sit sqrt(3)/2 spacing apart. E.g. Lx = 9.99: nx = 9, yita ≈
		// 1.11.
		int nx = (int)(Lx/rad);
		double yita = Lx/nx;
		if(yita > 1.2)
			yita = 1.2;
		System.out.println("#Nx = " + nx + "\tyita = " + yita);
		for(int i=0; i<N; i++) {
			//hexagonal lattice
			hd[i].x = (i%nx + (i/nx)%2 *0.5)*rad*yita;
			hd[i].y = (i/nx)*rad*yita*Math.sqrt(3)/2;
			hd[i].r = rad;
		}
	}
	
	public void Startup() {
		double p_low = this.phi_low;
		double p_high = this.phi_high;
		// With the window widened to [0,1], the g gathered meanwhile steers rule toward unvisited
		// phi bins.
		this.phi_low = 0.0;
		this.phi_high = 1.0;
		//allocate histogram
		allocate_gh();
		// Every 100 moves it restores the saved window and reallocates if phi lies strictly inside
		// it; otherwise it rebuilds lists and recomputes phi.
		for(int i=0; i<1000000; i++) {
			moveDisks();
			if(i %100 == 0) {
				if(this.phi < p_high && this.phi > p_low) {
					this.phi_low = p_low;
					this.phi_high = p_high;
					allocate_gh();
					return;
				}
				setup_nblist();
				calculate_phi();
			}
		}
		System.out.println("#Failed to initialize system in bounds of phi, quitting ...");
		System.exit(-1);
	}
	
	public void scan() {
		double tvol_freq = vol_freq;
		double tv = v;
		//no volume moves
		vol_freq = -1;
		//no changing
		scanning = true;
		while(v < v_high) {
			f = Math.exp(0.001);
			// From ln f = 0.001, four halvings reach 0.0000625, at most fscan.
			while(Math.log(f)>fscan)
				doStep();
			//update g
			int i = index_v(v);
			set_v(v + binv);
			int j = index_v(v);
			// The next column starts from this column's estimate.
			for(int k=0; k<nphi; k++)
				g[k][j] = g[k][i];
		}
		// The downward pass begins one bin below the start, as the upward pass covered that
		// column.
		set_v(tv - binv);
		while(v > v_low){
			f = Math.exp(0.001);
			while(Math.log(f)>fscan)
				doStep();
			//update g
			int i = index_v(v);
			set_v(v - binv);
			int j = index_v(v);
			for(int k=0; k<nphi; k++)
				g[k][j] = g[k][i];
		}
		vol_freq = tvol_freq;
		set_v(tv);
		// The main run resumes with ln f = fscan.
		f = Math.exp(fscan);
		//start changing
		scanning = false;
	}
	
	public void setup_nblist() {
		nconnections = 0;
		int i, j;
		for(i=0; i<N; i++) {
			// -1 marks each list's end, which every traversal loop relies on.
			for(j=0; j<hd[i].nblist.length; j++)
				hd[i].nblist[j] = -1;
			hd[i].ptr = 0;
		}
		for(i=0; i<N; i++) {
			//prevent duplication
			for(j=i+1; j<N; j++) {
				double dr2 = separation2(hd[i], hd[j]);
				if(dr2 < rcell2) {
					hd[i].addnb(j);
					hd[j].addnb(i);
					if(dr2 < rc2) {
						nconnections+=2;
					}
				}
			}
		}
	}
	
	public double calculate_phi() {
		phi_c = phi_c.mult(0);
		nconnections = 0;
		// Each pair is visited from both disks; θ and θ+π give the same e^(6iθ), so each bond adds
		// its term twice.
		for(int i=0; i<N; i++) {
			hd[i].phi = hd[i].phi.mult(0);
			int j=0;
			while(hd[i].nblist[j] != -1) {
				int nb = hd[i].nblist[j];
				// j advances before the cutoff test so continue cannot loop forever.
				j++;
				double dr2 = separation2(hd[i], hd[nb]);
				if(dr2>rc2) continue;
				double dx = separation(hd[i].x - hd[nb].x, Lx);
				double dy = separation(hd[i].y - hd[nb].y, Ly);
				//reference ray
				double dx1 = 1;
				double dy1 = 0;
				double th = cal_th(dx, dy, dx1, dy1);
				Complex t = new Complex(Math.cos(6*th), Math.sin(6*th));
				hd[i].phi = hd[i].phi.add(t);
				nconnections += 1;
			}
			phi_c = phi_c.add(hd[i].phi);
		}
		phi = Complex.norm(phi_c);
		// With no bonds the divisor is zero and the double result is not finite.
		phi /= (nconnections*nconnections);
		return phi;
	}
	
	//calculation the angle between two rays
	public double cal_th(double x1, double y1, double x2, double y2) {
		// With reference ray (1, 0) the second term is zero, so callers get the bond angle itself.
		return Math.atan2(y1, x1)-Math.atan2(y2, x2);
	}
	
	/**
	 * Returns trial phi minus current phi for moving h to (x0, y0), leaving the trial sum and
	 * count in phi_c_trial and nconn_trial.
	 */
	public double del_phi(Harddisk2D h, double x0, double y0) {
		//reference ray
		double dx1 = 1.0;
		double dy1 = 0.0;
		Complex t1;
		//calculate change due to old position: subtracting
		Complex p = new Complex(0.0, 0.0);
		//calculate change due to new position: adding
		Complex pnew = new Complex(0.0, 0.0);
		nconn_trial = nconnections;
		
		int j=0;
		while(h.nblist[j] != -1) {
			int nb = h.nblist[j];
			j++;
			double dr2 = separation2(h, hd[nb])  ;
			//if in cutoff radius for bond-orientation correlation
			if(dr2 < rc2) {
				nconn_trial -= 2;
				//bond to old position
				double dx = separation(h.x - hd[nb].x, Lx);
				double dy = separation(h.y - hd[nb].y, Ly);
				double th = cal_th(dx, dy, dx1, dy1);
				t1 = new Complex(Math.cos(6.0*th), Math.sin(6.0*th));
				p = p.add(t1);
				th = cal_th(-dx, -dy, dx1, dy1);
				t1 = new Complex(Math.cos(6.0*th), Math.sin(6.0*th));
				p = p.add(t1);
			}
			//bond to new position
			double dx = separation(x0 - hd[nb].x, Lx);
			double dy = separation(y0 - hd[nb].y, Ly);			
			if(dx*dx + dy*dy < rc2) {
				double th = cal_th(dx, dy, dx1, dy1);
				//the angle is that between the reference ray and the ray of interest
				t1 = new Complex(Math.cos(6.0*th), Math.sin(6.0*th));
				pnew = pnew.add(t1);
				th = cal_th(-dx, -dy, dx1, dy1);
				t1 = new Complex(Math.cos(6.0*th), Math.sin(6.0*th));
				pnew = pnew.add(t1);
				nconn_trial += 2;
			}
		}
		// Only the total is updated; per-disk sums in hd are left as they were.
		phi_c_trial.copy(phi_c);
		phi_c_trial = phi_c_trial.sub(p);
		phi_c_trial = phi_c_trial.add(pnew);
		return Complex.norm(phi_c_trial)/(nconn_trial*nconn_trial) - this.phi;
	}
		
	//Rule for algorithm
	public boolean rule(double ptrial, double ftrial) {
		check_phi();
		
		//find P(V, phi) at current position
		int id = index_phi(this.phi);
		int iL = index_v(get_v());
		int idtrial = index_phi(ptrial);
		int iLtrial = index_v(ftrial);
		
		// Accepts with probability min(1, e^dg); e.g. g 3.2 now and 3.9 at the trial give dg =
		// -0.7, acceptance ≈ 0.50. Below -500 the draw is skipped.
		double dg = g[id][iL] - g[idtrial][iLtrial];
		
		//metropolis
		if(dg > 0)
			return true;
		else if(dg < -500)
			return false;
		else {
			//probability for moving
			if(rnd.nextDouble() < Math.exp(dg))
				return true;
			else
				return false;
		}
	}
	
	//Rule for algorithm  only volume
	public boolean rule(double ftrial) {
		check_phi();
		int iL = index_v(get_v());
		int iLtrial = index_v(ftrial);
		
		// Volume moves are weighted by gv alone, independent of phi.
		double dg = gv[iL] - gv[iLtrial];
		
		//metropolis
		if(dg > 0)
			return true;
		else if(dg < -500)
			return false;
		else {
			//probability for moving
			if(rnd.nextDouble() < Math.exp(dg))
				return true;
			else
				return false;
		}
	}
	
	/**
	 * phi_c and nconnections come from the last del_phi, so no other del_phi may run in between;
	 * moveDisks passes the current box lengths.
	 */
	public void accept(int i, double x0, double y0, double ptrial, double lx, double ly) {
		hd[i].x = x0;
		hd[i].y = y0;
		this.phi = ptrial;
		this.Lx = lx;
		this.Ly = ly;
		phi_c.copy(phi_c_trial);
		nconnections = nconn_trial;
	}
		
	//Update the histogram after the MC step
	public void update_hist() {
		update_hist_local();
	}
	
	public void update_histv () {
		check_phi();
		int j = index_v(get_v());
		gv[j] += Math.log(fv);
		Hv[j] += 1;
	}

	//normal update
	public void update_hist_local() {
		// Clamping keeps the phi index within the arrays.
		check_phi();
		int i = index_phi(this.phi);
		int j = index_v(get_v());
		g[i][j] += Math.log(f);
		H[i][j] += 1;
	}
	
	//deposit extra frequency onto neighbor bins
	public void update_hist_jaegil() {
		int i = index_phi(this.phi);
		int j = index_v(get_v());
		g[i][j] += Math.log(f);
		H[i][j] += 1;
		if(j<nv-1)
			g[i][j+1] += 0.5*Math.log(f);
		if(j>0)
			g[i][j-1] += 0.5*Math.log(f);
	}
	
	//clamp phi to [phi_low, phi_high]
	public void check_phi() {
		// Changes phi itself, so callers see the clamped value afterwards.
		if(phi < phi_low)
			phi = phi_low;
		if(phi > phi_high)
			phi = phi_high;
	}
	
	//scale the box, the disks and the cutoff radii so that v becomes vt
	void set_v(double vt) {
		// No bounds, overlap or acceptance check and no histogram update; e.g. v 0.9 to 0.901
		// scales lengths by ≈ 1.000555.
		double yita = Math.sqrt(vt/v);
		Lx *= yita;
		Ly *= yita;
		for(int i=0; i<N; i++) {
			hd[i].x *= yita;
			hd[i].y *= yita;
		}
		update_rc(yita);
		v = vt;
	}
	
	//scale the cutoff radii rc and rcell
	public void update_rc(double yita) {
		this.rc *= yita;
		this.rc2 = rc*rc;
		this.rcell *= yita;
		this.rcell2 = rcell*rcell;
	}

	boolean isFlat() {
		return isFlat_1d();
	}
	
	boolean isvFlat(double acc) {
		int netH = 0;
		double numValues = 0;
		// 0.2 becomes 0.8: each bin above 5 visits needs 0.8 of the mean over visited bins. E.g.
		// 100, 100, 40: threshold 64, so 40 fails. An empty histogram counts as flat.
		acc = 1.0 - acc;
		for(int j=0; j<nv; j++) {
			if(Hv[j] > 0) {
				netH += Hv[j];
				numValues += 1.0;
			}
		}
		for(int j=0; j<nv; j++) {
			if(5 < Hv[j] && Hv[j] < acc*netH/numValues)
				return false;
		}
		return true;
	}
	
	boolean isFlat_var(double acc) {
	    int netH = 0;
	    double numValues = 0;
	    for(int i=0; i<nphi; i++) {
	    	for(int j=0; j<nv; j++) {
	    		if(H[i][j]>0) {
	    			netH += H[i][j];
	    			numValues += 1.0;
	    		}
	    	}
	    }
	    // Flat when standard deviation over mean of visited bins is below acc; e.g. 90 and 110
	    // give 0.1.
	    double mean = netH/numValues;
	    double var=0;
	    for(int i=0; i<nphi; i++) {
	    	for(int j=0; j<nv; j++) {
	    		if(H[i][j]>0) {
	    			double dh = H[i][j]-mean;
	    			var += dh*dh;
	    		}
	    	}
	    }
	    var /= numValues;
	    var = Math.sqrt(var);
	    var /= mean;
	    if(var < acc)
	    	return true; 
	    else
	    	return false;
	}
	
	/**
	 * Judges each v column against 0.8 of its own visited-bin mean; e.g. a column of 50 and 30 has
	 * threshold 32 and fails.
	 */
	boolean isFlat_1d() {
		int[] netH = new int[nv];
		double[] numValues = new double[nv];
		for(int i=0; i<nv; i++) {
			netH[i] = 0;
			numValues[i] = 0;
		}
		for(int i=0; i<nv; i++) {
			for(int j=0; j<nphi; j++) {
				if(H[j][i] > 0) {
					netH[i] += H[j][i];
					numValues[i] += 1.0;
				}
			}
		}
		for(int i=0; i<nv; i++) {
			double acc = 0.8;
			for(int j=0; j<nphi; j++) {
				if(5 < H[j][i] && H[j][i] < acc*netH[i]/numValues[i])
					return false;
			}
		}
		return true;
	}
	
	boolean isFlat_mean(double acc) {
		int netH = 0;
		double numValues = 0;
		acc = 1.0 - acc;
		for(int i=0; i<nphi; i++) {
			for(int j=0; j<nv; j++) {
				if(H[i][j] > 0) {
					netH += H[i][j];
					numValues += 1.0;
				}
			}
		}
		for(int i=0; i<nphi; i++) {
			for(int j=0; j<nv; j++) {
				if(5 < H[i][j] && H[i][j] < acc*netH/numValues)
					return false;
			}
		}
		return true;
	}
	
	
	/**
	 * Testing unscaled separations against rad/yita matches testing scaled ones against rad; e.g.
	 * yita = 0.999 gives ≈ 1.001. Expansion only lengthens distances.
	 */
	public boolean overlap(double yita, double lx, double ly) {
		double r2 = (rad*rad)/(yita*yita);
		//if change in size smaller than 1, check for overlaps
		if(yita > 1)
			return false;
		for(int i=0; i<N; i++) {
			int j = 0;
			while(hd[i].nblist[j]!= -1) {
				int k = hd[i].nblist[j];
				//considering checking twice, but not necessary here
				j++;
				double dr2 = separation2(hd[i], hd[k], lx, ly);
				if(dr2 < r2)
					return true;
			}
		}
		return false;
	}
	
	public boolean v_inbounds(double v) {
		// Strict, so v exactly at v_low or v_high is out.
		if(v > v_low && v < v_high) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean phi_inbounds(double p) {
		if(p > phi_low && p < phi_high) {
			return true;
		} else {
			return false;
		}
	}
	
	public int index_v(double vol) {
		// E.g. v_low + 0.0025 with binv 0.001 maps to 2; the cast rounds toward zero, so values
		// within a bin below v_low also give 0.
		return (int)((vol-v_low)/binv);
	}
	
	public int index_phi(double p) {
		return (int)((p-phi_low)/binphi);
	}
	
	//return v for a box of size lx by ly
	public double get_v(double lx, double ly) {
		return lx*ly/(N*rad*rad);
	}
	
	//return v
	public double get_v() {
		return v;
	}
	
	//return v, if v(i)
	public double get_v(int i) {
		// Lower edge of bin i.
		return i*binv + v_low;
	}
	
	//return rho
	public double get_rho(double lx, double ly) {
		return N*rad*rad/(lx*ly);
	}
	
	public double get_rho() {
		return 1/v;
	}
	
	public boolean moveable(int i, double x0, double y0) {
		//check all neighbors
		int j = 0;
		// Only listed neighbors are tested, so the list must hold every disk the trial position
		// could reach.
		while(hd[i].nblist[j] != -1) {
			int k = hd[i].nblist[j];
			if(overlap(k, x0, y0))
				return false;
			j++;
		}
		return true;
	}
	
	public boolean overlap(int i, double x0, double y0) {
		double dr2 = separation2(hd[i].x, hd[i].y, x0, y0);

		// Strict, so disks exactly rad apart are allowed.
		if(dr2 < rad2) {
			return true;
		}
		return false;
	}
	
	public boolean overlap(int i, int j) {
		double dr2 = separation2(hd[i], hd[j]);
		if(dr2 < rad2) {
			System.out.println(i + "\t" + j + "\t" + "overlap");
		}
		if(dr2 < rad2)
			return true;
		else
			return false;
	}

	public double separation(Harddisk2D h1, Harddisk2D h2) {
		return separation(h1.x, h1.y, h2.x, h2.y);
	}
	
	public double separation(double x1, double y1, double x2, double y2) {
		double dx = x1-x2;
		double dy = y1-y2;
		
		dx = separation(dx, Lx);
		dy = separation(dy, Ly);
		
		return Math.sqrt(dx*dx + dy*dy);
	}
	
	/**
	 * Minimum image for |dx| up to 1.5·l; e.g. l = 10, dx = 7 gives -3.
	 */
	public double separation(double dx, double l) {
		if(dx > 0.5*l)
			return dx - l;
		else if(dx < -0.5*l)
			return dx + l;
		else
			return dx;
	}
	
	public double separation2(Harddisk2D h1, Harddisk2D h2, double lx, double ly) {
		return separation2(h1.x, h1.y, h2.x, h2.y, lx, ly);
	}

	/**
	 * Uses the given box lengths, as the volume-move overlap test needs.
	 */
	public double separation2(double x1, double y1, double x2, double y2, double lx, double ly) {
		double dx = x1-x2;
		double dy = y1-y2;
		
		dx = separation(dx, lx);
		dy = separation(dy, ly);
		
		return dx*dx + dy*dy;
	}
	
	public double separation2(Harddisk2D h1, Harddisk2D h2) {
		return separation2(h1.x, h1.y, h2.x, h2.y);
	}
	
	public double separation2(double x1, double y1, double x2, double y2) {
		double dx = x1-x2;
		double dy = y1-y2;
		
		dx = separation(dx, Lx);
		dy = separation(dy, Ly);
		
		return dx*dx + dy*dy;
	}

	/**
	 * Wraps by one box length; e.g. l = 10: 10.03 becomes 0.03, -0.02 becomes 9.98, and exactly l
	 * stays.
	 */
	public double pbc(double dx, double l) {
		if(dx > l)
			return dx - l;
		else if(dx < 0)
			return dx + l;
		else
			return dx;
	}
}
