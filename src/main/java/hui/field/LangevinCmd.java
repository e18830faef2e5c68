package hui.field;

import java.io.FileOutputStream;
import java.io.PrintStream;

public class LangevinCmd {
    /** The Simulation object */
    Langevin2D sim;
    MyOption options = new MyOption();
    double t_sample = 0;
    double t_equil = 0;
    double pi;
    FileOutputStream dump_cluster, dump_cluster_mass, dump_snap;
    PrintStream dump_cluster_p, dump_cluster_mass_p, dump_snap_p;

    /**
     * Steps the system until time reaches the given value
     */
    public void run_sample(double tf) {
	// The loop checks the time only after each batch of 200 steps, so sim.t can pass tf by up to
	// 200*dt before it stops. Cluster output is written once per batch.
	while(sim.t < tf) {
	    for(int i=0; i<200; i++)
		sim.step();
	    sim.analyze();
	    print_cluster();
	}
	System.out.println("Final density : "+sim.averageψ());
    }

    public void run_equil() {
	while (sim.t < t_equil) {
	    sim.step();
	}
	// Time restarts at zero after equilibration, so sampling runs from 0 to t_sample and snapshot
	// names carry the sampling time only.
	sim.t=0;
    }
    /**
     * Close the output files
     */
    public void close() {
	dump_cluster_p.close();
	dump_cluster_mass_p.close();
    }

    /**
     * Initializes the system.
     */
    public void initialize(String[] args) {
	sim = new Langevin2D();
	options.getOpts(args);
	double L = options.L;
	pi = options.pi;
	double dt = options.dt;
	t_sample = options.tf;
	t_equil = options.te;
	double chi = options.chi;
	double gamma = options.gamma;
	int s = options.seed;
	boolean cube = options.cube;

	sim.Lx = L;
	sim.phi_i = pi;
	sim.dt = dt;
	sim.chi = chi;
	sim.Gamma = gamma;
	sim.modelA = false;
	sim.cubic = cube;
	
	String dumpfname = options.fname;
	sim.rndSeed = s;
	sim.initialize(dumpfname);
	L = sim.Lx;
	System.out.println("L: "+L);

	int iproc = options.iproc;
	double a = options.a;
	// A negative initial value forces a negative a, whatever sign was given.
	if(sim.phi_i < 0) {
	    a = -Math.abs(a);
	}
	// Modes 0 and 1 set the same rates. For a=0.001 and phi_i=0.6, evaporation is 0.001/0.6 ≈
	// 0.00167; the cubic form divides by phi_i three times. Any other iproc leaves both rates
	// untouched.
	if (iproc==0) {
	    sim.depositionRate = a;
	    if(cube)
		sim.evaporationRate = a / sim.phi_i/sim.phi_i/sim.phi_i;
	    else
		sim.evaporationRate = a / sim.phi_i;
	}
	else if(iproc == 1) {
	    sim.depositionRate = a;
	    if(cube)
		sim.evaporationRate = a / sim.phi_i/sim.phi_i/sim.phi_i;
	    else
		sim.evaporationRate = a / sim.phi_i;
	}
	else if(iproc==2) {
	    if(cube) {
		// Deposition is negative and evaporation positive. Their magnitudes multiply to |a| and
		// divide to |phi_i| (or |phi_i|^3 when cubic). For a=0.001 and phi_i=0.6 this gives
		// -0.0245 and 0.0408.
		sim.depositionRate = -Math.sqrt(Math.abs(a * sim.phi_i*sim.phi_i*sim.phi_i));
		sim.evaporationRate = Math.sqrt(Math.abs(a / sim.phi_i/sim.phi_i/sim.phi_i));
	    }
	    else {
		sim.depositionRate = -Math.sqrt(Math.abs(a* sim.phi_i));
		sim.evaporationRate = Math.sqrt(Math.abs(a / sim.phi_i));
	    }
	}
	System.out.println("depositionRate: "+sim.depositionRate);
	System.out.println("evaporationRate: "+sim.evaporationRate);

	// The deposition rate is part of each file name, so runs that differ only in it write to
	// separate files.
	double d = sim.depositionRate;
	String fname="";
	
	/* open file for cluster */
	try{
	    String filename = "./data/cluster"
		+".L."+L
		+".p."+pi
		+".chi."+chi
		+".deporate."+d
		+".gamma."+gamma;
	    dump_cluster = new FileOutputStream(filename);
	    dump_cluster_p = new PrintStream(dump_cluster);

	    fname = "./data/cluster.mass"
		+".L."+L
		+".p."+pi
		+".chi."+chi
		+".deporate."+d
		+".gamma."+gamma;
	    dump_cluster_mass = new FileOutputStream(fname);
	    dump_cluster_mass_p = new PrintStream(dump_cluster_mass);
	}
	catch(Exception e){
	    System.err.println("Error Opeing file\t"+fname);
	    System.exit(-1);
	}
    }

    /**
     * Sums the field over each cluster into a slot keyed by the cluster index, so that index must
     * lie below N*N. A negative index means the site is in no cluster. Cluster sizes run up to N*N,
     * the size of one cluster covering the whole grid, written last.
     */
    public void print_cluster() {
	
	int N = sim.N;
	double[] h = new double[N*N];

	for(int i=0; i<N*N; i++)
	    h[i] = 0.0;
	
	for(int i=0; i<N; i++)
	    for(int j=0; j<N; j++) {
		int k = i*N+j;
		int ind = sim.clu.getClusterIndex(k);
		if(ind >= 0) {
		    h[ind] += sim.phi[i][j];
		}
	    }
	
	for(int i=0; i<N; i++)
	    for(int j=0; j<N; j++) {
		int k = i*N+j;
		if ( sim.clu.numClusters[k] > 0 )
		    dump_cluster_p.println(k+"\t"+sim.clu.numClusters[k]);
		
		// A cluster whose values sum to exactly zero is not written. Each mass line carries a
		// count of 1.
		if(h[k] != 0) {
		    dump_cluster_mass_p.println(h[k]+"\t"+1);
		}
	    }
	if ( sim.clu.numClusters[N*N] > 0 )
	    dump_cluster_p.println(N*N+"\t"+sim.clu.numClusters[N*N]);
    }
    /**
     * Print a snapshot of the configuration.
     */
    public void print_snap() {
	System.out.println("Snapshot saved to ");
	try{
	    String filename = "./data/dump.snap"
		+".L."+(int)sim.Lx
		+".p."+pi
		+".chi."+sim.chi
		+".deporate."+sim.depositionRate
		+".t."+Math.round(sim.t);
	    System.out.println(filename);
	    dump_snap = new FileOutputStream(filename);
	    dump_snap_p = new PrintStream(dump_snap);
	}
	catch(Exception e){
	    System.err.println("Error Opeing file\tdump.metric/snap");
	}
	// The header holds five values (Lx, dx, phi_i, chi, Gamma), followed by one tab-separated row
	// of N values per i.
	dump_snap_p.println(sim.Lx+"\t"+sim.dx+"\t"+sim.phi_i
			    +"\t"+sim.chi+"\t"+sim.Gamma);
	int N = sim.N;
	for(int i = 0; i<N; i++ ) {
	    for( int j = 0; j<N; j++ ) {
		dump_snap_p.print(sim.phi[i][j]+"\t");
	    }
	    dump_snap_p.print("\n");
	}
	dump_snap_p.close();
    }
    
    /**
     * main method
     */
    public static void main(String[] args) {
	long t0 = System.currentTimeMillis();	
	LangevinCmd app = new LangevinCmd();
	app.initialize(args);
	app.run_equil();
	app.run_sample(app.t_sample);
	app.close();
	app.print_snap();
	long t1 = System.currentTimeMillis();	
	// Splits elapsed milliseconds, for example 3,725,000 ms into 1 h, 2 min, 5 s.
	long h = (t1-t0)/3600000;
	long min = (t1-t0-h*3600000)/60000;
	long s = (t1-t0-h*3600000-min*60000)/1000;
	System.out.println("Elapsed time : "+h+"\thours\t"+min+"\tmins\t"+s+"\tsecs");
    }
}
