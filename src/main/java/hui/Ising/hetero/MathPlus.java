package hui.Ising.hetero;

/**
 * Complements Math
 *
 * d=sqrt(dx^2+dy^2)
 * 
 */

public class MathPlus {
	public static double sqr(double x) {
		return x * x;
	}

	public static double radius(double x, double y) {
		return Math.sqrt(x * x + y * y);
	}

	public static double random(double lo, double hi) { // random number in [lo,hi)
		return Math.random() * (hi - lo) + lo;
	}

	public static int randomInt(int lo, int hi) { // random int in [lo,hi]
		// Subtracting 1e-10 lets truncation reach hi but never hi + 1.
		return (int) random(lo, hi + 1 - 1e-10);
	}


}
