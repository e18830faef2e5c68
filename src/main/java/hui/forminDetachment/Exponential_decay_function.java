/*
 * A Function returning e^(-f): 1 at zero, decaying toward 0.
 */
package hui.forminDetachment;

class Exponential_decay_function extends Function {

	public double evaluate(double f) {
		return Math.exp(-f);
	}
}
