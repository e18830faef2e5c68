// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.numerics;

/** A system dy/dt = f(y); solvers advance the array getState() returns, in place. */
public interface ODE {
    double[] getState();

    /** Fills rate with f(state) without changing state. */
    void getRate(double[] state, double[] rate);
}
