/*
 * A Function that returns 1.0 whatever its argument.
 */
package hui.forminDetachment;

class Constant_function extends Function {

	public double evaluate(double f) {
		return 1.0;
	}
}
