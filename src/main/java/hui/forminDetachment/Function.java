/*
 * Abstract one-argument real function; Param chooses the subclass used for polymerization-rate
 * scaling.
 */
package hui.forminDetachment;

abstract class Function {
	abstract public double evaluate(double x);
}
