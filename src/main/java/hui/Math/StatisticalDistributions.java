package hui.Math;

import java.util.Random;

public class StatisticalDistributions {

	
	/**
	 * Generate a random number according to the exponential distribution P(x) = exp(-lambda x)
	 * @param lambda rate of the distribution
	 * @param rnd random number generator
	 * @return exponentially distributed number with mean 1/lambda
	 */
	public static double nextExpDouble(double lambda, Random rnd){
		// Inverse-transform sampling: -ln U is exponential with rate 1, and dividing by lambda
		// gives mean 1/lambda.
		double r = rnd.nextDouble();
		r = -Math.log(r);
		return r/lambda;
	}
}
