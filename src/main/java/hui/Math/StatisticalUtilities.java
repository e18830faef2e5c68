package hui.Math;

public class StatisticalUtilities {

	/**
	 * Squared standard deviation (population variance) of the values.
	 * @param a values
	 * @return (1/n) sum (a_i - mean)^2
	 */
	public static double std2(double[] a){
		double mean = 0;
		for (int i=0; i<a.length; i++) mean += a[i];
		mean /= a.length;
		double s2 = 0;
		for (int i=0; i<a.length; i++) s2 += (a[i]-mean)*(a[i]-mean);
		return s2/a.length;
	}
}
