package hui.FPU;

/**
 * 1d many block simulation
 */
public class Blocks {
double[] x;
double[] y;
double[] vx;
double[] accel;
int N = 0;
int n0 = 0;// the first movable block
double r;
double L;
/**
 * N is 0, so the loop never runs and the arrays stay null.
 */
public Blocks() {// empty 
	for(int i = 0; i < N; i++) {
		x = new double[N];
		vx = new double[N];
		accel= new double[N];
	}
}
public Blocks(int n) {
	N = n;
	// Arrays are allocated only when n > 0.
	for(int i = 0; i < N; i++) {
		x = new double[N];
		vx = new double[N];
		accel= new double[N];
	}
}
public Blocks(int n, double l) {
	this(n);// call another constructor
	// Half the length, e.g. l = 200 gives r = 100.
	r = 0.5 * l;// scale
	L = l;
}
/**
 * Puts block i at i*dx, e.g. dx = 1 gives 0, 1, 2, ..., and clears velocity and acceleration.
 */
public void lineUp(double dx) {
	for(int i = 0; i < N; i++) {
		x[i] = i* dx;// set the position from the index
		vx[i] = 0;
		accel[i] = 0;
	}
}
/**
 * Blocks below n0 are skipped, so they keep their velocity and position. n0 = 0 moves every block.
 */
public void stepv(double dt) {
	for(int i = n0; i < N; i++) {
		vx[i] += accel[i] * dt;
	}
}
public void stepx(double dt) {
	for(int i = n0; i < N; i++) {
		x[i] += vx[i] * dt;
	}
}
}
