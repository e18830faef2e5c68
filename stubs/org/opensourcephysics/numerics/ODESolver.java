// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.numerics;

/** Advances an ODE's state array in place. */
public interface ODESolver {
    /** Sets the step size and forgets what the solver held from earlier steps. */
    void initialize(double stepSize);

    void setStepSize(double stepSize);

    /** Advances the state by one step; returns the step size. */
    double step();
}
