// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.controls;

/** A one-shot calculation driven by a CalculationControl: reset() fills the table, calculate() runs. */
public abstract class AbstractCalculation {

    protected SimControl control;

    public abstract void calculate();

    public void reset() {
    }
}
